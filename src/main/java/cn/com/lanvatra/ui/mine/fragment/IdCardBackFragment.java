/*
 * Lets the user choose an ID card back image from the camera or the gallery, shows it, and passes
 * it on through the event bus. Tapping the image opens ChoicePicDialog. The chosen item checks the
 * matching permission and starts an activity for result, using request code 101 for the camera and
 * 102 for the gallery. onActivityResult turns the returned data into a Bitmap and puts it in
 * iv_idcard. It also wraps the Bitmap in an UpLoadImageBean with sort 2 and fires it under the
 * event name "2".
 */
package cn.com.lanvatra.ui.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.UpLoadImageBean;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageUpLoadUtil;
import cn.com.lanvatra.util.PermissionUtil;
import cn.com.lanvatra.widget.customdialog.ChoicePicDialog;

import java.io.File;

import org.xutils.common.util.FileUtil;

public class IdCardBackFragment extends BaseTitleFragment implements View.OnClickListener {

    private ImageView iv_idcard;

    /**
     * Set to the image directory path from ImageUpLoadUtil just before the camera is launched, and
     * created with mkdirs when missing.
     */
    private File file;
    /**
     * Created in onCreate; supplies the image directory and the name given to each upload bean.
     */
    private ImageUpLoadUtil imageUpLoadUtil;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_idcardback);
        imageUpLoadUtil = new ImageUpLoadUtil();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setData();
        initView(contentView);
    }

    private void setData() {
    }

    private void initView(View view) {

        iv_idcard = (ImageView) view.findViewById(R.id.iv_idcard);

        // This fragment only listens for clicks on the image view.
        iv_idcard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == iv_idcard.getId()) {
            ChoicePicDialog choicePicDialog = new ChoicePicDialog(getActivity());
            choicePicDialog.setOnChoiceListener(new ChoicePicDialog.OnChoiceListener() {
                @Override
                public void onClick(ChoicePicDialog.MENUITEM position) {
                    if (position == ChoicePicDialog.MENUITEM.CAMERA) {
                        // 启动系统相机
                        if (PermissionUtil.checkPermission(getActivity(), Manifest.permission.CAMERA)) {
                            // The camera path also needs external storage to be present, otherwise
                            // it shows a toast instead.
                            if (FileUtil.existsSdcard()) {
                                file = new File(imageUpLoadUtil.getImgPath());
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Request code 101 sends the result to the camera case in
                                // onActivityResult.
                                startActivityForResult(intent, 101);
                            } else {
                                CommonUtil.showToast("沒有存储卡，不能拍照");
                            }
                        } else {
                            CommonUtil.showToast("没有相机权限,请打开相应权限");
                        }

                    } else if (position == ChoicePicDialog.MENUITEM.PHOTO) {
                        // 从相册获取图片
                        if (PermissionUtil.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            openAlbumIntent.setType("image/*");
                            // Request code 102 sends the result to the gallery case in
                            // onActivityResult.
                            startActivityForResult(openAlbumIntent, 102);
                        } else {
                            CommonUtil.showToast("没有存储权限,请打开相应权限");
                        }
                    }
                }
            });
            choicePicDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored in both cases.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                /**
                 *  启动系统相机
                 **/
                case 101:
                    // The camera returns its thumbnail bitmap in the "data" extra; when that extra
                    // is absent, nothing is shown or sent.
                    if (data.hasExtra("data")) {
                        Bitmap bt_http = (Bitmap) data.getParcelableExtra("data");
                        UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                        upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                        upLoadImageBean.setUploadImageBitMap(bt_http);
                        // The gallery case sets the same name, last flag and sort, so receivers of
                        // event "2" get the same kind of bean from either source.
                        upLoadImageBean.setLast(false);
                        upLoadImageBean.setSort(2);
                        iv_idcard.setImageBitmap(bt_http);
                        eventBus.fireEvent("2", upLoadImageBean);
                    }
                    break;
                /**
                 *  相册获取图片
                 **/
                case 102:
                    Uri originalUri = data.getData(); // 获得图片的uri
                    // The content Uri is resolved to a file path first, because
                    // CommonUtil.getimage loads the Bitmap from a path.
                    String path = CommonUtil.getImageAbsolutePath(getActivity(), originalUri);
                    Bitmap photo = CommonUtil.getimage(path);
                    UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                    upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                    upLoadImageBean.setUploadImageBitMap(photo);
                    upLoadImageBean.setLast(false);
                    upLoadImageBean.setSort(2);
                    iv_idcard.setImageBitmap(photo);
                    // Fired under the same event name "2" as the camera case.
                    eventBus.fireEvent("2", upLoadImageBean);
                    break;

            }
        }

    }
}
