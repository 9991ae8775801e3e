/*
 * Lets a logged-in user request a housekeeping service for one room. It shows the contact, address
 * and service types loaded from the payment service, and collects a service time, a remark and up
 * to three photos before submitting them. onResume calls setData each time, which refills the type
 * grid and, unless a contact arrived through the "usercontact" event, the contact line. Photos
 * taken or picked come back through onActivityResult into photoList, and setPhotoImage redraws
 * them. On submit, onClick uploads each photo, gathers the resulting image beans and sends one
 * request after the last upload succeeds; with no photos it submits straight away.
 */
package cn.com.lanvatra.ui.estatemanagement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import cn.com.lanvatra.bean.HouseKeepingContactListBean;
import cn.com.lanvatra.bean.HouseKeepingImagesBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.PaymentContactBean;
import cn.com.lanvatra.bean.UpLoadImageBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.estatemanagement.adapter.HouseServiceTypeAdapter;
import cn.com.lanvatra.ui.housekeepingcontact.AddContactActivity;
import cn.com.lanvatra.ui.housekeepingcontact.FixContactActivity;
import cn.com.lanvatra.ui.mine.HomeRecordActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageUpLoadUtil;
import cn.com.lanvatra.util.PermissionUtil;
import cn.com.lanvatra.widget.LinerGridView;
import cn.com.lanvatra.widget.customdialog.ChoicePicDialog;
import cn.com.lanvatra.widget.customdialog.TimePickerDialog;

import com.evnetra.base.eventbus.ann.OnEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.FileUtil;

