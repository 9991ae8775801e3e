/*
 * Lets the user change their nickname and avatar and save both through the user service. The
 * current avatar URL and nickname arrive as intent extras and prefill the screen. Tapping the
 * avatar offers either the camera (request 101) or the gallery (request 102). onActivityResult
 * turns the returned image into an UpLoadImageBean, keeps it in a field and previews it. On save,
 * a pending image is uploaded first and its stored name becomes the avatar URL sent with the
 * nickname. With no pending image, an empty avatar is sent with the nickname.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.UpLoadImageBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.CropUtils;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.util.ImageUpLoadUtil;
import cn.com.lanvatra.util.PermissionUtil;
import cn.com.lanvatra.widget.customdialog.ChoicePicDialog;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import java.io.File;

import org.xutils.common.util.FileUtil;

public class UserManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;
    private RoundedImageView riv_head;
    private RelativeLayout rl_headlayout;
    private EditText et_username;
    private RelativeLayout rl_namelayout;
    private RelativeLayout rl_safelayout;
    private EditText et_email;
    private RelativeLayout rl_emaillayout;
    private TextView tv_save;
    /**
     * The avatar URL and the nickname both come from the launching intent and are only used to
     * prefill the screen.
     */
    private String avatar;
    private String nickName;
    private Uri imageUri = CropUtils.buildSavedUri();
    /**
     * Points to the image directory that is created before the camera is launched.
     */
    private File file;
    private ImageUpLoadUtil imageUpLoadUtil;
    /**
     * Stays null until a photo is taken or picked. Saving checks it to decide whether an image
     * upload comes before the profile update.
     */
    private UpLoadImageBean upLoadImageBean;


    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void startActivity(Context context,String avatar,String nickName) {
        Intent intent = new Intent(context, UserManageActivity.class);
       intent.putExtra("avatar",avatar);
        intent.putExtra("nickName",nickName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermanage, true);
        imageUpLoadUtil=new ImageUpLoadUtil();
        // getExtras() is dereferenced directly, so this screen expects to be opened through
        // startActivity with both extras.
        avatar=getIntent().getExtras().getString("avatar");
        nickName=getIntent().getExtras().getString("nickName");
        initView();
        setTitleText("账户管理");
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    public void setData(){
        // A prefilled nickname puts the cursor at its end, and an empty one leaves the field
        // blank.
        if(!TextUtils.isEmpty(nickName)){
            et_username.setText(nickName);
            et_username.setSelection(nickName.length());
        }
        if(!TextUtils.isEmpty(avatar)){

            ImageLoaderUtil.display(avatar,riv_head);
        }
    }
    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        riv_head = (RoundedImageView) findViewById(R.id.riv_head);
        rl_headlayout = (RelativeLayout) findViewById(R.id.rl_headlayout);
        et_username = (EditText) findViewById(R.id.et_username);
        rl_namelayout = (RelativeLayout) findViewById(R.id.rl_namelayout);
        rl_safelayout = (RelativeLayout) findViewById(R.id.rl_safelayout);
        et_email = (EditText) findViewById(R.id.et_email);
        rl_emaillayout = (RelativeLayout) findViewById(R.id.rl_emaillayout);
        tv_save = (TextView) findViewById(R.id.tv_save);
        rl_safelayout.setOnClickListener(this);
        rl_headlayout.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // A LengthFilter of 13 caps the nickname at 13 characters, and a max of 1 line keeps it on
        // one line.
        InputFilter[] filters = {new InputFilter.LengthFilter(13)};
        et_username.setFilters(filters);
        et_username.setMaxLines(1);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == rl_safelayout.getId()) {
            AccountSafeActivity.startActivity(this);

        } else if (i == rl_headlayout.getId()) {
            ChoicePicDialog choicePicDialog = new ChoicePicDialog(this);
            choicePicDialog.setOnChoiceListener(new ChoicePicDialog.OnChoiceListener() {
                @Override
                public void onClick(ChoicePicDialog.MENUITEM clickmenuitem) {
                    if (clickmenuitem == ChoicePicDialog.MENUITEM.CAMERA) {

                        // The camera needs both the CAMERA permission and external storage. The
                        // image directory is created if it is missing, and then the capture
                        // starts.
                        if (PermissionUtil.checkPermission(UserManageActivity.this, Manifest.permission.CAMERA)) {

                            if (FileUtil.existsSdcard()) {
                                file = new File(imageUpLoadUtil.getImgPath());
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // No output Uri is passed to the capture intent, so the result
                                // carries only a small bitmap in its "data" extra, which case 101
                                // reads.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 101);

                            } else {
                                CommonUtil.showToast("没有存储卡，不能拍照");
                            }
                        } else {
                            CommonUtil.showToast("没用相机权限,请打开相应权限");
                        }


                    } else if (clickmenuitem == ChoicePicDialog.MENUITEM.PHOTO) {
                        // The gallery pick returns a content Uri, which case 102 resolves into a
                        // file path and then into a bitmap.
                        Intent openAlbumIntent = new Intent(
                                Intent.ACTION_GET_CONTENT);
                        openAlbumIntent.setType("image/*");
                        startActivityForResult(openAlbumIntent, 102);
                    }

                }
            });
            choicePicDialog.show();

        }else if(i == tv_save.getId()){
            // The nickname is trimmed before sending. The loading dialog opens before either
            // branch, and every success and failure callback below closes it.
            final String snickname = et_username.getText().toString().trim();
            loadingDialog.show();
            if (upLoadImageBean != null) {
                // The upload has to finish before the profile update, because the update needs the
                // uploaded image's name. A failed upload skips the update completely.
                imageUpLoadUtil.upLoadImage(oss, imageUpLoadUtil.getImgName(), upLoadImageBean, new ImageUpLoadUtil.ImageUpLoadListener() {
                    @Override
                    public void onSuccess(final String imagename) {
                        // The avatar URL is made from a fixed storage address with the uploaded
                        // image name appended.
                        ServiceFactory.getUserService().userInfoUpdate("", "https://oss.shop.example/" + imagename, AppContext.INSTANCE.getUserLoginToken(), snickname, new HttpTask<OnlyStringBean>() {
                            @Override
                            public void onSuccessd(OnlyStringBean data) {
                                CommonUtil.showToast("保存成功");
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onFailure(String errCode, String msg) {
                                loadingDialog.dismiss();
                                CommonUtil.showToast(msg);
                            }
                        });

                    }

                    @Override
                    public void onFailed() {
                        loadingDialog.dismiss();
                        CommonUtil.showToast("图片上传失败,请重试");
                    }
                });
            }else {
                // With no new image, an empty avatar argument is sent along with the trimmed
                // nickname.
                ServiceFactory.getUserService().userInfoUpdate("", "", AppContext.INSTANCE.getUserLoginToken(), snickname, new HttpTask<OnlyStringBean>() {
                    @Override
                    public void onSuccessd(OnlyStringBean data) {
                        CommonUtil.showToast("保存成功");
                        loadingDialog.dismiss();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled camera or gallery result changes nothing and
        // keeps any image chosen earlier.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {

                    case 101:
                        // Only a result that carries the bitmap extra replaces the pending upload
                        // and the preview.
                        if (data.hasExtra("data")) {
                            Bitmap bitmap = data.getParcelableExtra("data");
                            // Both request codes build the upload bean the same way, with a name
                            // from imageUpLoadUtil, last set to false and sort set to 3, so saving
                            // treats the two sources alike.
                            upLoadImageBean = new UpLoadImageBean();
                            upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                            upLoadImageBean.setUploadImageBitMap(bitmap);
                            upLoadImageBean.setLast(false);
                            upLoadImageBean.setSort(3);
                            riv_head.setImageBitmap(bitmap);
                        }
                        break;


                    case 102:
                        Uri originalUri = data.getData();//获得图片的uri
                        // The content Uri is turned into an absolute file path, and
                        // CommonUtil.getimage loads the bitmap from that path.
                        String rath = CommonUtil.getImageAbsolutePath(this, originalUri);
                        Bitmap bitmap = CommonUtil.getimage(rath);
                        upLoadImageBean = new UpLoadImageBean();
                        upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                        upLoadImageBean.setUploadImageBitMap(bitmap);
                        upLoadImageBean.setLast(false);
                        upLoadImageBean.setSort(3);
                        riv_head.setImageBitmap(bitmap);
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    /*
               开启系统裁剪，返回 320x320 的图片
             */
    public void cropPhoto(Uri uri) {

        Intent intent = new Intent();
        // The crop intent asks for a square 1:1 region, returns the bitmap in the result extras
        // because return-data is true, and uses request code 103.
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 103);


    }

}
