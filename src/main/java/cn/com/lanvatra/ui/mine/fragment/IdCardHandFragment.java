/*
 * Lets the user take or pick a photo for this fragment's ID card image, shows it in an ImageView
 * and publishes it on the shared event bus under key "3". Tapping the image opens a
 * ChoicePicDialog. The camera choice launches the system capture activity with request code 101,
 * and the album choice launches a content picker with 102. onActivityResult matches those same
 * codes to decide how to obtain the Bitmap. Both paths build an UpLoadImageBean with sort 3 before
 * firing it.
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

public class IdCardHandFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Created in onCreate, so it exists before any click or result callback. It supplies the
     * storage path before a capture and the upload name for each result.
     */
    private ImageUpLoadUtil imageUpLoadUtil;
    /**
     * Holds the File built from getImgPath; it is assigned only in the camera branch of the dialog
     * listener.
     */
    private File file;
    /**
     * Found in initView from contentView; it is both the click target and the place where the
     * chosen bitmap is shown.
     */
    private ImageView iv_idcard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_idcardhand);
        imageUpLoadUtil = new ImageUpLoadUtil();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setData has no body, so this call does nothing; initView is what wires the image view to
        // the click listener.
        setData();
        initView(contentView);
    }

    private void setData() {

    }

    private void initView(View v) {
        iv_idcard = (ImageView) v.findViewById(R.id.iv_idcard);
        iv_idcard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = (int) v.getId();
        // Only iv_idcard registers this listener, so this is the single branch, and it opens the
        // picker dialog.
        if (i == iv_idcard.getId()) {
            ChoicePicDialog dialog = new ChoicePicDialog(getActivity());
            dialog.setOnChoiceListener(new ChoicePicDialog.OnChoiceListener() {
                @Override
                public void onClick(ChoicePicDialog.MENUITEM item) {
                    if (item == ChoicePicDialog.MENUITEM.CAMERA) {
                        // The camera path needs both the CAMERA permission and an SD card; each
                        // failure shows a toast and launches nothing.
                        if (PermissionUtil.checkPermission(getActivity(), Manifest.permission.CAMERA)) {
                            if (FileUtil.existsSdcard()) {

                                // Creates the getImgPath path as a directory tree if it is missing
                                // before the camera is started.
                                file = new File(imageUpLoadUtil.getImgPath());
                                if (!file.exists()) {
                                    file.mkdirs();
                                }

                                Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Request code 101 must stay equal to the camera case in
                                // onActivityResult, or the photo is dropped.
                                startActivityForResult(intent_camera, 101);
                            } else {
                                CommonUtil.showToast("沒有存储卡，不能拍照");
                            }
                        } else {
                            CommonUtil.showToast("没有相机权限,请打开相应权限");
                        }
                    } else if (item == ChoicePicDialog.MENUITEM.PHOTO) {
                        // The album path checks only WRITE_EXTERNAL_STORAGE; request code 102 is
                        // matched by the album case in onActivityResult.
                        if (PermissionUtil.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            openAlbumIntent.setType("image/*");
                            startActivityForResult(openAlbumIntent, 102);
                        } else {
                            CommonUtil.showToast("没有存储权限,请打开相应权限");
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity c = getActivity();
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored, and the image
        // view keeps its previous bitmap.
        if (resultCode == c.RESULT_OK) {
            switch (requestCode) {
                case 102: //相册
                    // The returned content Uri is resolved to an absolute file path, and
                    // CommonUtil decodes that path to a Bitmap before it is shown and sent.
                    Uri originalUri = data.getData();
                    String originalUritoString = CommonUtil.getImageAbsolutePath(getActivity(), originalUri);
                    Bitmap bitmap = CommonUtil.getimage(originalUritoString);
                    UpLoadImageBean upLoadImageBean2 = new UpLoadImageBean();
                    upLoadImageBean2.setUploadImageName(imageUpLoadUtil.getImgName());
                    upLoadImageBean2.setUploadImageBitMap(bitmap);
                    upLoadImageBean2.setLast(false);
                    // Sort 3 and event key "3" belong together; IdCardPositiveFragment uses 1 for
                    // both, so the value separates the two fragments' images.
                    upLoadImageBean2.setSort(3);
                    iv_idcard.setImageBitmap(bitmap);
                    eventBus.fireEvent("3", upLoadImageBean2);
                    break;
                case 101: //拍照
                    // A capture intent with no output Uri returns a small Bitmap in the "data"
                    // extra. When that extra is absent, nothing is shown or sent.
                    if (data.hasExtra("data")) {
                        Bitmap cameraBitmap = (Bitmap) data.getParcelableExtra("data");
                        UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                        upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                        upLoadImageBean.setUploadImageBitMap(cameraBitmap);
                        upLoadImageBean.setLast(false);
                        upLoadImageBean.setSort(3);
                        iv_idcard.setImageBitmap(cameraBitmap);
                        eventBus.fireEvent("3", upLoadImageBean);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
