/*
 * Screen for composing and publishing a social post made of text, one or more photos and an
 * optional place description. onCreate builds the state, starts location tracking and binds the
 * views; onResume reloads the user's avatar. Photos come back through onActivityResult, from the
 * camera or the gallery, into photoList, and setPhotoImage redraws the thumbnail strip from that
 * list. Pressing send uploads every photo, then submits the post with the uploaded URLs, the
 * latest coordinates and socialId. The coordinates are written by the location callback and read
 * later by the send and location clicks.
 */
package cn.com.lanvatra.ui.find;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.UpLoadImageBean;
import cn.com.lanvatra.bean.UserInfoBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.util.ImageUpLoadUtil;
import cn.com.lanvatra.util.LocUtil;
import cn.com.lanvatra.util.PermissionUtil;
import cn.com.lanvatra.widget.customdialog.ChoicePicDialog;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import com.amap.api.location.AMapLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.FileUtil;

public class SendDynamicActivity extends BaseActivity implements View.OnClickListener {

    private RoundedImageView riv_head;
    private RelativeLayout rl_close;
    private RelativeLayout title;
    private EditText et_dynamic;
    private TextView tv_wordlimit;
    private ImageView iv_camera;
    private RelativeLayout rl_dynamicinfolayout;
    private RelativeLayout rl_dynamicpiclayout;
    private ImageView iv_loc;
    private TextView tv_loc;
    private RelativeLayout rl_dynamicloclayout;
    private TextView tv_senddynamic;
    private LinearLayout ll_addpic_layout;
    private View picView;
    private LayoutInflater mlayoutInflate;
    /**
     * Photos picked so far, in the order they were added. Thumbnail positions, delete buttons and
     * the upload count all index into this list.
     */
    private ArrayList<UpLoadImageBean> photoList;
    private ImageUpLoadUtil imageUpLoadUtil;
    private File file;
    /**
     * Group the post belongs to. It is read from the launching intent and is -1 when the extra is
     * absent.
     */
    private int socialId;
    /**
     * One shared size for every thumbnail: a 90dp square with a 15dp left margin, so photos sit
     * side by side with a gap.
     */
    private LinearLayout.LayoutParams params;
    private LocUtil locUtil;
    /**
     * Both coordinates stay 0.0 until the first location fix arrives. The location click treats
     * 0.0/0.0 as "no fix yet".
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senddynamic, false);
        photoList = new ArrayList<>();
        imageUpLoadUtil = new ImageUpLoadUtil();
        mlayoutInflate = LayoutInflater.from(this);
        int width = CommonUtil.dip2px(this, 90);
        params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(CommonUtil.dip2px(this, 15), 0, 0, 0);
        // The key must match the extra written by the static startActivity helper.
        socialId = getIntent().getIntExtra("socialId", -1);
        locUtil = new LocUtil(this);
        // Each fix overwrites the coordinates, so a later submit sends whichever fix arrived last.
        // Tracking runs until onDestroy stops it.
        locUtil.setLocationListener(new LocUtil.onLocationListener(){

            @Override
            public void onLocation(AMapLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        });
        locUtil.startLocation();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just at creation, so the avatar is fetched again after
        // returning from the camera, gallery or location screens.
        setData();
    }

    private void setData() {
        // Without a login token no request is made and the avatar view keeps its layout default.
        if(!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())){
            ServiceFactory.getUserService().userCenterInit("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<UserInfoBean>() {
                @Override
                public void onSuccessd(UserInfoBean data) {
                    // An empty avatar URL leaves the current image in place instead of loading
                    // nothing.
                    if (!TextUtils.isEmpty(data.getAvatar())) {
                        ImageLoaderUtil.display(data.getAvatar(), riv_head);
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    CommonUtil.showToast(msg);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        riv_head = (RoundedImageView) findViewById(R.id.riv_head);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        title = (RelativeLayout) findViewById(R.id.title);
        et_dynamic = (EditText) findViewById(R.id.et_dynamic);
        tv_wordlimit = (TextView) findViewById(R.id.tv_wordlimit);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        rl_dynamicinfolayout = (RelativeLayout) findViewById(R.id.rl_dynamicinfolayout);
        rl_dynamicpiclayout = (RelativeLayout) findViewById(R.id.rl_dynamicpiclayout);
        iv_loc = (ImageView) findViewById(R.id.iv_loc);
        tv_loc = (TextView) findViewById(R.id.tv_loc);
        tv_senddynamic = (TextView) findViewById(R.id.tv_senddynamic);
        rl_dynamicloclayout = (RelativeLayout) findViewById(R.id.rl_dynamicloclayout);
        ll_addpic_layout = (LinearLayout) findViewById(R.id.ll_addpic_layout);
        tv_senddynamic.setOnClickListener(this);
        rl_close.setOnClickListener(this);
        rl_dynamicloclayout.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        // Hard cap of 100 characters at the input level. The watcher below keeps the counter in
        // step with the text.
        et_dynamic.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        et_dynamic.addTextChangedListener(mTextWatcher);
    }

    /**
     * Keeps the remaining-character counter current. onTextChanged stores the latest text and
     * afterTextChanged reads it, so the counter relies on that call order.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart, editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_dynamic.getSelectionStart();
            editEnd = et_dynamic.getSelectionEnd();
            // Remaining count is 100 minus the current length. For example, 30 typed characters
            // show "70字".
            int num = 100 - (temp.length());
            tv_wordlimit.setText(num + "字");
            if (temp.length() > 100) {
                CommonUtil.showToast("你输入的字数已经超过了限制!");
                // Over the limit, the character just before the cursor is removed and the cursor
                // is put back at its old start index.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                et_dynamic.setText(s);
                et_dynamic.setSelection(tempSelection);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 101 is the camera, 102 is the gallery and 1 is the location picker. Each
        // photo branch appends one bean and redraws the whole strip.
        switch (requestCode) {
            case 101:
                if (data != null && data.hasExtra("data")) {
                    // The camera result carries its image as a Bitmap in the "data" extra. A
                    // result without it, such as a cancelled capture, adds nothing.
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                    upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                    upLoadImageBean.setUploadImageBitMap(bitmap);
                    upLoadImageBean.setLast(false);
                    photoList.add(upLoadImageBean);
                    setPhotoImage(photoList);
                }
                break;
            case 102:
                // A cancelled gallery pick returns null data, and nothing is added.
                if (data == null) {
                    break;
                }
                Uri originalUri = data.getData();
                // The content Uri is turned into a file path, and CommonUtil.getimage loads the
                // bitmap from that path.
                String imagePath = CommonUtil.getImageAbsolutePath(this, originalUri);
                Bitmap bitmap = CommonUtil.getimage(imagePath);
                UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                upLoadImageBean.setUploadImageBitMap(bitmap);
                upLoadImageBean.setLast(false);
                photoList.add(upLoadImageBean);
                setPhotoImage(photoList);
                break;
            case 1:
                if(data!=null){
                    // The location picker returns its chosen description under "locdes". That text
                    // is later sent as the post's address.
                    tv_loc.setText(data.getStringExtra("locdes"));
                }
                break;
        }
    }

    /**
     * Launch helper that puts socialId into the extra read in onCreate.
     */
    public static void startActivity(Context context, int socialId) {
        Intent it = new Intent(context, SendDynamicActivity.class);
        it.putExtra("socialId", socialId);
        context.startActivity(it);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tv_senddynamic.getId()) {
            final String content = et_dynamic.getText().toString();
            // Slot i of images receives the URL of photo i. The URLs actually submitted are taken
            // from imageList instead.
            final String[] images = new String[photoList.size()];
            final String address = tv_loc.getText().toString();
            loadingDialog.show();
            // A post needs at least one photo. With none, only a toast is shown and the dialog is
            // dismissed.
            if (photoList.size() != 0) {
                final List<String> imageList = new ArrayList<>();
                for (int i = 0; i < photoList.size(); i++) {
                    final int finalI = i;
                    // Every photo's upload starts at once, so their callbacks can finish in any
                    // order.
                    imageUpLoadUtil.upLoadImage(oss, photoList.get(finalI).getUploadImageName(), photoList.get(finalI), new ImageUpLoadUtil.ImageUpLoadListener() {
                        @Override
                        public void onSuccess(String imagename) {
                            // Locking on imageList keeps the add and the size check together, so
                            // the completion that brings the count up to photoList.size() is the
                            // one that submits. For example, with 3 photos only the third success
                            // submits. imageList holds the URLs in the order the uploads finished.
                            synchronized (imageList) {
                                images[finalI] = "https://oss.imagehost.example/" + imagename;
                                imageList.add(images[finalI]);
                                // submit once every photo has been uploaded
                                if (imageList.size() == photoList.size()) {
                                    // The two zero-valued arguments and the empty string are
                                    // passed as fixed values. The coordinates are whatever the
                                    // location listener last wrote, or 0.0 if no fix has come in.
                                    ServiceFactory.getSocialService().socialNewsSubmit(address, "", content, imageList, latitude, AppContext.INSTANCE.getUserLoginToken(), longitude, socialId, 0, new HttpTask<OnlyStringBean>() {
                                        @Override
                                        public void onSuccessd(OnlyStringBean data) {
                                            CommonUtil.showToast("发布成功");
                                            loadingDialog.dismiss();
                                            // The screen closes only after the server accepts the
                                            // post. A failure keeps it open with the input intact.
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(String errCode, String msg) {
                                            loadingDialog.dismiss();
                                            CommonUtil.showToast(msg);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onFailed() {
                            // Each failed upload dismisses the dialog and shows a toast naming the
                            // failure. The log line records the photo's index.
                            loadingDialog.dismiss();
                            System.out.println("图片上传失败:"+"第"+finalI+"张");
                            CommonUtil.showToast("图片上传失败,请重试");
                        }
                    });
                }
            } else {
                CommonUtil.showToast("请上传图片");
                loadingDialog.dismiss();
            }
        } else if (id == rl_close.getId()) {
            this.finish();
        } else if (id == iv_camera.getId()) {
            ChoicePicDialog choicePicDialog = new ChoicePicDialog(this);
            choicePicDialog.setOnChoiceListener(new ChoicePicDialog.OnChoiceListener() {
                @Override
                public void onClick(ChoicePicDialog.MENUITEM item) {
                    if (item == ChoicePicDialog.MENUITEM.CAMERA) {
                        // The camera is launched only when the camera permission is already
                        // granted and external storage exists.
                        if (PermissionUtil.checkPermission(SendDynamicActivity.this, Manifest.permission.CAMERA)) {
                            if(FileUtil.existsSdcard()) {
                                // Creates the image directory from ImageUpLoadUtil if it is
                                // missing before the capture starts.
                                file = new File(imageUpLoadUtil.getImgPath());
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 101);
                            }else{
                                CommonUtil.showToast("沒有存储卡，不能拍照");
                            }
                        }else{
                            CommonUtil.showToast("没用相机权限,请打开相应权限");
                        }
                    } else if (item == ChoicePicDialog.MENUITEM.PHOTO) {
                        // The gallery is opened only when storage permission is held, and it
                        // filters the picker to image types.
                        if (PermissionUtil.checkPermission(SendDynamicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            openAlbumIntent.setType("image/*");
                            startActivityForResult(openAlbumIntent, 102);
                        }else{
                            CommonUtil.showToast("没用存储权限,请打开相应权限");
                        }
                    }

                }
            });
            choicePicDialog.show();
        } else if (id == rl_dynamicloclayout.getId()) {
            // Both coordinates at 0.0 means no fix has arrived yet. In that case the picker is not
            // opened, since it would receive no position.
            if(longitude==0.0&&latitude==0.0){
                CommonUtil.showToast("定位出现问题");
            }else{
                Intent intent = new Intent(this,MyLocActivity.class);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                startActivityForResult(intent,1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tracking started in onCreate so the listener no longer writes to this
        // activity.
        locUtil.stopLocation();
    }

    /**
     * Rebuilds the strip from scratch on every call by clearing all children and inflating one
     * view per photo. This keeps each view's captured position equal to its list index.
     */
    public void setPhotoImage(ArrayList<UpLoadImageBean> photoList) {
        ll_addpic_layout.removeAllViews();
        // At 9 or more photos the add button is hidden, so no further photos can be picked. Below
        // that it is shown again.
        if (photoList.size() >= 9) {
            iv_camera.setVisibility(View.GONE);
        } else {
            iv_camera.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < photoList.size(); i++) {
            final int pos=i;
            picView = mlayoutInflate.inflate(R.layout.item_evapic, null);
            picView.setLayoutParams(params);
            ImageView iv_pic = (ImageView) picView.findViewById(R.id.iv_pic);
            ImageView iv_picdelete = (ImageView) picView.findViewById(R.id.iv_picdelete);
            iv_pic.setImageBitmap(photoList.get(i).getUploadImageBitMap());
            ll_addpic_layout.addView(picView);
            iv_picdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the index captured when this view was built, then redraws so the
                    // remaining views get fresh indices. For example, deleting index 1 of 3 leaves
                    // 2 photos, which are redrawn at indices 0 and 1.
                    photoList.remove(pos);
                    ll_addpic_layout.removeAllViews();
                    setPhotoImage(photoList);
                }
            });
        }
    }

}
