/*
 * Shows a seven-day check-in calendar and lets a logged-in user check in for today. onCreate looks
 * up all views in initView and then calls setData, which asks the sign service for the user's
 * check-in config. The streak count lights that many day tiles through setSignedDay. The seven
 * per-day point values fill the award labels and are kept in integralList, and the today flag
 * chooses between the sign button and the already-signed label. Tapping the sign button picks
 * today's points from integralList by the streak count and sends them to the sign service. On
 * success it swaps the button for the label and lights one more tile.
 */
package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.bean.SignBean;
import cn.com.lanvatra.bean.SignConfigBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到Dialog
 *
 */
public class SignDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Used to resolve colors and drawables when a tile is restyled.
     */
    private Context context;
    private ImageView iv_close;                     //关闭
    /**
     * Views come in groups of seven, one per day tile; each tile's layout, day label, award label,
     * icon and signed marker are restyled together by the matching signedXxxDay method.
     */
    private TextView tv_signoneday, tv_signtwoday, tv_signthreeday, tv_signfourday, tv_signfiveday, tv_signsixday, tv_signsevenday;
    private TextView tv_onedayaward, tv_twodayaward, tv_threedayaward, tv_fourdayaward, tv_fivedayaward, tv_sixdayaward, tv_sevendayaward;
    private ImageView iv_signoneday, iv_signtwoday, iv_signthreeday, iv_signfourday, iv_signfiveday, iv_signsixday, iv_signsevenday;
    private ImageView iv_onedaysigned, iv_twodaysigned, iv_threedaysigned, iv_fourdaysigned, iv_fivedaysigned, iv_sixdaysigned, iv_sevendaysigned;
    private RelativeLayout rl_signonedaylayout, rl_signtwodaylayout, rl_signthreedaylayout, rl_signfourdaylayout, rl_signfivedaylayout, rl_signsixdaylayout, rl_signsevendaylayout;
    /**
     * Filled only from the config response and empty until then, which the click handler treats as
     * "not loaded yet".
     */
    private List<Integer> integralList;                   //每签到一日获得的积分数
    private TextView tv_sign, tv_signed;
    /**
     * Zero until the config arrives; used both to light tiles and, modulo 7, to pick today's award
     * index.
     */
    private int signCount;                                //签到次数

    public SignDialog(Context context) {
        super(context);
        this.context = context;
        // Created here so the click guard can call isEmpty() even when no config ever arrives.
        integralList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);
        setCanceledOnTouchOutside(true);            //点击外部是否消失
        // initView must run before setData, because the response callbacks write straight into the
        // views it looks up.
        initView();
        setData();
    }

    private void setData() {
        // No request is made without a login token; the tiles then keep their layout styling and
        // integralList stays empty, so sign taps are ignored.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            ServiceFactory.getSignService().signConfig("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<SignConfigBean>() {
                @Override
                public void onSuccessd(SignConfigBean data) {
                    signCount = data.getSignCount();
                    // setSignedDay handles only 1 to 7, so a count of 0 or above 7 lights no tile.
                    setSignedDay(signCount);
                    // Kept so the click handler can look up today's points after this callback has
                    // finished.
                    integralList.addAll(data.getIntegralList());
                    System.out.println("签到界面:" + data.toString());
                    // Reads indexes 0 to 6 directly, so the response list needs at least seven
                    // values; a shorter list throws IndexOutOfBoundsException here, after the
                    // tiles and integralList were already updated.
                    tv_onedayaward.setText("" + String.valueOf(data.getIntegralList().get(0)));
                    tv_twodayaward.setText("" + String.valueOf(data.getIntegralList().get(1)));
                    tv_threedayaward.setText("" + String.valueOf(data.getIntegralList().get(2)));
                    tv_fourdayaward.setText("" + String.valueOf(data.getIntegralList().get(3)));
                    tv_fivedayaward.setText("" + String.valueOf(data.getIntegralList().get(4)));
                    tv_sixdayaward.setText("" + String.valueOf(data.getIntegralList().get(5)));
                    tv_sevendayaward.setText("" + String.valueOf(data.getIntegralList().get(6)));
                    // Any flag other than 1 or 2 leaves both controls with the visibility they got
                    // from the layout.
                    switch (data.getIsTodaySigned()) {
                        case 1:         //今天已经签到
                            tv_signed.setVisibility(View.VISIBLE);
                            tv_sign.setVisibility(View.GONE);
                            break;
                        case 2:         //今天尚未签到
                            tv_signed.setVisibility(View.GONE);
                            tv_sign.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    CommonUtil.showToast(msg);
                    // Hiding the button keeps the user from signing without config; integralList
                    // is still empty in this case, so a tap would be ignored anyway.
                    tv_sign.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Looks up every view from dialog_sign by id. Only the close icon and the sign button get
     * click handling, and both are routed through this dialog's onClick.
     */
    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_signoneday = (TextView) findViewById(R.id.tv_signoneday);
        iv_signoneday = (ImageView) findViewById(R.id.iv_signoneday);
        tv_onedayaward = (TextView) findViewById(R.id.tv_onedayaward);
        iv_onedaysigned = (ImageView) findViewById(R.id.iv_onedaysigned);
        rl_signonedaylayout = (RelativeLayout) findViewById(R.id.rl_signonedaylayout);
        tv_signtwoday = (TextView) findViewById(R.id.tv_signtwoday);
        iv_signtwoday = (ImageView) findViewById(R.id.iv_signtwoday);
        tv_twodayaward = (TextView) findViewById(R.id.tv_twodayaward);
        iv_twodaysigned = (ImageView) findViewById(R.id.iv_twodaysigned);
        rl_signtwodaylayout = (RelativeLayout) findViewById(R.id.rl_signtwodaylayout);
        tv_signthreeday = (TextView) findViewById(R.id.tv_signthreeday);
        iv_signthreeday = (ImageView) findViewById(R.id.iv_signthreeday);
        tv_threedayaward = (TextView) findViewById(R.id.tv_threedayaward);
        iv_threedaysigned = (ImageView) findViewById(R.id.iv_threedaysigned);
        rl_signthreedaylayout = (RelativeLayout) findViewById(R.id.rl_signthreedaylayout);
        tv_signfourday = (TextView) findViewById(R.id.tv_signfourday);
        iv_signfourday = (ImageView) findViewById(R.id.iv_signfourday);
        tv_fourdayaward = (TextView) findViewById(R.id.tv_fourdayaward);
        iv_fourdaysigned = (ImageView) findViewById(R.id.iv_fourdaysigned);
        rl_signfourdaylayout = (RelativeLayout) findViewById(R.id.rl_signfourdaylayout);
        tv_signfiveday = (TextView) findViewById(R.id.tv_signfiveday);
        iv_signfiveday = (ImageView) findViewById(R.id.iv_signfiveday);
        tv_fivedayaward = (TextView) findViewById(R.id.tv_fivedayaward);
        iv_fivedaysigned = (ImageView) findViewById(R.id.iv_fivedaysigned);
        rl_signfivedaylayout = (RelativeLayout) findViewById(R.id.rl_signfivedaylayout);
        tv_signsixday = (TextView) findViewById(R.id.tv_signsixday);
        iv_signsixday = (ImageView) findViewById(R.id.iv_signsixday);
        tv_sixdayaward = (TextView) findViewById(R.id.tv_sixdayaward);
        iv_sixdaysigned = (ImageView) findViewById(R.id.iv_sixdaysigned);
        rl_signsixdaylayout = (RelativeLayout) findViewById(R.id.rl_signsixdaylayout);
        tv_signsevenday = (TextView) findViewById(R.id.tv_signsevenday);
        iv_signsevenday = (ImageView) findViewById(R.id.iv_signsevenday);
        tv_sevendayaward = (TextView) findViewById(R.id.tv_sevendayaward);
        iv_sevendaysigned = (ImageView) findViewById(R.id.iv_sevendaysigned);
        rl_signsevendaylayout = (RelativeLayout) findViewById(R.id.rl_signsevendaylayout);
        tv_signed = (TextView) findViewById(R.id.tv_signed);
        tv_sign = (TextView) findViewById(R.id.tv_sign);

        iv_close.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
    }


    /**
     * 设置签到的日期
     */
    private void setSignedDay(int day) {
        // Lights tiles cumulatively: a value n from 1 to 7 restyles days 1 through n, so 3 calls
        // the day-one, day-two and day-three methods. Values such as 0 or 8 match no case and
        // change nothing. Tiles are only ever switched to the signed style, never back.
        switch (day) {
            case 1:         //签到1天
                signedOneDay();
                break;
            case 2:         //签到2天
                signedOneDay();
                signedTwoDay();
                break;
            case 3:         //签到3天
                signedOneDay();
                signedTwoDay();
                signedThreeDay();
                break;
            case 4:         //签到4天
                signedOneDay();
                signedTwoDay();
                signedThreeDay();
                signedFourDay();
                break;
            case 5:         //签到5天
                signedOneDay();
                signedTwoDay();
                signedThreeDay();
                signedFourDay();
                signedFiveDay();
                break;
            case 6:         //签到6天
                signedOneDay();
                signedTwoDay();
                signedThreeDay();
                signedFourDay();
                signedFiveDay();
                signedSixDay();
                break;
            case 7:         //签到7天
                signedOneDay();
                signedTwoDay();
                signedThreeDay();
                signedFourDay();
                signedFiveDay();
                signedSixDay();
                signedSevenDay();
                break;

        }
    }

    private void signedOneDay() {
        // Signed style for tile one: gradient_blue_title background, the color_ffcad2ff day label,
        // white award text, the icon_signintegral_w icon and the signed marker made visible. The
        // six methods below apply the same style to their own tile.
        rl_signonedaylayout.setBackgroundResource(R.drawable.gradient_blue_title);
        tv_signoneday.setTextColor(CommonUtil.getColor(context, R.color.color_ffcad2ff));
        tv_onedayaward.setTextColor(CommonUtil.getColor(context, R.color.white));
        iv_signoneday.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_signintegral_w));
        iv_onedaysigned.setVisibility(View.VISIBLE);
    }

    private void signedTwoDay() {
        rl_signtwodaylayout.setBackgroundResource(R.drawable.gradient_blue_title);
        tv_signtwoday.setTextColor(CommonUtil.getColor(context, R.color.color_ffcad2ff));
        tv_twodayaward.setTextColor(CommonUtil.getColor(context, R.color.white));
        iv_signtwoday.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_signintegral_w));
        iv_twodaysigned.setVisibility(View.VISIBLE);
    }

    private void signedThreeDay() {
        rl_signthreedaylayout.setBackgroundResource(R.drawable.gradient_blue_title);
        tv_signthreeday.setTextColor(CommonUtil.getColor(context, R.color.color_ffcad2ff));
        tv_threedayaward.setTextColor(CommonUtil.getColor(context, R.color.white));
        iv_signthreeday.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_signintegral_w));
        iv_threedaysigned.setVisibility(View.VISIBLE);
    }

    private void signedFourDay() {
        rl_signfourdaylayout.setBackgroundResource(R.drawable.gradient_blue_title);
        tv_signfourday.setTextColor(CommonUtil.getColor(context, R.color.color_ffcad2ff));
        tv_fourdayaward.setTextColor(CommonUtil.getColor(context, R.color.white));
        iv_signfourday.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_signintegral_w));
        iv_fourdaysigned.setVisibility(View.VISIBLE);
    }

    private void signedFiveDay() {
        rl_signfivedaylayout.setBackgroundResource(R.drawable.gradient_blue_title);
        tv_signfiveday.setTextColor(CommonUtil.getColor(context, R.color.color_ffcad2ff));
        tv_fivedayaward.setTextColor(CommonUtil.getColor(context, R.color.white));
        iv_signfiveday.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_signintegral_w));
        iv_fivedaysigned.setVisibility(View.VISIBLE);
    }

    private void signedSixDay() {
        rl_signsixdaylayout.setBackgroundResource(R.drawable.gradient_blue_title);
        tv_signsixday.setTextColor(CommonUtil.getColor(context, R.color.color_ffcad2ff));
        tv_sixdayaward.setTextColor(CommonUtil.getColor(context, R.color.white));
        iv_signsixday.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_signintegral_w));
        iv_sixdaysigned.setVisibility(View.VISIBLE);
    }

    private void signedSevenDay() {
        // Tile seven is reached only when setSignedDay gets exactly 7.
        rl_signsevendaylayout.setBackgroundResource(R.drawable.gradient_blue_title);
        tv_signsevenday.setTextColor(CommonUtil.getColor(context, R.color.color_ffcad2ff));
        tv_sevendayaward.setTextColor(CommonUtil.getColor(context, R.color.white));
        iv_signsevenday.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_signintegral_w));
        iv_sevendaysigned.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onStop() {
        // Adds nothing beyond the base dialog's onStop.
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The two handled views are told apart by id; a click from any other view matches neither
        // branch.
        if (v.getId() == iv_close.getId()) {
            this.dismiss();
        }
        //签到
        else if (v.getId() == tv_sign.getId()) {
            // Nothing to sign for until the config has come back.
            if (integralList.isEmpty()) {
                return;
            }
            // signCount days are already done, so index signCount % 7 is today's award. With
            // signCount 3 it reads index 3, the fourth day's points; with 7 it wraps to index 0.
            int integral = integralList.get(signCount % 7);
            System.out.println("签到获得:" + integral);
            // The stored token is sent without a check, but this point is only reached once
            // integralList was filled, and that happens only through the token-gated config
            // request.
            ServiceFactory.getSignService().sign("", integral, AppContext.INSTANCE.getUserLoginToken(), new HttpTask<SignBean>() {
                @Override
                public void onSuccessd(SignBean data) {
                    // Swapping the button for the label stops a second check-in being sent from
                    // this dialog after success.
                    tv_sign.setVisibility(View.GONE);
                    tv_signed.setVisibility(View.VISIBLE);

                    // Lights one more tile; with signCount 3 this calls setSignedDay(4) and
                    // restyles days 1 to 4. signCount keeps the value from the config response.
                    setSignedDay(signCount + 1);
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // On failure only a toast is shown; the button stays visible so the user can
                    // tap again.
                    CommonUtil.showToast(msg);
                }
            });
        }
    }
}
