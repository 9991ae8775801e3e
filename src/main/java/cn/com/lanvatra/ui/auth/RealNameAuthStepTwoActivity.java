/*
 * Second step of real-name house authentication: it takes the room location passed in through the
 * intent, looks up that room's id and its owner phone numbers, then sends a verification code to
 * one of those numbers and checks it. setData chains two requests, roomId and then roomOwner,
 * which fill the phone field and the contact dialog; onClick drives sending and checking the code.
 * A code must first be sent successfully, which stores a key in registerCheckCodeBean, before the
 * next-step button will check it. On success this screen finishes and step three starts with the
 * same location extras plus the looked-up room id. Back presses and the title back views open a
 * cancel dialog instead of closing the screen.
 */
package cn.com.lanvatra.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.EstateRoomIdBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.RegisterCheckCodeBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.customdialog.AuthCancelDialog;
import cn.com.lanvatra.widget.customdialog.AuthContactDialog;
import cn.com.lanvatra.widget.customdialog.CallPhoneDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for every view wired in initView; onClick tells the views
 * apart by id.
 */
public class RealNameAuthStepTwoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 标题栏
     */
    private ImageView iv_title_back;
    /**
     * 标题栏
     */
    private RelativeLayout rl_titleback;
    /**
     * 标题栏
     */
    private RelativeLayout title;
    /**
     * 验证区域
     */
    private LinearLayout ll_houserphonelayout;
    /**
     * 房屋电话
     */
    private TextView tv_houserphone;
    /**
     * 业主变更
     */
    private LinearLayout ll_changelayout;
    /**
     * 获取验证码
     */
    private TextView tv_vaildno;
    /**
     * 验证码
     */
    private EditText et_vaildno;
    /**
     * 验证码框
     */
    private RelativeLayout rl_vaildlayout;
    /**
     * 常用操作
     */
    private TextView tv_customservicer;
    /**
     * 电话联系物管
     */
    private LinearLayout ll_customservicerlayout;
    /**
     * 截图步骤
     */
    private RelativeLayout rl_steplayout;
    /**
     * 下一步
     */
    private TextView tv_next;
    private LinearLayout ll_rootview;
    /**
     * The location values below are copied from the intent in onCreate and passed unchanged to
     * step three; relationType falls back to 1 when the extra is absent.
     */
    private int relationType;
    private String period;
    private String buildingid;
    private String unitid;
    private String roomno;
    private String estateId;
    //此房间的id
    private String estateRoomId;
    /**
     * Created once in onCreate, started each time a code is requested and cancelled in onDestroy.
     */
    private CountDownTimer time;
    /**
     * Only its key is used: it stays empty until certificateSend succeeds, and the next-step
     * branch refuses to check a code until then.
     */
    private RegisterCheckCodeBean registerCheckCodeBean;
    /**
     * Lists the room owner's phone numbers once roomOwner returns; picking one replaces the target
     * phone.
     */
    private AuthContactDialog authContactDialog;
    /**
     * Replaced by the owner list when roomOwner returns a non-empty list.
     */
    private List<String> phoneList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realnameauthsteptwo, false);
        phoneList = new ArrayList<>();
        //获取意图
        relationType = getIntent().getIntExtra("relationType", 1);
        period = getIntent().getStringExtra("period");
        buildingid = getIntent().getStringExtra("buildingid");
        unitid = getIntent().getStringExtra("unitid");
        roomno = getIntent().getStringExtra("roomno");
        estateId = getIntent().getStringExtra("estateId");
        // Starts with no key, so onClick can tell whether a code has been sent from this screen.
        registerCheckCodeBean = new RegisterCheckCodeBean();
        authContactDialog = new AuthContactDialog(this);
        initView();
        //设置数据
        setData();
        if (time == null) {
            // Counts 60 seconds in 1-second ticks; while it runs, the code button shows the
            // seconds left instead of its label and cannot be clicked.
            time = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    //禁止点击
                    tv_vaildno.setClickable(false);
                    // Whole seconds left, padded to two digits: 59999 ms gives "59s" and 5000 ms
                    // gives "05s".
                    String text = String.format("%02d", millisUntilFinished / 1000);
                    tv_vaildno.setText(text + "s");
                }

                @Override
                public void onFinish() {
                    // Restores the button label and clickability so another code can be requested.
                    tv_vaildno.setEnabled(true);
                    tv_vaildno.setClickable(true);
                    tv_vaildno.setText("获取验证码");
                }
            };
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (authContactDialog!=null){
            // Set on every resume; choosing a number in the dialog makes it the phone that the
            // code is sent to and checked against.
            authContactDialog.setOnselectListenr(new AuthContactDialog.onSelectListenr() {
                @Override
                public void onSelect(String str) {
                    authContactDialog.dismiss();
                    tv_houserphone.setText(str);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (time != null) {
            // Stops pending ticks so they no longer update the views of a destroyed activity.
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 设置数据
     */
    public void setData() {
        // Without a login token neither request is made, so the phone field and the contact dialog
        // stay empty.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getAuthService().roomId(buildingid, estateId, period, roomno, unitid, AppContext.INSTANCE.getUserLoginToken(), new HttpTask<EstateRoomIdBean>() {
                @Override
                public void onSuccessd(EstateRoomIdBean data) {
                    if (data != null) {
                        // Kept for step three; it stays null if this lookup fails or returns no
                        // data.
                        estateRoomId = data.getEstateRoomId();
                        // The owner lookup runs only after the room id is known, because it is
                        // keyed by that id.
                        ServiceFactory.getAuthService().roomOwner(data.getEstateRoomId(), new HttpTask<List<String>>() {
                            @Override
                            public void onSuccessd(List<String> data) {
                                // With at least one number, the first becomes the default target
                                // phone; an empty list leaves the field empty.
                                if (data != null && !data.isEmpty()) {
                                    tv_houserphone.setText(data.get(0).toString());
                                    phoneList = data;
                                    authContactDialog.setData(data);
                                }
                            }

                            @Override
                            public void onFailure(String errCode, String msg) {
                                // Failures are logged and shown as a toast; the phone field keeps
                                // its current text.
                                System.out.println("失败:" + errCode + "," + msg);
                                CommonUtil.showToast(msg);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    System.out.println("失败:" + errCode + "," + msg);
                    CommonUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * 开启此Activity
     */
    public static void startActivity(Context context, int relationType, String period, String
            buildingid, String unitid, String roomno, String estateId) {
        // The extra keys must match those read in onCreate, or the values arrive as null (or 1 for
        // relationType).
        Intent intent = new Intent(context, RealNameAuthStepTwoActivity.class);
        intent.putExtra("relationType", relationType);
        intent.putExtra("period", period);
        intent.putExtra("buildingid", buildingid);
        intent.putExtra("unitid", unitid);
        intent.putExtra("roomno", roomno);
        intent.putExtra("estateId", estateId);
        context.startActivity(intent);
    }

    /**
     * Looks up each view and registers this activity as click listener on every view except the
     * code input and the root layout; taps on views that onClick does not test for do nothing.
     */
    private void initView() {
        /**
         * 标题栏
         */
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        /**
         * 标题栏
         */
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        /**
         * 标题栏
         */
        title = (RelativeLayout) findViewById(R.id.title);
        title.setOnClickListener(this);
        /**
         * 验证区域
         */
        ll_houserphonelayout = (LinearLayout) findViewById(R.id.ll_houserphonelayout);
        ll_houserphonelayout.setOnClickListener(this);
        /**
         * 房屋电话
         */
        tv_houserphone = (TextView) findViewById(R.id.tv_houserphone);
        tv_houserphone.setOnClickListener(this);
        /**
         * 业主变更
         */
        ll_changelayout = (LinearLayout) findViewById(R.id.ll_changelayout);
        ll_changelayout.setOnClickListener(this);
        /**
         * 获取验证码
         */
        tv_vaildno = (TextView) findViewById(R.id.tv_vaildno);
        tv_vaildno.setOnClickListener(this);
        /**
         * 验证码
         */
        et_vaildno = (EditText) findViewById(R.id.et_vaildno);
        /**
         * 验证码框
         */
        rl_vaildlayout = (RelativeLayout) findViewById(R.id.rl_vaildlayout);
        rl_vaildlayout.setOnClickListener(this);
        /**
         * 常用操作
         */
        tv_customservicer = (TextView) findViewById(R.id.tv_customservicer);
        tv_customservicer.setOnClickListener(this);
        /**
         * 电话联系物管
         */
        ll_customservicerlayout = (LinearLayout) findViewById(R.id.ll_customservicerlayout);
        ll_customservicerlayout.setOnClickListener(this);
        /**
         * 截图步骤
         */
        rl_steplayout = (RelativeLayout) findViewById(R.id.rl_steplayout);
        rl_steplayout.setOnClickListener(this);
        /**
         * 下一步
         */
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        ll_rootview = (LinearLayout) findViewById(R.id.ll_rootview);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Both inputs are read and trimmed on every click, whichever view was tapped.
        String phone = tv_houserphone.getText().toString().trim();
        String vaildcode = et_vaildno.getText().toString().trim();
        if (id == tv_next.getId()) {
            //下一步
            if (!TextUtils.isEmpty(vaildcode)) {
                // The key itself is not sent; it only shows that a code was sent successfully.
                if (!TextUtils.isEmpty(registerCheckCodeBean.getKey())) {
                    // The typed code is checked against whatever number the phone field holds at
                    // the moment of the tap.
                    ServiceFactory.getUserService().checkRegisterSendCode("CAPTCHA_CERTIFICATE", vaildcode, phone, new HttpTask<OnlyStringBean>() {
                        @Override
                        public void onSuccessd(OnlyStringBean data) {
                            // On success this screen finishes and step three receives the location
                            // extras plus estateRoomId.
                            finish();
                            RealNameAuthStepThreeActivity.startActivity(RealNameAuthStepTwoActivity.this, relationType, period, buildingid, unitid, roomno, estateId, estateRoomId);
                        }

                        @Override
                        public void onFailure(String errCode, String msg) {
                            CommonUtil.showToast(msg);
                        }
                    });
                } else {
                    CommonUtil.showToast("还未获取验证码");
                }

            } else {
                CommonUtil.showToast("请输入验证码");
            }
        } else if (id == tv_vaildno.getId()) {
            //获取验证码
            if (!TextUtils.isEmpty(phone)) {
                // The countdown starts as soon as the request is made, before its result is known.
                time.start();
                ServiceFactory.getUserService().certificateSend(phone, new HttpTask<RegisterCheckCodeBean>() {
                    @Override
                    public void onSuccessd(RegisterCheckCodeBean data) {
                        // Storing the key unlocks the next-step check.
                        registerCheckCodeBean.setKey(data.getKey());
                        CommonUtil.showToast("验证码已发送,请注意查收");
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        CommonUtil.showToast(msg);
                    }
                });
            } else {
                CommonUtil.showToast("请输入电话");
            }
        } else if (id == ll_changelayout.getId()) {
            //业主变更
            if (authContactDialog.isShowing()) {
                authContactDialog.dismiss();
            } else {
                authContactDialog.show();
            }
        } else if (id == iv_title_back.getId() || id == rl_titleback.getId()) {
            //取消本次认证
            AuthCancelDialog authCancelDialog = new AuthCancelDialog(this);
            if (authCancelDialog.isShowing()) {
                authCancelDialog.dismiss();
            } else {
                authCancelDialog.show();
            }
        } else if (id == tv_customservicer.getId()) {
            //电话联系物管
            CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this, "联系物管", "");
            if (callPhoneDialog.isShowing()) {
                callPhoneDialog.dismiss();
            } else {
                callPhoneDialog.show();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK: a back press shows the cancel dialog and skips
        // super.onKeyDown, while other keys get the default handling.
        if (keyCode == 4) {
            //取消本次认证
            AuthCancelDialog authCancelDialog = new AuthCancelDialog(this);
            authCancelDialog.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
