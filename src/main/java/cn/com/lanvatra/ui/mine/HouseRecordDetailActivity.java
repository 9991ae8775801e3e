/*
 * Shows one housekeeping or repair request, chosen by the "type" and "id" extras that
 * startActivity puts on the Intent. onCreate reads those extras and sets the title and type label.
 * onResume then calls setData each time the screen comes forward, so the record is fetched again
 * after returning from the image preview. setData shows the shared loading dialog and asks the
 * payment service for the matching kind of record. On reply it fills the text fields, hides the
 * staff and finish rows when their values are empty, and loads up to three images. imageList is
 * shared between the fetch callbacks and onClick, which hands it to the preview screen.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.HouseRecordDetailBean;
import cn.com.lanvatra.bean.RepairDetailBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.perviewimage.PreviewImageActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.ArrayList;

public class HouseRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private ImageView iv_one, iv_two, iv_three;
    private TextView tv_title_txt, tv_submittime, tv_hopetime, tv_type, tv_describe, tv_fixperson, tv_finishtime, tv_typeun;
    private TextView tv_contactinfo, tv_contactaddress;
    private RelativeLayout rl_titleback, rl_servicepersonlayout, rl_finishlayout;
    /**
     * Either "house" or "fix" selects the title and the service call; any other value leaves the
     * title unset, and setData then only shows the loading dialog.
     */
    private String type;
    /**
     * Record id from the Intent; it is -1 when the extra is missing and is passed to the service
     * as is.
     */
    private int id;
    private LinearLayout ll_imagelayout;
    /**
     * Every image of the record, not only the three shown; filled by the fetch callbacks and
     * passed whole to the preview screen.
     */
    private ArrayList<String> imageList;
    private TextView tv_noimage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houserecorddetail, true);
        type = getIntent().getStringExtra("type");
        id = getIntent().getIntExtra("id", -1);
        // Created before initView and before any fetch, so onClick has a list to pass even before
        // a fetch has finished.
        imageList = new ArrayList<>();
        initView();
        // Only the title and the type label differ between the two kinds; the other labels come
        // from the layout.
        if ("house".equals(type)) {
            setTitleText("家政详情");
            tv_typeun.setText("家政类別");
        } else if ("fix".equals(type)) {
            setTitleText("维修详情");
            tv_typeun.setText("维修类別");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the data each time the screen returns to
        // the front.
        setData();
    }

    public void setData() {
        // Shown before the request; each callback dismisses it on both success and failure.
        loadingDialog.show();
        if ("house".equals(type)) {
            ServiceFactory.getPaymentService().paymentHouseKeepingDetail(id, new HttpTask<HouseRecordDetailBean>() {
                @Override
                public void onSuccessd(HouseRecordDetailBean data) {
                    loadingDialog.dismiss();
                    tv_contactinfo.setText(data.getContactInfo());
                    tv_contactaddress.setText(data.getLocation());
                    tv_describe.setText(data.getDescription());
                    tv_hopetime.setText(data.getExpectTime());
                    tv_submittime.setText(data.getSubmitTime());
                    tv_type.setText(data.getTypeContent());
                    // Empty or null staff info hides the whole staff row instead of showing a
                    // blank value.
                    if (!TextUtils.isEmpty(data.getStaffInfo())) {
                        rl_servicepersonlayout.setVisibility(View.VISIBLE);
                        tv_fixperson.setText(data.getStaffInfo());
                    } else {
                        rl_servicepersonlayout.setVisibility(View.GONE);
                    }
                    // The confirm time follows the same rule and is shown in the finish row.
                    if (!TextUtils.isEmpty(data.getConfirmTime())) {
                        rl_finishlayout.setVisibility(View.VISIBLE);
                        tv_finishtime.setText(data.getConfirmTime());
                    } else {
                        rl_finishlayout.setVisibility(View.GONE);
                    }

                    // An empty image list shows the no-image text in place of the image row.
                    if (data.getImages().size() == 0) {
                        tv_noimage.setVisibility(View.VISIBLE);
                        ll_imagelayout.setVisibility(View.GONE);
                    } else {
                        tv_noimage.setVisibility(View.GONE);
                        ll_imagelayout.setVisibility(View.VISIBLE);
                        // Clearing first makes a refetch from onResume replace the previous list
                        // instead of adding to it.
                        imageList.clear();
                        imageList.addAll(data.getImages());
                        // Only the first three images get a view. With five images, indexes 3 and
                        // 4 are skipped here but stay in imageList for the preview. With one
                        // image, iv_two and iv_three keep whatever they showed before.
                        for (int i = 0; i < data.getImages().size(); i++) {
                            if (i == 0) {
                                ImageLoaderUtil.display(data.getImages().get(0), iv_one);
                            } else if (i == 1) {
                                ImageLoaderUtil.display(data.getImages().get(1), iv_two);
                            } else if (i == 2) {
                                ImageLoaderUtil.display(data.getImages().get(2), iv_three);
                            }
                        }

                    }

                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // On failure the fields keep their earlier content and only the service
                    // message is shown.
                    loadingDialog.dismiss();
                    CommonUtil.showToast(msg);
                }
            });
        } else if ("fix".equals(type)) {
            // The repair branch fills the same views from a RepairDetailBean.
            ServiceFactory.getPaymentService().paymentRepairDetail(id, new HttpTask<RepairDetailBean>() {
                @Override
                public void onSuccessd(RepairDetailBean data) {
                    loadingDialog.dismiss();
                    tv_contactinfo.setText(data.getContactInfo());
                    tv_contactaddress.setText(data.getLocation());
                    tv_describe.setText(data.getDescription());
                    tv_hopetime.setText(data.getExpectTime());
                    tv_submittime.setText(data.getSubmitTime());
                    tv_type.setText(data.getTypeContent());
                    if (!TextUtils.isEmpty(data.getStaffInfo())) {
                        rl_servicepersonlayout.setVisibility(View.VISIBLE);
                        tv_fixperson.setText(data.getStaffInfo());
                    } else {
                        rl_servicepersonlayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.getConfirmTime())) {
                        rl_finishlayout.setVisibility(View.VISIBLE);
                        tv_finishtime.setText(data.getConfirmTime());
                    } else {
                        rl_finishlayout.setVisibility(View.GONE);
                    }

                    if (data.getImages().size() == 0) {
                        tv_noimage.setVisibility(View.VISIBLE);
                        ll_imagelayout.setVisibility(View.GONE);
                    } else {
                        tv_noimage.setVisibility(View.GONE);
                        ll_imagelayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < data.getImages().size(); i++) {
                            if (i == 0) {
                                ImageLoaderUtil.display(data.getImages().get(0), iv_one);
                            } else if (i == 1) {
                                ImageLoaderUtil.display(data.getImages().get(1), iv_two);
                            } else if (i == 2) {
                                ImageLoaderUtil.display(data.getImages().get(2), iv_three);
                            }
                        }
                    }

                    if (data.getImages().size() == 0) {
                        tv_noimage.setVisibility(View.VISIBLE);
                        ll_imagelayout.setVisibility(View.GONE);
                    } else {
                        tv_noimage.setVisibility(View.GONE);
                        ll_imagelayout.setVisibility(View.VISIBLE);
                        // In the repair branch imageList is refreshed here, so the preview gets
                        // the latest list.
                        imageList.clear();
                        imageList.addAll(data.getImages());
                        for (int i = 0; i < data.getImages().size(); i++) {
                            if (i == 0) {
                                ImageLoaderUtil.display(data.getImages().get(0), iv_one);
                            } else if (i == 1) {
                                ImageLoaderUtil.display(data.getImages().get(1), iv_two);
                            } else if (i == 2) {
                                ImageLoaderUtil.display(data.getImages().get(2), iv_three);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    loadingDialog.dismiss();
                    CommonUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * Callers must pass "house" or "fix" as type; id is the record to fetch.
     */
    public static void startActivity(Context context, String type, int id) {
        Intent intent = new Intent(context, HouseRecordDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Binds the views and sets this activity as click listener on most of them, but onClick only
     * reacts to the back controls and the image views, so taps on the other views do nothing.
     */
    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        tv_submittime = (TextView) findViewById(R.id.tv_submittime);
        tv_submittime.setOnClickListener(this);
        tv_hopetime = (TextView) findViewById(R.id.tv_hopetime);
        tv_hopetime.setOnClickListener(this);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_describe.setOnClickListener(this);

        iv_one = (ImageView) findViewById(R.id.iv_one);
        iv_one.setOnClickListener(this);
        iv_two = (ImageView) findViewById(R.id.iv_two);
        iv_two.setOnClickListener(this);
        iv_three = (ImageView) findViewById(R.id.iv_three);
        iv_three.setOnClickListener(this);

        tv_contactinfo = (TextView) findViewById(R.id.tv_contactinfo);
        tv_contactinfo.setOnClickListener(this);
        tv_contactaddress = (TextView) findViewById(R.id.tv_contactaddress);
        tv_contactaddress.setOnClickListener(this);
        tv_fixperson = (TextView) findViewById(R.id.tv_fixperson);
        tv_fixperson.setOnClickListener(this);
        rl_servicepersonlayout = (RelativeLayout) findViewById(R.id.rl_servicepersonlayout);
        rl_servicepersonlayout.setOnClickListener(this);
        tv_finishtime = (TextView) findViewById(R.id.tv_finishtime);
        tv_finishtime.setOnClickListener(this);
        rl_finishlayout = (RelativeLayout) findViewById(R.id.rl_finishlayout);
        rl_finishlayout.setOnClickListener(this);
        tv_typeun = (TextView) findViewById(R.id.tv_typeun);
        tv_noimage = (TextView) findViewById(R.id.tv_noimage);
        ll_imagelayout = (LinearLayout) findViewById(R.id.ll_imagelayout);
        ll_imagelayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // This local id shadows the record id field; it holds the clicked view's id.
        int id = v.getId();
        // Either the back icon or the layout around it closes the screen.
        if (id == iv_title_back.getId() || id == rl_titleback.getId()) {
            finish();
        } else if (id == ll_imagelayout.getId() || id == iv_one.getId() || id == iv_two.getId() || id == iv_three.getId()) {
            // Any image, or the image row, opens the preview at index 0 whichever image was
            // tapped; tapping iv_three still starts at the first image.
            PreviewImageActivity.startActivity(this, 0, imageList);

        }
    }
}
