/*
 * Lets a user raise a repair request for one room, with a contact, a service time, a repair type,
 * a remark and up to three photos. onCreate reads the address and ids from the intent and binds
 * the views. Each onResume calls setData, which loads the contact, the type list and the date
 * bound from the payment service. A "usercontact" event can replace the shown contact. Camera or
 * gallery results go into photoList, and setPhotoImage redraws the thumbnails from it. Tapping
 * apply uploads the photos one by one and sends the request only after every upload has succeeded.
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
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.PaymentContactBean;
import cn.com.lanvatra.bean.RepairImageBean;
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

public class FixActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;
    private TextView tv_fixrecord;
    private RelativeLayout rl_recordlayout;
    private String houserAddress;
    private TextView tv_contactinfo;
    private TextView tv_address;
    private TextView tv_housetime;
    private EditText et_remarks;
    private TextView tv_picno;
    private ImageView iv_camera;
    private TextView tv_applyfix;
    private RelativeLayout title;
    private TextView tv_change;
    private File file;
    private ImageUpLoadUtil imageUpLoadUtil;
    /**
     * Shared by onActivityResult, setPhotoImage and the apply handler; every bean added is marked
     * not last, and deleting a thumbnail removes it from this same list.
     */
    private ArrayList<UpLoadImageBean> photoList ;//图片集合
    private LayoutInflater mlayoutInflate;//布局服务
    /**
     * Scratch references that setPhotoImage overwrites for each thumbnail; after a redraw they
     * point at the last thumbnail only.
     */
    private View picView;
    private ImageView iv_pic;
    private ImageView iv_picdelete;
    private LinearLayout ll_addpic_layout;
    private RelativeLayout rl_fixtime;
    /**
     * Both ids are -1 when the intent lacks them; they go unchanged into the submit request.
     */
    private int estateId;
    private int estateRoomId;
    /**
     * Stays null until a time is picked in the dialog; the apply handler refuses to submit while
     * it is empty.
     */
    private String servicedate;
    private LinerGridView cgv_suggestiontype;
    private HouseServiceTypeAdapter houseServiceTypeAdapter;
    /**
     * Date bound from the server, handed to each new TimePickerDialog; it is null until setData
     * succeeds.
     */
    private String contactdate;
    /**
     * Shared by every thumbnail: a 90dp square with a 15dp left margin, converted to pixels in
     * onCreate.
     */
    private LinearLayout.LayoutParams params;
    private TimePickerDialog timePickerDialog;
    private LinearLayout ll_changelayout;
    /**
     * Filled from the same server list as the adapter, so a grid position indexes both the same
     * way.
     */
    private List<PaymentContactBean.TypeInfoBean> typeInfoBeanList;
    /**
     * Sent as the repair type; it keeps 1 until a grid item is tapped, even after a reload
     * rebuilds the adapter.
     */
    private int type = 1;//维修类型
    /** Set once a contact comes through "usercontact"; the reload then keeps it. */
    private boolean contactPicked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix, true);
        photoList = new ArrayList<UpLoadImageBean>();
        mlayoutInflate= LayoutInflater.from(this);

        // startActivity always supplies these extras, so the -1 defaults only apply when the
        // screen is opened another way.
        estateId = getIntent().getIntExtra("estateId", -1);
        estateRoomId = getIntent().getIntExtra("estateRoomId", -1);

        int width = CommonUtil.dip2px(FixActivity.this, 90);
        params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(CommonUtil.dip2px(FixActivity.this, 15), 0, 0, 0);

        houserAddress = getIntent().getStringExtra("houserAddress");
        imageUpLoadUtil = new ImageUpLoadUtil();
        typeInfoBeanList = new ArrayList<>();
        initView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is set on every resume, and setData reloads the type list and date bound, and the
        // contact until one has been picked on the contact screens.
        cgv_suggestiontype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                houseServiceTypeAdapter.changeState(position);
                type = typeInfoBeanList.get(position).getType();
            }
        });
        setData();

    }

    /**
     * Sends a request only when a login token exists, and otherwise just shows a toast. On success
     * it replaces the type list, the address text, the date bound and the adapter.
     */
    private void setData() {
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getPaymentService().paymentContactInit("", AppContext.INSTANCE.getUserLoginToken(), 2, new HttpTask<PaymentContactBean>() {
                @Override
                public void onSuccessd(PaymentContactBean data) {
                    if (data != null) {
                        typeInfoBeanList = data.getTypeInfo();
                        // Once a contact has been picked or cleared through the event, the server
                        // contact no longer overwrites it on later resumes.
                        if (!contactPicked) {
                            tv_contactinfo.setText(data.getContactInfo());
                        }
                        tv_address.setText("" + houserAddress);
                        contactdate = data.getDate();
                        // A new adapter replaces the old one on every successful load.
                        houseServiceTypeAdapter = new HouseServiceTypeAdapter(FixActivity.this, data.getTypeInfo());
                        cgv_suggestiontype.setAdapter(houseServiceTypeAdapter);

                        // The button label depends on the contact the server returned, not on the
                        // text currently shown.
                        if (!TextUtils.isEmpty(data.getContactInfo())){
                            tv_change.setText("更换");
                        }else {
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

    /**
     * A null or empty contact (sent after a delete) clears the text, so the next apply tap opens the
     * add-contact screen. The single space between name and phone is what the split in onClick
     * assumes.
     */
    @OnEvent(name = "usercontact")
    public void updateContactInfo(HouseKeepingContactListBean houseKeepingContactListBean) {
        // The flag is set even for a null contact, so a cleared field stays cleared after the next
        // reload.
        contactPicked = true;
        if (houseKeepingContactListBean!=null) {
            tv_contactinfo.setText((houseKeepingContactListBean.getContactName()+" "+houseKeepingContactListBean.getContactPhone()).trim());
        }else {
            tv_contactinfo.setText("");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Registers this activity as the click listener on most views; onClick only acts on the ids it
     * tests for, so taps on the others do nothing.
     */
    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        tv_fixrecord = (TextView) findViewById(R.id.tv_fixrecord);
        tv_fixrecord.setOnClickListener(this);
        rl_recordlayout = (RelativeLayout) findViewById(R.id.rl_recordlayout);
        rl_recordlayout.setOnClickListener(this);

        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        tv_contactinfo = (TextView) findViewById(R.id.tv_contactinfo);
        tv_contactinfo.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);

        ll_changelayout = (LinearLayout) findViewById(R.id.ll_changelayout);
        ll_changelayout.setOnClickListener(this);

        tv_housetime = (TextView) findViewById(R.id.tv_housetime);
        tv_housetime.setOnClickListener(this);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        // Caps the remark at 75 characters.
        et_remarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(75)});
        tv_picno = (TextView) findViewById(R.id.tv_picno);
        tv_picno.setOnClickListener(this);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);
        tv_applyfix = (TextView) findViewById(R.id.tv_applyfix);
        tv_applyfix.setOnClickListener(this);
        rl_fixtime = (RelativeLayout) findViewById(R.id.rl_fixtime);
        rl_fixtime.setOnClickListener(this);
        ll_addpic_layout = (LinearLayout) findViewById(R.id.ll_addpic_layout);
        ll_addpic_layout.setOnClickListener(this);
        cgv_suggestiontype = (LinerGridView) findViewById(R.id.cgv_suggestiontype);

        cgv_suggestiontype.setFocusable(false);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);
    }

    /**
     * Packs the three extras that onCreate reads back.
     */
    public static void startActivity(Context context, String houserAddress, int estateId, int estateRoomId) {
        Intent intent = new Intent(context, FixActivity.class);
        intent.putExtra("houserAddress", houserAddress);
        intent.putExtra("estateId", estateId);
        intent.putExtra("estateRoomId", estateRoomId);
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks add nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 101 is the camera. Without an output file the capture intent returns a small
            // bitmap under "data"; if that extra is absent, no photo is added.
            case 101:
                if (data.hasExtra("data")) {
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                    upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                    upLoadImageBean.setUploadImageBitMap(bitmap);
                    upLoadImageBean.setLast(false);
                    photoList.add(upLoadImageBean);
                    setPhotoImage(photoList);
                }
                break;
            // Request 102 is the gallery: the content uri is resolved to a file path, and a bitmap
            // is loaded from that path before it is added like a camera photo.
            case 102:
                Uri originalUri = data.getData();        //获得图片的uri
                String imagePath = CommonUtil.getImageAbsolutePath(FixActivity.this, originalUri);
                Bitmap bitmap = CommonUtil.getimage(imagePath);     //先得到bitmap图片
                UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                upLoadImageBean.setUploadImageName(imageUpLoadUtil.getImgName());
                upLoadImageBean.setUploadImageBitMap(bitmap);
                upLoadImageBean.setLast(false);
                photoList.add(upLoadImageBean);
                setPhotoImage(photoList);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; each branch matches one of the views registered in initView.
        if (v.getId() == tv_fixrecord.getId() || v.getId() == rl_recordlayout.getId()) {
            HomeRecordActivity.startActivity(FixActivity.this,"fix");
        } else if (v.getId() == ll_changelayout.getId() || v.getId() == tv_change.getId()) {
            // A non-empty contact opens the edit screen, and an empty one opens the add screen.
            if (!TextUtils.isEmpty(tv_contactinfo.getText().toString())) {
                FixContactActivity.startActivity(FixActivity.this, true);
            } else {
                AddContactActivity.startActivity(FixActivity.this);
            }
        } else if (v.getId() == tv_applyfix.getId()) {
            // The loading dialog opens first, and each branch below closes it, either directly or
            // in a network or upload callback.
            loadingDialog.show();
            final ArrayList<UpLoadImageBean> submitPhotoList = CommonUtil.removeDuplicateWithOrder(photoList);
            // Sized to the list being submitted; each upload callback writes only its own slot, so
            // the callbacks can finish in any order.
            final String[] images = new String[submitPhotoList.size()];

            String contactinfo = tv_contactinfo.getText().toString();
            String description = et_remarks.getText().toString();

            if (!TextUtils.isEmpty(contactinfo)) {
                // the last 11 characters hold the phone number, the rest is the contact name
                String contactperson = contactinfo.substring(0, contactinfo.length() - 11);
                String contactphone = contactinfo.substring(contactinfo.length() - 11, contactinfo.length());


                // With no login token, the dialog just closes and nothing is sent.
                if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                    if (TextUtils.isEmpty(servicedate) || servicedate == null) {
                        loadingDialog.dismiss();
                        CommonUtil.showToast("请选择时间");
                    } else {
                        // With photos, every photo is uploaded first; with none, the request goes
                        // out at once with a null image list.
                        if (submitPhotoList.size() != 0) {
                            // Each tap gets its own list so beans from an earlier attempt
                            // can't count toward this submission's total.
                            final List<RepairImageBean> repairImageBeanList = new ArrayList<>();
                            for (int i = 0; i < submitPhotoList.size(); i++) {
                                final int finalI = i;
                                RepairImageBean repairImageBean = new RepairImageBean();
                                // One upload starts per photo, and they run at the same time; each
                                // callback holds its own index in finalI and its own bean.
                                imageUpLoadUtil.upLoadImage(oss, submitPhotoList.get(i).getUploadImageName(), submitPhotoList.get(i), new ImageUpLoadUtil.ImageUpLoadListener() {
                                    @Override
                                    public void onSuccess(String imagename) {
                                        // The image address is the uploaded name behind a fixed
                                        // prefix. The sort is the list index plus one, so it
                                        // follows the photo order and not the finish order. For
                                        // example, if the third photo finishes first, it is added
                                        // first but gets sort 3.
                                        images[finalI] = "https://oss.shop.example/"+imagename;
                                        repairImageBean.setImage(images[finalI]);
                                        repairImageBean.setSort(finalI + 1);
                                        repairImageBean.setRepairId(0);
                                        repairImageBean.setCreateUserId(0);
                                        repairImageBeanList.add(repairImageBean);
                                        // submit once every image has been uploaded
                                        if (repairImageBeanList.size() == submitPhotoList.size()) {
                                            // Runs only in the callback whose bean brings the
                                            // count up to the total, so the request is sent once
                                            // per tap.
                                            ServiceFactory.getPaymentService().paymentRepairSubmit("", contactperson, contactphone, description, estateId, estateRoomId, servicedate, repairImageBeanList, AppContext.INSTANCE.getUserLoginToken(), type, new HttpTask<OnlyStringBean>() {
                                                @Override
                                                public void onSuccessd(OnlyStringBean data) {
                                                    // On success the screen closes and the repair record
                                                    // list opens with the "fix" tab.
                                                    finish();
                                                    CommonUtil.showToast("提交成功");
                                                    HomeRecordActivity.startActivity(FixActivity.this,"fix");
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
                                        // A failed upload adds no bean, so the count never reaches
                                        // the total and nothing is submitted for this tap.
                                        loadingDialog.dismiss();
                                        System.out.println("图片上传失败" + ":第" + finalI + "张");
                                        CommonUtil.showToast("图片上传失败,请重试");
                                    }
                                });
                            }
                        } else {
                                // Same request as the upload path, but with a null image list.
                                ServiceFactory.getPaymentService().paymentRepairSubmit("", contactperson, contactphone, description, estateId, estateRoomId, servicedate, null, AppContext.INSTANCE.getUserLoginToken(), type, new HttpTask<OnlyStringBean>() {
                                    @Override
                                    public void onSuccessd(OnlyStringBean data) {
                                        finish();
                                        CommonUtil.showToast("提交成功");
                                        HomeRecordActivity.startActivity(FixActivity.this,"fix");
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
                } else {
                    loadingDialog.dismiss();
                }
            } else {
                // With no contact, the add-contact screen opens, since submitting needs the name
                // and phone.
                loadingDialog.dismiss();
                CommonUtil.showToast("联系人信息为空");
                AddContactActivity.startActivity(FixActivity.this);

            }
        } else if (v.getId() == iv_camera.getId()) {
            // Asks whether to use the camera or the album; each choice first checks a permission
            // and, when the check fails, only shows a toast.
            final ChoicePicDialog choicePicDialog = new ChoicePicDialog(FixActivity.this);
            choicePicDialog.setOnChoiceListener(new ChoicePicDialog.OnChoiceListener() {
                @Override
                public void onClick(ChoicePicDialog.MENUITEM menuitem) {
                    if (menuitem == ChoicePicDialog.MENUITEM.CAMERA) {
                        if (PermissionUtil.checkPermission(FixActivity.this, Manifest.permission.CAMERA)) {
                            if (FileUtil.existsSdcard()) {
                                // Makes sure the image directory exists before the camera opens.
                                file = new File(imageUpLoadUtil.getImgPath());
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Request code 101 is the one onActivityResult handles as a camera
                                // result.
                                startActivityForResult(intent, 101);
                            } else {
                                CommonUtil.showToast("沒有存储卡，不能拍照");
                            }
                        } else {
                            CommonUtil.showToast("没用相机权限,请打开相应权限");
                        }
                    } else if (menuitem == ChoicePicDialog.MENUITEM.PHOTO) {

                        // The album is gated on storage permission; any image type may be picked,
                        // and the result comes back under request code 102.
                        if (PermissionUtil.checkPermission(FixActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Intent openAlbumIntent = new Intent(
                                    Intent.ACTION_GET_CONTENT);
                            openAlbumIntent.setType("image/*");
                            startActivityForResult(openAlbumIntent, 102);
                        } else {
                            CommonUtil.showToast("没有存储权限,请打开相应权限");
                        }
                    }
                }
            });
            choicePicDialog.show();

        } else if (v.getId() == rl_fixtime.getId() || v.getId() == tv_housetime.getId()) {
            // A new dialog is built on each tap, limited by the date bound from setData.
            timePickerDialog = new TimePickerDialog(FixActivity.this, contactdate);
            timePickerDialog.onDate(new TimePickerDialog.onDateSelected() {
                @Override
                public void onDateSelected(String date) {
                    // The whole selected string is kept for submission, but the field shows only
                    // the text before the first space.
                    servicedate = date;
                    tv_housetime.setText(date.split(" ")[0]);
                }
            });
            if (timePickerDialog.isShowing()) {
                timePickerDialog.dismiss();
            } else {
                timePickerDialog.showAtLocation(rl_fixtime, Gravity.BOTTOM, 0, 0);
            }
        } else if (v.getId() == iv_title_back.getId() || v.getId() == rl_titleback.getId()) {
            finish();
        }
    }

    /**
     * Rebuilds the whole thumbnail row from the list on each call. The camera button is hidden at
     * three or more photos, and the counter shows the count out of 3.
     */
    public void setPhotoImage(final ArrayList<UpLoadImageBean> photoList) {
        ll_addpic_layout.removeAllViews();
        if (photoList.size() >= 3) {
            iv_camera.setVisibility(View.GONE);
        } else {
            iv_camera.setVisibility(View.VISIBLE);
        }
        tv_picno.setText("上传照片(" + photoList.size() + "/3)");

        for (int i = 0; i < photoList.size(); i++) {
            final int pos = i;
            // Inflated with no parent, so the shared layout params are set by hand before the view
            // is added.
            picView = mlayoutInflate.inflate(R.layout.item_evapic, null);
            picView.setLayoutParams(params);
            iv_pic = (ImageView) picView.findViewById(R.id.iv_pic);
            iv_picdelete = (ImageView) picView.findViewById(R.id.iv_picdelete);
            iv_pic.setImageBitmap(photoList.get(i).getUploadImageBitMap());
            ll_addpic_layout.addView(picView);
            iv_picdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list and the row are changed at the same index. The full rebuild that
                    // follows then captures fresh positions, because each later thumbnail moves
                    // down by one.
                    photoList.remove(pos);
                    ll_addpic_layout.removeViewAt(pos);
                    setPhotoImage(photoList);
                }
            });
        }
    }
}