public class HouseServiceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_title_back;
    private RelativeLayout title;
    private TextView tv_title_txt;
    private RelativeLayout rl_titleback;
    private TextView tv_houserecord;
    private RelativeLayout rl_passlayout;
    private TextView tv_contactinfo;
    private TextView tv_address;
    private LinearLayout ll_changelayout;
    private TextView tv_housetime;
    private EditText et_remarks;
    private TextView tv_picno;
    private ImageView iv_camera;
    private TextView tv_applyfix;
    private RelativeLayout rl_housekeeping_time;
    private TimePickerDialog timePickerDialog;
    /**
     * Full string from the time picker. It stays empty until a time is chosen, and submit stops
     * with a toast while it is empty.
     */
    private String servicedate = "";
    /**
     * Service types from the last load. Positions here match the grid adapter's positions, because
     * both come from the same response.
     */
    private List<PaymentContactBean.TypeInfoBean> typeInfoBeanList;
    private String houserAddress;
    /**
     * Size and margin shared by every photo thumbnail: a 90dp square with a 15dp left margin,
     * built once in onCreate.
     */
    private LinearLayout.LayoutParams params;
    private LinearLayout ll_addpic_layout;
    /**
     * Scratch references reused by setPhotoImage for the thumbnail being built; after a redraw
     * they point at the last one only.
     */
    private View picView;
    private LayoutInflater mlayoutInflate;
    private ImageView iv_pic;
    private ImageView iv_picdelete;
    /**
     * Supplies each photo's upload name and image folder, and performs the uploads in onClick.
     */
    private ImageUpLoadUtil imageUpLoadUtil;
    private File file;
    /**
     * Photos in the order they were added. Each capture or pick appends one, and setPhotoImage
     * redraws the row from this list.
     */
    private ArrayList<UpLoadImageBean> photoList;
    private LinerGridView cgv_suggestiontype;
    private HouseServiceTypeAdapter houseServiceTypeAdapter;
    /**
     * Service type sent with the request. It starts at 1 and becomes the type of the grid item
     * last tapped.
     */
    private int type = 1;
    private TextView tv_change;
    /**
     * Room identifiers from the launching intent, -1 when the extra is absent, passed unchanged to
     * the submit request.
     */
    private int estateId;
    private int estateRoomId;
    /** Set once a contact comes through "usercontact"; the reload then keeps it. */
    private boolean contactPicked;
    /**
     * Date value from the last load, handed to each new TimePickerDialog.
     */
    private String contactdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseservice, false);
        // Extras are read under the same keys that startActivity writes.
        houserAddress = getIntent().getStringExtra("houserAddress");
        imageUpLoadUtil = new ImageUpLoadUtil();
        photoList = new ArrayList<>();
        mlayoutInflate = LayoutInflater.from(this);
        estateId = getIntent().getIntExtra("estateId", -1);
        estateRoomId = getIntent().getIntExtra("estateRoomId", -1);
        int width = CommonUtil.dip2px(this, 90);
        params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(CommonUtil.dip2px(this, 15), 0, 0, 0);
        typeInfoBeanList = new ArrayList<>();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A grid tap marks the tapped item in the adapter and copies its type into the field.
        // Before any tap, type keeps its earlier value.
        cgv_suggestiontype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                houseServiceTypeAdapter.changeState(position);
                type = typeInfoBeanList.get(position).getType();
            }
        });
        // This runs on every resume, so coming back from the add-contact or change-contact screens
        // fetches the date bound and type list again; a contact picked there is kept.
        setData();
    }

    /**
     * Loads the contact, the date value and the service types. On failure only the server's
     * message is shown, and the screen keeps its previous values.
     */
    private void setData() {
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getPaymentService().paymentContactInit("", AppContext.INSTANCE.getUserLoginToken(), 1, new HttpTask<PaymentContactBean>() {
                @Override
                public void onSuccessd(PaymentContactBean data) {
                    if (data != null) {
                        typeInfoBeanList = data.getTypeInfo();
                        if (!contactPicked) {
                            tv_contactinfo.setText(data.getContactInfo());
                        }
                        tv_address.setText("" + houserAddress);
                        contactdate = data.getDate();
                        // A new adapter is built on each load, so the grid is rebuilt with fresh
                        // state after every resume.
                        houseServiceTypeAdapter = new HouseServiceTypeAdapter(HouseServiceActivity.this, data.getTypeInfo());
                        cgv_suggestiontype.setAdapter(houseServiceTypeAdapter);
                        // The label depends on the contact info from the server, not on a contact
                        // picked through the event.
                        if (!TextUtils.isEmpty(data.getContactInfo())) {
                            tv_change.setText("更换");
                        } else {
                            tv_change.setText("新增");
                        }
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        // Several views registered here, such as the title text, the title bar and the address,
        // match no branch in onClick, so tapping them does nothing.
        tv_title_txt.setOnClickListener(this);
        tv_houserecord = (TextView) findViewById(R.id.tv_houserecord);
        tv_houserecord.setOnClickListener(this);
        rl_passlayout = (RelativeLayout) findViewById(R.id.rl_passlayout);
        rl_passlayout.setOnClickListener(this);
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        tv_contactinfo = (TextView) findViewById(R.id.tv_contactinfo);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        ll_changelayout = (LinearLayout) findViewById(R.id.ll_changelayout);
        ll_changelayout.setOnClickListener(this);
        tv_housetime = (TextView) findViewById(R.id.tv_housetime);
        tv_housetime.setOnClickListener(this);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        // Remarks are capped at 75 characters by an input filter.
        et_remarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(75)});
        tv_picno = (TextView) findViewById(R.id.tv_picno);
        tv_picno.setOnClickListener(this);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        tv_applyfix = (TextView) findViewById(R.id.tv_applyfix);
        tv_applyfix.setOnClickListener(this);
        rl_housekeeping_time = (RelativeLayout) findViewById(R.id.rl_housekeeping_time);
        rl_housekeeping_time.setOnClickListener(this);
        ll_addpic_layout = (LinearLayout) findViewById(R.id.ll_addpic_layout);
        ll_addpic_layout.setOnClickListener(this);
        cgv_suggestiontype = (LinerGridView) findViewById(R.id.cgv_suggestiontype);
        cgv_suggestiontype.setFocusable(false);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);

    }

    /**
     * Launch helper; the three extras it writes are the ones onCreate reads.
     */
    public static void startActivity(Context context, String houserAddress, int estateId, int estateRoomId) {
        Intent intent = new Intent(context, HouseServiceActivity.class);
        intent.putExtra("houserAddress", houserAddress);
        intent.putExtra("estateId", estateId);
        intent.putExtra("estateRoomId", estateRoomId);
        context.startActivity(intent);
    }

    //收到改变联系人请求
    @OnEvent(name = "usercontact")
    public void updateContactInfo(HouseKeepingContactListBean houseKeepingContactListBean) {
        contactPicked = true;
        // The text is written as "name phone". Submit takes the last 11 characters of it as the
        // phone, so this format has to stay. A null or empty bean clears the text, and the next
        // submit then sends the user to AddContactActivity.
        if (houseKeepingContactListBean != null) {
            System.out.println("联系人:" + houseKeepingContactListBean.getContactName() + " " + houseKeepingContactListBean.getContactPhone());
            tv_contactinfo.setText((houseKeepingContactListBean.getContactName() + " " + houseKeepingContactListBean.getContactPhone()).trim());
        } else {
            tv_contactinfo.setText("");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or gallery, add nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101://拍照返回
                    // ACTION_IMAGE_CAPTURE is launched without an output location, so the camera
                    // returns a small bitmap in the "data" extra, and only that bitmap is kept.
                    if (data.hasExtra("data")) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        // Each photo gets its upload name when it is added, and the upload later
                        // uses that name.
                        UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                        upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                        upLoadImageBean.setUploadImageBitMap(bitmap);
                        upLoadImageBean.setLast(false);
                        photoList.add(upLoadImageBean);
                        setPhotoImage(photoList);
                    }
                    break;
                case 102://相册返回数据
                    // The content Uri is turned into a file path and decoded into a bitmap by
                    // CommonUtil, then appended the same way as a camera photo.
                    Uri originalUri = data.getData(); // 获得图片的uri
                    String imagePath = CommonUtil.getImageAbsolutePath(this, originalUri);
                    Bitmap imageBitmap = CommonUtil.getimage(imagePath);

                    UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                    upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                    upLoadImageBean.setUploadImageBitMap(imageBitmap);
                    upLoadImageBean.setLast(false);
                    photoList.add(upLoadImageBean);
                    setPhotoImage(photoList);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatch on the clicked view's id; a view with no matching branch is ignored.
        if (v.getId() == tv_houserecord.getId()) {
            HomeRecordActivity.startActivity(this, "house");
        } else if (v.getId() == ll_changelayout.getId() || v.getId() == tv_change.getId()) {
            // An existing contact leads to the change screen and an empty one to the add screen.
            // Either way the screen comes back through the "usercontact" event and onResume.
            if (!TextUtils.isEmpty(tv_contactinfo.getText().toString())) {
                FixContactActivity.startActivity(HouseServiceActivity.this, true);
            } else {
                AddContactActivity.startActivity(HouseServiceActivity.this);
            }
        } else if (v.getId() == tv_applyfix.getId()) {//立即申请
            // The loading dialog is shown first, and every exit path below dismisses it, including
            // the ones that only show a toast.
            loadingDialog.show();
            // Uploads work from the list returned by CommonUtil.removeDuplicateWithOrder, and
            // images is sized to that list.
            final ArrayList<UpLoadImageBean> submitPhotoList = CommonUtil.removeDuplicateWithOrder(photoList);
            final String[] images = new String[submitPhotoList.size()];

            final String contactinfo = tv_contactinfo.getText().toString();

            final String description = et_remarks.getText().toString();
            if (!contactinfo.equals("")) {
                // The text is split by position: the last 11 characters are the phone and
                // everything before them is the name. For "Ann 12345678901" (15 characters) the
                // name is "Ann " with its trailing space and the phone is "12345678901".
                String contactperson = contactinfo.substring(0, contactinfo.length() - 11);
                String contactphone = contactinfo.substring(contactinfo.length() - 11);
                // Without a login token the dialog is closed with no message.
                if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                    if (!TextUtils.isEmpty(servicedate) && servicedate != null) {
                        if (submitPhotoList.size() != 0) {
                            // a list of this submit's own, apart from an earlier, unfinished one
                            final List<HouseKeepingImagesBean> houseKeepingImagesBeanList = new ArrayList<>();
                            for (int i = 0; i < submitPhotoList.size(); i++) {
                                final int index = i;
                                final HouseKeepingImagesBean houseKeepingImagesBean = new HouseKeepingImagesBean();
                                // All uploads start together and may finish in any order. index
                                // fixes each image's slot in images and its sort value (index +
                                // 1), so sort keeps the picked order even though the bean list
                                // fills in completion order.
                                imageUpLoadUtil.upLoadImage(oss, submitPhotoList.get(i).getUploadImageName(), submitPhotoList.get(i), new ImageUpLoadUtil.ImageUpLoadListener() {

                                    @Override
                                    public void onSuccess(String imagename) {
                                        // The stored image is the returned upload name prefixed
                                        // with the storage base address.
                                        images[index] = "https://oss.assets.example/" + imagename;
                                        houseKeepingImagesBean.setImage(images[index]);
                                        houseKeepingImagesBean.setSort(index + 1);
                                        houseKeepingImagesBean.setHousekeepingId(0);
                                        houseKeepingImagesBean.setCreateUserId(0);
                                        houseKeepingImagesBeanList.add(houseKeepingImagesBean);
                                        Log.e("图片上传成功:", "第" + index + "张," + houseKeepingImagesBean.getSort() + "," + houseKeepingImagesBean.getImage() + "," + houseKeepingImagesBeanList.size() + "," + houseKeepingImagesBean.toString());
                                        // The request goes out from whichever upload finishes
                                        // last, once the bean count equals the photo count. If any
                                        // upload fails, the count never reaches that total and
                                        // this submit is not sent. Tapping apply again uploads
                                        // every photo anew.
                                        if (houseKeepingImagesBeanList.size() == submitPhotoList.size()) {
                                            ServiceFactory.getPaymentService().paymentHousekeepingSubmit("", contactperson, contactphone, description, estateId, estateRoomId, servicedate, houseKeepingImagesBeanList, AppContext.INSTANCE.getUserLoginToken(), type, new HttpTask<OnlyStringBean>() {
                                                @Override
                                                public void onSuccessd(OnlyStringBean data) {
                                                    // On success the activity finishes and the record
                                                    // list for "house" opens.
                                                    HouseServiceActivity.this.finish();
                                                    HomeRecordActivity.startActivity(HouseServiceActivity.this, "house");
                                                    CommonUtil.showToast("提交成功");
                                                    loadingDialog.dismiss();
                                                }

                                                @Override
                                                public void onFailure(String errCode, String msg) {
                                                    CommonUtil.showToast(msg);
                                                    loadingDialog.dismiss();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailed() {
                                        // A failed upload closes the dialog and shows a toast
                                        // while the other uploads carry on.
                                        loadingDialog.dismiss();
                                        CommonUtil.showToast("图片上传失败,请重试");
                                        System.out.println("图片上传失败:" + "第" + index + "张");
                                    }
                                });

                            }
                        } else {
                            // With no photos the request is sent at once, with null for the image
                            // list.
                            ServiceFactory.getPaymentService().paymentHousekeepingSubmit("", contactperson, contactphone, description, estateId, estateRoomId, servicedate, null, AppContext.INSTANCE.getUserLoginToken(), type, new HttpTask<OnlyStringBean>() {
                                @Override
                                public void onSuccessd(OnlyStringBean data) {

                                    HouseServiceActivity.this.finish();
                                    HomeRecordActivity.startActivity(HouseServiceActivity.this, "house");
                                    CommonUtil.showToast("提交成功");
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onFailure(String errCode, String msg) {
                                    CommonUtil.showToast(msg);
                                    loadingDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        loadingDialog.dismiss();
                        CommonUtil.showToast("请选择时间");
                    }

                } else {
                    loadingDialog.dismiss();
                }

            } else {
                loadingDialog.dismiss();
                CommonUtil.showToast("联系人信息不能为空");
                AddContactActivity.startActivity(HouseServiceActivity.this);
            }

        } else if (v.getId() == iv_camera.getId()) {//照相或者相册
            ChoicePicDialog choicePicDialog = new ChoicePicDialog(this);
            choicePicDialog.setOnChoiceListener(new ChoicePicDialog.OnChoiceListener() {
                @Override
                public void onClick(ChoicePicDialog.MENUITEM item) {
                    // The camera path needs the camera permission and a storage card. It makes
                    // sure the image folder from getImgPath exists, then opens the camera with
                    // request code 101, which onActivityResult handles.
                    if (item == ChoicePicDialog.MENUITEM.CAMERA) {
                        if (PermissionUtil.checkPermission(HouseServiceActivity.this, Manifest.permission.CAMERA)) {

                            if (FileUtil.existsSdcard()) {
                                file = new File(imageUpLoadUtil.getImgPath());
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 101);
                            } else {
                                CommonUtil.showToast("沒有存储卡，不能拍照");
                            }
                        } else {
                            CommonUtil.showToast("没用相机权限,请打开相应权限");
                        }
                    } else if (item == ChoicePicDialog.MENUITEM.PHOTO) {
                        // The gallery path checks the storage write permission and asks for any
                        // image type with request code 102.
                        if (PermissionUtil.checkPermission(HouseServiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            openAlbumIntent.setType("image/*");
                            startActivityForResult(openAlbumIntent, 102);
                        } else {
                            CommonUtil.showToast("没用存储权限,请打开相应权限");
                        }

                    }

                }
            });

            choicePicDialog.show();

        } else if (v.getId() == rl_housekeeping_time.getId() || v.getId() == tv_housetime.getId()) {//选择时间
            // A new picker is built on every tap, seeded with contactdate from the last load.
            timePickerDialog = new TimePickerDialog(this, contactdate);
            timePickerDialog.onDate(new TimePickerDialog.onDateSelected() {
                @Override
                public void onDateSelected(String date) {
                    // servicedate keeps the whole picked string, which is what submit sends. The
                    // label shows only the part before the first space, so for "A B" it shows "A".
                    servicedate = date;
                    System.out.println("取出时间:" + date.toString());
                    tv_housetime.setText(date.split(" ")[0]);
                }
            });
            if (timePickerDialog.isShowing()) {
                timePickerDialog.dismiss();
            } else {
                timePickerDialog.showAtLocation(rl_housekeeping_time, Gravity.BOTTOM, 0, 0);
            }

        } else if (v.getId() == rl_titleback.getId() || v.getId() == iv_title_back.getId()) {
            finish();
        }


    }

    /**
     * Rebuilds the thumbnail row from scratch: the camera button hides at three or more photos,
     * and the counter reads "(n/3)". Each delete button removes its photo and redraws the row, so
     * the positions captured for the next round match the new list. For example, deleting position
     * 1 of three photos leaves two, brings the camera back and shows 2/3. Callers pass the
     * photoList field, so deletions change that field.
     */
    public void setPhotoImage(final ArrayList<UpLoadImageBean> photoList) {
        ll_addpic_layout.removeAllViews();
        if (photoList.size() >= 3) {
            iv_camera.setVisibility(View.GONE);
        } else {
            iv_camera.setVisibility(View.VISIBLE);
        }
        tv_picno.setText("上传照片(" + photoList.size() + "/" + 3 + ")");
        for (int i = 0; i < photoList.size(); i++) {
            final int pos = i;
            // The view is inflated without a parent, so the shared 90dp params are applied by hand
            // before it is added.
            picView = mlayoutInflate.inflate(R.layout.item_evapic, null);
            picView.setLayoutParams(params);
            iv_pic = (ImageView) picView.findViewById(R.id.iv_pic);
            iv_picdelete = (ImageView) picView.findViewById(R.id.iv_picdelete);
            iv_pic.setImageBitmap(photoList.get(i).getUploadImageBitMap());
            ll_addpic_layout.addView(picView);
            iv_picdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoList.remove(pos);
                    ll_addpic_layout.removeViewAt(pos);
                    setPhotoImage(photoList);
                }
            });
        }

    }
}
