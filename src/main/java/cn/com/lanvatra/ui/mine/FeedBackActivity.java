/*
 * Runs the complaint and suggestion screen. It collects a text, a contact phone, a type from a
 * server-supplied grid and up to three photos taken by camera or picked from the gallery. setData
 * fetches the types and prefills the phone, and grid taps set type. onActivityResult adds photos
 * to photoList, and setPhotoImage redraws and deletes them. On save, each deduplicated photo is
 * uploaded through ImageUpLoadUtil, and the suggestion is submitted once every upload has reported
 * success, or at once when there are no photos.
 */
package cn.com.lanvatra.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.SuggestionInfoBean;
import cn.com.lanvatra.bean.UpLoadImageBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.mine.adapter.SuggestionTypeAdapter;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageUpLoadUtil;
import cn.com.lanvatra.util.MultiUtil;
import cn.com.lanvatra.util.PermissionUtil;
import cn.com.lanvatra.widget.LinerGridView;
import cn.com.lanvatra.widget.customdialog.ChoicePicDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.FileUtil;

/**
 * 类的功能描述:意见反馈
 */

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;

    private EditText et_feedback;
    private TextView tv_picno;
    private ImageView iv_camera;
    private EditText et_contact;
    private TextView tv_save;

    /**
     * Supplies the image directory and per-photo names, and performs each upload during
     * submission.
     */
    private ImageUpLoadUtil imageUpLoadUtil;
    /**
     * Photos in the order they were added; grown by onActivityResult, shrunk by the delete buttons
     * built in setPhotoImage, and read at submit time.
     */
    private ArrayList<UpLoadImageBean> photoList;
    /**
     * Shared by every thumbnail view: a square of 90dp converted to pixels, with a 15dp left
     * margin; built in onCreate before any photo can be added.
     */
    private LinearLayout.LayoutParams params;
    private LayoutInflater mlayoutInflate;
    private LinearLayout ll_addpic_layout;
    /**
     * Reassigned for each thumbnail as it is inflated; the delete listener relies on the captured
     * loop index, not on these fields.
     */
    private ImageView iv_picdelete, iv_pic;
    private View picView;
    /**
     * Image directory from getImgPath, created on demand before the camera is launched.
     */
    private File file;
    //查看问题选择
    private SuggestionTypeAdapter suggestionTypeAdapter;
    /**
     * Server-supplied types; a grid tap position indexes into this list to pick the type code.
     */
    private List<SuggestionInfoBean.SuggestionTypeBean> suggestionTypeBeanList;
    private LinerGridView cgv_suggestiontype;
    /**
     * Type code sent with the submission; stays 1 until the user taps a grid item.
     */
    private int type=1;


    private TextView tv_changelock,tv_houselight,tv_dredgesewer,tv_other;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback, true);
        initView();
        photoList = new ArrayList<>();
        imageUpLoadUtil = new ImageUpLoadUtil();
        mlayoutInflate = LayoutInflater.from(this);

        int width = CommonUtil.dip2px(this, 90);
        params = new LinearLayout.LayoutParams(
                width,
                width);
        params.setMargins(CommonUtil.dip2px(this, 15), 0, 0, 0);

        // Keeps the loading dialog up until a submit or upload callback dismisses it, so the user
        // cannot tap it away mid-request.
        loadingDialog.setCanceledOnTouchOutside(false);
        setTitleText("投诉建议");
        setData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-installed on every resume; a tap copies the tapped bean's type code into type and
        // lets the adapter mark that position as selected.
        cgv_suggestiontype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type=suggestionTypeBeanList.get(position).getTypeCode();
                suggestionTypeAdapter.changeState(position);
            }
        });
    }

    
    //查询

    public void setData() {
        // Without a login token only a toast is shown, and the type grid gets no adapter.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getUserService().suggestionType("",
                    AppContext.INSTANCE.getUserLoginToken(),new HttpTask<SuggestionInfoBean>() {
                        @Override
                        public void onSuccessd(SuggestionInfoBean data) {
                           // On a non-null result the type list, the prefilled contact phone and
                           // the grid adapter all come from the same response.
                           if (data!=null){
                               suggestionTypeBeanList=data.getSuggestionType();
                               et_contact.setText(data.getContactPhone());
                               suggestionTypeAdapter=new SuggestionTypeAdapter(FeedBackActivity.this,data.getSuggestionType());
                               cgv_suggestiontype.setAdapter(suggestionTypeAdapter);
                           }
                        }

                        @Override
                        public void onFailure(String errCode, String msg) {
                            CommonUtil.showToast(msg);
                        }
                    });
        } else {
            CommonUtil.showToast("未登录,请登录");
        }
    }


    /**
     * Launches this screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        et_feedback.setOnClickListener(this);
        tv_picno = (TextView) findViewById(R.id.tv_picno);
        tv_picno.setOnClickListener(this);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_contact.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        ll_addpic_layout = (LinearLayout) findViewById(R.id.ll_addpic_layout);
        cgv_suggestiontype = (LinerGridView) findViewById(R.id.cgv_suggestiontype);
        //屏蔽掉当前控件的焦点
        cgv_suggestiontype.setFocusable(false);
        // Caps the complaint text at 100 characters and the contact at 30.
        et_feedback.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        et_contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == iv_camera.getId()) {
            // The dialog offers two choices: camera or gallery.
            final ChoicePicDialog choicePicDialog = new ChoicePicDialog(this);
            choicePicDialog.setOnChoiceListener(new ChoicePicDialog.OnChoiceListener() {
                @Override
                public void onClick(ChoicePicDialog.MENUITEM menuItem) {
                    if (menuItem == ChoicePicDialog.MENUITEM.CAMERA) {
                        // Only checks the permission; when it is missing a toast is shown and no
                        // request is made here.
                        if (PermissionUtil.checkPermission(FeedBackActivity.this, Manifest.permission.CAMERA)) {
                            //照相
                            if (FileUtil.existsSdcard()) {
                                //能拍照的条件是内存卡可用
                                file = new File(imageUpLoadUtil.getImgPath());
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                //调用系统照相机拍照
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Request code 101 is matched in onActivityResult; no output file
                                // is passed, so the result arrives as a bitmap in the "data"
                                // extra.
                                startActivityForResult(intent, 101);
                            } else {
                                //没有内存卡，不能拍照
                                CommonUtil.showToast("沒有存储卡，不能拍照");
                            }
                        }else {
                            CommonUtil.showToast("没用相机权限,请打开相应权限");
                        }
                    } else if (menuItem == ChoicePicDialog.MENUITEM.PHOTO) {//选择照片
                        if (PermissionUtil.checkPermission(FeedBackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // 调用系统相册
                            Intent openAlbumIntent = new Intent(
                                    Intent.ACTION_GET_CONTENT);
                            openAlbumIntent.setType("image/*");
                            // Request code 102 is matched in onActivityResult, which reads the
                            // picked image's Uri.
                            startActivityForResult(openAlbumIntent, 102);

                        }else {
                            CommonUtil.showToast("没用存储权限,请打开相应权限");
                        }

                    }

                }
            });
            choicePicDialog.show();
        } else if (id == tv_save.getId()) {
            // Saving proceeds only when isFastClick returns true; otherwise the tap is ignored.
            if (MultiUtil.isFastClick()) {
                // Locks the save button while busy; every exit path below re-enables it and
                // dismisses the dialog.
                loadingDialog.show();
                tv_save.setFocusable(false);
                tv_save.setClickable(false);
                tv_save.setEnabled(false);
                final String content = et_feedback.getText().toString();
                final String contactphone = et_contact.getText().toString();
                // Removes duplicates while keeping order; the deduplicated list sets both the
                // number of uploads and the length of images.
                ArrayList<UpLoadImageBean> submitPhotoList = CommonUtil.removeDuplicateWithOrder(photoList);
                // One slot per photo; with no photos this is a zero-length array, and that is what
                // the no-image submit sends.
                final String[] images = new String[submitPhotoList.size()];
                // The login check comes first; without a token the user is sent to LoginActivity
                // and nothing is uploaded.
                if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                    if (submitPhotoList.size() != 0) {
                        if (!TextUtils.isEmpty(content)) {
                            // 收集本次提交已上传成功的图片地址
                            final List<String> compreImageList = new ArrayList<>();
                            for (int i = 0; i < submitPhotoList.size(); i++) {
                                // Each callback writes its own slot, so images keeps the selection
                                // order even when uploads finish out of order; for example, with
                                // three photos, if the second finishes first, images[1] is filled
                                // and the list size becomes 1.
                                final int finalI = i;
                                // Passes oss, the photo's stored upload name and the bean itself
                                // for each photo.
                                imageUpLoadUtil.upLoadImage(oss, submitPhotoList.get(i).getUploadImageName(), submitPhotoList.get(i),
                                        new ImageUpLoadUtil.ImageUpLoadListener() {
                                            @Override
                                            public void onSuccess(String imagename) {
                                                // The stored address is a fixed host prefix joined
                                                // with the name the upload reports.
                                                images[finalI] = "https://oss.app-service.example/" + imagename;
                                                compreImageList.add(images[finalI]);
                                                // Only the success that completes the set submits;
                                                // with three photos, the third success makes the
                                                // size 3, which equals 3, and the request goes out
                                                // once.
                                                if ( compreImageList.size() == submitPhotoList.size() ) {
                                                    ServiceFactory.getUserService().suggestionSubmit("",contactphone,content,
                                                            images,AppContext.INSTANCE.getUserLoginToken(),0,type,new HttpTask<OnlyStringBean>() {
                                                        @Override
                                                        public void onSuccessd(OnlyStringBean data) {
                                                            // A successful submit closes the screen after
                                                            // restoring the button and showing the success
                                                            // toast.
                                                            finish();
                                                            tv_save.setFocusable(true);
                                                            tv_save.setClickable(true);
                                                            tv_save.setEnabled(true);
                                                            CommonUtil.showToast("提交成功");
                                                            loadingDialog.dismiss();
                                                        }
                                                        @Override
                                                        public void onFailure(String errCode, String msg) {
                                                            tv_save.setFocusable(true);
                                                            tv_save.setClickable(true);
                                                            tv_save.setEnabled(true);
                                                            loadingDialog.dismiss();
                                                            CommonUtil.showToast(msg);
                                                        }
                                                    });
                                                }
                                            }
                                            @Override
                                            public void onFailed() {
                                                tv_save.setFocusable(true);
                                                tv_save.setClickable(true);
                                                tv_save.setEnabled(true);
                                                loadingDialog.dismiss();
                                                System.out.println("图片上传失败:"+"第"+finalI+"张");
                                                CommonUtil.showToast("图片上传失败,请重试");
                                            }
                                        });
                            }
                        } else {
                            // Photos are present but the text is empty, so nothing is uploaded and
                            // the user is asked for content.
                            tv_save.setFocusable(true);
                            tv_save.setClickable(true);
                            tv_save.setEnabled(true);
                            loadingDialog.dismiss();
                            CommonUtil.showToast("请输入投诉内容");
                        }
                    } else {//无图片
                        // With no photos the suggestion is submitted directly, without the upload
                        // step.
                        if (!TextUtils.isEmpty(content)) {
                            ServiceFactory.getUserService().suggestionSubmit("",contactphone,content,
                                    images,AppContext.INSTANCE.getUserLoginToken(),0,type,new HttpTask<OnlyStringBean>() {
                                @Override
                                public void onSuccessd(OnlyStringBean data) {
                                    tv_save.setFocusable(true);
                                    tv_save.setClickable(true);
                                    tv_save.setEnabled(true);
                                    CommonUtil.showToast("提交成功");
                                    loadingDialog.dismiss();
                                    System.out.println("提交成功:"+data.toString());
                                    // The screen closes only after a successful submit; on failure
                                    // it stays open so the user can retry.
                                    finish();
                                }
                                @Override
                                public void onFailure(String errCode, String msg) {
                                    tv_save.setFocusable(true);
                                    tv_save.setClickable(true);
                                    tv_save.setEnabled(true);
                                    loadingDialog.dismiss();
                                    // In the no-image path a failed submit is printed and, as in
                                    // the upload path, the server message is shown.
                                    System.out.println("提交失败:"+errCode+","+msg);
                                    CommonUtil.showToast(msg);
                                }
                            });
                        } else {
                            // Empty text without photos: restores the button and asks for content.
                            tv_save.setFocusable(true);
                            tv_save.setClickable(true);
                            tv_save.setEnabled(true);
                            loadingDialog.dismiss();
                            CommonUtil.showToast("请输入投诉内容");
                        }
                    }
                } else {
                    // Not logged in: restores the button, then opens the login screen.
                    tv_save.setFocusable(true);
                    tv_save.setClickable(true);
                    tv_save.setEnabled(true);
                    loadingDialog.dismiss();
                    LoginActivity.startActivity(this);
                    CommonUtil.showToast("要投诉,先登录");
                }
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so photoList changes only on success.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    // A camera result without the bitmap extra is dropped without adding a photo.
                    if (!data.hasExtra("data")) {
                        return;
                    }

                    Bitmap bitmap = data.getParcelableExtra("data");
                    UpLoadImageBean mPhoto = new UpLoadImageBean();
                    // The upload name is fixed when the photo is added and reused as the upload
                    // key at submit time.
                    mPhoto.setUploadImageName(imageUpLoadUtil.getImgName());
                    mPhoto.setUploadImageBitMap(bitmap);
                    mPhoto.setLast(false);
                    photoList.add(mPhoto);
                    setPhotoImage(photoList);
                }
                break;

                case 102:
                    //从相册返回图片的处理方式
                    Uri originalUri = data.getData();
                    //将原URI（Uri类型）转换成（String类型）
                    String path = CommonUtil.getImageAbsolutePath(this, originalUri);
                    //解析图片
                    Bitmap bitmap = CommonUtil.getimage(path);
                    UpLoadImageBean mPhoto = new UpLoadImageBean();
                    mPhoto.setUploadImageName(imageUpLoadUtil.getImgName());
                    mPhoto.setUploadImageBitMap(bitmap);
                    mPhoto.setLast(false);
                    // Both branches append to photoList and redraw, so the thumbnail row and the
                    // counter always reflect the list.
                    photoList.add(mPhoto);
                    setPhotoImage(photoList);
                    break;
                default:
                    break;


            }
        }
    }

    /**
     * Rebuilds the whole thumbnail row from the list; the camera icon is hidden at three or more
     * photos, and the label shows the count out of three, for example (2/3).
     */
    public void setPhotoImage(final ArrayList<UpLoadImageBean> photoList) {
        final HashMap<Integer, UpLoadImageBean> hashMap = new HashMap<>();
        ll_addpic_layout.removeAllViews();
        if (photoList.size() >= 3) {
            iv_camera.setVisibility(View.GONE);
        } else {
            iv_camera.setVisibility(View.VISIBLE);
        }
        tv_picno.setText("上传照片(" + photoList.size() + "/3)");
        for (int i = 0; i < photoList.size(); i++) {
            hashMap.put(i, photoList.get(i));
            final int pos = i;

            // Inflated without a parent, then given the shared square layout params.
            picView = mlayoutInflate.inflate(R.layout.item_evapic, null);
            picView.setLayoutParams(params);
            iv_pic = (ImageView) picView.findViewById(R.id.iv_pic);
            iv_picdelete = (ImageView) picView.findViewById(R.id.iv_picdelete);
            iv_pic.setImageBitmap(photoList.get(i).getUploadImageBitMap());
            ll_addpic_layout.addView(picView);
            // Deletes by the position captured when the row was built, then redraws so the indexes
            // renumber; removing index 0 of three leaves two photos at indexes 0 and 1.
            iv_picdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoList.remove(pos);
                    ll_addpic_layout.removeAllViews();
                    setPhotoImage(photoList);
                }
            });
        }
    }


}
