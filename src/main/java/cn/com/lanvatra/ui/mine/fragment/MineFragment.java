/*
 * Renders the personal-center screen and routes its taps to other screens. initView, run from
 * onActivityCreated, binds the views and registers this fragment as their click listener, so every
 * tap lands in onClick, which dispatches on the view id. Each time the fragment resumes, setData
 * checks the stored login token. With a token it asks the user service for the center data, fills
 * the name, avatar, points, unread-order badge and verification icon, and primes the shared status
 * dialog. Without one it shows logged-out placeholders. Many tap targets require a token and
 * otherwise open the login screen, while several also branch on the statuses cached in
 * userInfoBean.
 */
package cn.com.lanvatra.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseFragment;
import cn.com.lanvatra.bean.UserInfoBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.auth.AuthManageActivity;
import cn.com.lanvatra.ui.auth.RealNameAuthStepOneActivity;
import cn.com.lanvatra.ui.estatemanagement.EstateManagementActivity;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.mine.FeedBackActivity;
import cn.com.lanvatra.ui.mine.HomeRecordActivity;
import cn.com.lanvatra.ui.mine.InviteActivity;
import cn.com.lanvatra.ui.mine.MyCoinActivity;
import cn.com.lanvatra.ui.mine.MyCollectionActivity;
import cn.com.lanvatra.ui.mine.MyHouseActivity;
import cn.com.lanvatra.ui.mine.PrivateHouseKeeperActivity;
import cn.com.lanvatra.ui.mine.SettingActivity;
import cn.com.lanvatra.ui.mine.UserManageActivity;
import cn.com.lanvatra.ui.perviewimage.PreviewImageActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.widget.customdialog.AuthStatusDialog;
import cn.com.lanvatra.widget.customdialog.CallPhoneDialog;
import cn.com.lanvatra.widget.customdialog.SignDialog;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 功能:个人中心fragment;
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ll_usermanagelayout;//查看个人信息
    private RelativeLayout rl_myhouselayout;
    private RelativeLayout rl_houserecord;//房屋记录
    private RelativeLayout rl_fixrecord;//维修记录
    private RelativeLayout rl_ordercenter;// 订单中心
    private RelativeLayout rl_privatehousekeeper;//我的私人管家
    private RelativeLayout rl_morelayout;//更多
    private RelativeLayout rl_myprofit;//我的权益
    private RelativeLayout rl_mycollection;//我的收藏
    private RelativeLayout rl_feedback;//意见反馈
    private RelativeLayout rl_invite;//邀请好友
    /**
     * Container for the lower menu rows; it is bound in initView but is given no click listener.
     */
    private LinearLayout rl_minebottomlayout;//个人中心底部布局layout
    private TextView tv_username;//用户名称
    private ImageView iv_sign;//签到
    private TextView tv_coinvalue;//积分数量
    /**
     * Badge on the order-center row; setData shows it only when the unread count is non-zero.
     */
    private TextView tv_orderunreadno;//订单未读数量
    private RoundedImageView riv_head;//圆角头像
    private RelativeLayout rl_setting;//设置页面
    private ImageView iv_setting;//设置
    /**
     * Top area holding avatar and nickname; tapping it opens the profile editor, or the login
     * screen when there is no token.
     */
    private RelativeLayout rl_userinfolayout;//个人中心顶部布局头像+昵称
    private RelativeLayout rl_minetoplayout;//个人中心顶部layout
    private ImageView iv_authstates;//实名认证状态
    private RelativeLayout rl_timecoin;//积分
    private RelativeLayout rl_mallorder;//商城订单
    private RelativeLayout rl_sign;//签到
    private RelativeLayout title;

    /**
     * Latest user-center response. It stays blank (statuses 0, no avatar) until the first
     * successful load and keeps its last value after a failed one. The click handlers below read it.
     */
    private UserInfoBean userInfoBean = new UserInfoBean();//用户信息实体
    /**
     * One dialog shared by the setData callback and the click handlers. setData sets its code and
     * message for history statuses 2 and 3, and the house, repair, order and private-keeper taps
     * show or hide it, so whatever text it holds comes from the last successful load.
     */
    private AuthStatusDialog authStatusDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are looked up here rather than in onCreate, so they exist before onResume first
        // calls setData.
        super.onActivityCreated(savedInstanceState);
        //初始化view
        initView(contentView);
        // Needs the host activity, which is available once onActivityCreated runs.
        authStatusDialog = new AuthStatusDialog(getActivity());
    }

    @Override
    public void onResume() {
        // Reloading on every resume means the header reflects changes made on screens opened from
        // here, such as a new avatar or a changed verification status, once the user comes back.
        super.onResume();

        //设置数据
        setData();
    }

    /**
     * 功能:设置数据;
     *
     */
    private void setData() {
        // The token decides between a server load and the logged-out placeholders; an empty or
        // null token counts as logged out.
        String userLoginToken = AppContext.INSTANCE.getUserLoginToken();
        if (!TextUtils.isEmpty(userLoginToken)) {
            // The callback updates views directly, so it assumes initView has already bound them;
            // the empty first argument is passed as is.
            ServiceFactory.getUserService().userCenterInit("",AppContext.INSTANCE.getUserLoginToken(), new HttpTask<UserInfoBean>() {
                @Override
                public void onSuccessd(UserInfoBean data) {
                    if (data != null) {
                        // Cache the whole response so later taps branch on the newest statuses
                        // rather than on the blank initial bean.
                        userInfoBean = data;

                        //用户名
                        tv_username.setText(data.getNickname());

                        //头像
                        ImageLoaderUtil.display(data.getAvatar(), riv_head);

                        //积分数量
                        tv_coinvalue.setText(data.getIntegral() + "");

                        //未读订单数量
                        if (data.getOrderCenterCount() != 0) {
                            // Example: a count of 3 shows the badge with the text "3", while a
                            // count of 0 takes the else branch and hides it.
                            tv_orderunreadno.setVisibility(View.VISIBLE);
                            tv_orderunreadno.setText(data.getOrderCenterCount() + "");
                        } else {
                            tv_orderunreadno.setVisibility(View.GONE);
                        }

                        // Made visible before the switch, so a status outside 0 to 4 keeps
                        // whatever icon was displayed before, or no image on the first load.
                        iv_authstates.setVisibility(View.VISIBLE);
                        //根据实名认证状态显示图标
                        switch (data.getCertificateStatus()) {
                            // Each known certificate status maps to one bundled icon, loaded
                            // through the same image loader used for remote avatars by turning the
                            // resource id into a path.
                            case 0://审核中
                                ImageLoaderUtil.display(CommonUtil.getimgDrawablePath(R.mipmap.icon_authing), iv_authstates);
                                break;
                            case 1://认证失败
                                ImageLoaderUtil.display(CommonUtil.getimgDrawablePath(R.mipmap.icon_authrefused), iv_authstates);
                                break;
                            case 2://已认证
                                ImageLoaderUtil.display(CommonUtil.getimgDrawablePath(R.mipmap.icon_authed), iv_authstates);
                                break;
                            case 3://证件审核中
                                ImageLoaderUtil.display(CommonUtil.getimgDrawablePath(R.mipmap.icon_cardauthing), iv_authstates);
                                break;
                            case 4://未实名
                                ImageLoaderUtil.display(CommonUtil.getimgDrawablePath(R.mipmap.icon_noauth), iv_authstates);
                                break;
                            default:
                                break;
                        }
                    }

                    // Reached with null only when the first block was skipped; it stops the
                    // history-status switch from dereferencing a null response.
                    if (data == null) {
                        return;
                    }

                    // Only statuses 2 and 3 get a dialog message; the true flag is passed through
                    // to the dialog unchanged. Other values leave the dialog as it was, which is
                    // harmless because those statuses never show it.
                    switch (data.getCertificationHistoryStatus()) {
                        case 2://房屋认证未完成
                            authStatusDialog.setCodeAndMsg(data.getCertificationHistoryStatus() + "","你的房屋认证审核尚未完成,查看详情",true);
                            break;
                        case 3://未进行住户认证
                            authStatusDialog.setCodeAndMsg(data.getCertificationHistoryStatus() + "","尚未进行住户认证,物业管理板块只对云溪家园认证住户开放",true);
                            break;
                    }
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // Matches the server's exact error text. Only that message clears the login
                    // state, and other failures leave the current views and cached bean untouched.
                    if ("登录令牌失效，请重新用账号密码登录或者第三方账号登录".equals(msg)) {//登录过期，需要重新登录
                        AppContext.INSTANCE.loginOut();
                    }
                }
            });
        } else {
            // Placeholders for the logged-out state. The order badge is hidden; userInfoBean is not
            // touched here.
            CommonUtil.showToast("没有登录");
            tv_orderunreadno.setVisibility(View.GONE);
            tv_username.setText("请登录");
            tv_coinvalue.setText("0");
            iv_authstates.setVisibility(View.GONE);
            // Resets the avatar to the bundled default head through a drawable-scheme path built
            // from the resource id.
            ImageLoaderUtil.display("drawable://" + R.mipmap.icon_default_head, riv_head);
        }
    }

    /**
     * 功能:初始化view;
     *
     * @param view
     */
    private void initView(View view) {
        // The casts must match the widget types in the fragment_mine layout, or the lookup fails
        // with a ClassCastException at startup.
        iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        iv_sign = (ImageView) view.findViewById(R.id.iv_sign);
        rl_sign = (RelativeLayout) view.findViewById(R.id.rl_sign);
        title = (RelativeLayout) view.findViewById(R.id.title);
        riv_head = (RoundedImageView) view.findViewById(R.id.riv_head);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        tv_coinvalue = (TextView) view.findViewById(R.id.tv_coinvalue);
        ll_usermanagelayout = (LinearLayout) view.findViewById(R.id.ll_usermanagelayout);
        rl_minetoplayout = (RelativeLayout) view.findViewById(R.id.rl_minetoplayout);
        rl_myhouselayout = (RelativeLayout) view.findViewById(R.id.rl_myhouselayout);
        rl_houserecord = (RelativeLayout) view.findViewById(R.id.rl_houserecord);
        rl_fixrecord = (RelativeLayout) view.findViewById(R.id.rl_fixrecord);
        rl_ordercenter = (RelativeLayout) view.findViewById(R.id.rl_ordercenter);
        rl_privatehousekeeper= (RelativeLayout) view.findViewById(R.id.rl_privatehousekeeper);
        rl_morelayout = (RelativeLayout) view.findViewById(R.id.rl_morelayout);
        rl_myprofit = (RelativeLayout) view.findViewById(R.id.rl_myprofit);
        rl_mycollection = (RelativeLayout) view.findViewById(R.id.rl_mycollection);
        rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rl_invite = (RelativeLayout) view.findViewById(R.id.rl_invite);
        rl_minebottomlayout = (LinearLayout) view.findViewById(R.id.rl_minebottomlayout);
        iv_authstates = (ImageView) view.findViewById(R.id.iv_authstates);
        rl_userinfolayout = (RelativeLayout) view.findViewById(R.id.rl_userinfolayout);
        tv_orderunreadno = (TextView) view.findViewById(R.id.tv_orderunreadno);
        rl_minetoplayout = (RelativeLayout) view.findViewById(R.id.rl_minetoplayout);
        rl_timecoin = (RelativeLayout) view.findViewById(R.id.rl_timecoin);
        rl_mallorder = (RelativeLayout) view.findViewById(R.id.rl_mallorder);

        // Every registration points at this fragment, so adding a new tappable view means
        // registering it here and adding a matching id branch in onClick.
        rl_timecoin.setOnClickListener(this);
        rl_invite.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_mycollection.setOnClickListener(this);
        ll_usermanagelayout.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        rl_privatehousekeeper.setOnClickListener(this);
        rl_mycollection.setOnClickListener(this);
        rl_userinfolayout.setOnClickListener(this);
        rl_houserecord.setOnClickListener(this);
        rl_fixrecord.setOnClickListener(this);
        rl_ordercenter.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        rl_minetoplayout.setOnClickListener(this);
        rl_myprofit.setOnClickListener(this);
        iv_authstates.setOnClickListener(this);
        riv_head.setOnClickListener(this);
        rl_mallorder.setOnClickListener(this);
        rl_myhouselayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are read from the bound fields instead of being compared to R.id constants, so the
        // chain depends on each field having been bound in initView.
        int i = v.getId();
        if (i == ll_usermanagelayout.getId()) {//编辑
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                // Avatar and nickname come from the cached bean, so before the first successful
                // load the profile screen receives its blank values.
                UserManageActivity.startActivity(getActivity(), userInfoBean.getAvatar(), userInfoBean.getNickname());
            } else {
                CommonUtil.showToast("请登录");
                LoginActivity.startActivity(getActivity());
            }
        } else if (i == rl_setting.getId() || i == iv_setting.getId()) {//设置
            // Settings opens whether or not the user is logged in.
            SettingActivity.startActivity(getActivity());
        } else if (i == rl_feedback.getId()) {//意见反馈
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                FeedBackActivity.startActivity(getActivity());
            } else {
                CommonUtil.showToast("请登录");
                LoginActivity.startActivity(getActivity());
            }
        } else if (i == rl_privatehousekeeper.getId()) {//私人管家
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                // Status 1 opens the private keeper screen, while 2 and 3 toggle the status dialog
                // primed by setData. Any other value, including the 0 of a blank bean before the
                // first load, does nothing.
                switch (userInfoBean.getCertificationHistoryStatus()) {
                    case 1://有上下级
                        PrivateHouseKeeperActivity.startActivity(getActivity());
                        break;
                    case 2://房屋认证未完成
                        // A second tap while the dialog is up closes it and returns, so the entry
                        // acts as a toggle rather than reopening the dialog.
                        if (authStatusDialog.isShowing()) {
                            authStatusDialog.dismiss();
                            return;
                        }
                        authStatusDialog.show();
                        break;
                    case 3://未住户认证
                        if (authStatusDialog.isShowing()) {
                            authStatusDialog.dismiss();
                            return;
                        }
                        authStatusDialog.show();
                        break;
                }
            } else {
                CommonUtil.showToast("请登录");
                LoginActivity.startActivity(getActivity());
            }
        } else if (i == rl_mycollection.getId()) {//我的收藏
            // Opens without a token check, unlike the neighbouring entries.
            MyCollectionActivity.startActivity(getActivity());
        } else if (i == rl_userinfolayout.getId()) {//头像跳转我的个人信息
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                // Until the first load finishes, the page opens with no avatar or name.
                if(userInfoBean!=null){
                    UserManageActivity.startActivity(getActivity(), userInfoBean.getAvatar(),userInfoBean.getNickname());
                }
            } else {//未登录
                LoginActivity.startActivity(getActivity());
            }
        } else if (i == rl_houserecord.getId()) {//房屋记录
            // The token is read again at tap time, so a logout triggered in setData takes effect
            // here even though the screen still shows the old header.
            String userLoginToken = AppContext.INSTANCE.getUserLoginToken();
            if (TextUtils.isEmpty(userLoginToken)) {
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(getActivity());
            } else {
                switch (userInfoBean.getCertificationHistoryStatus()) {
                    case 1://有上下级
                        // House and repair records share one screen, told apart only by the
                        // "house" or "fix" mode string.
                        HomeRecordActivity.startActivity(getActivity(), "house");
                        break;
                    case 2://房屋认证未完成
                        if (authStatusDialog.isShowing()) {
                            authStatusDialog.dismiss();
                            return;
                        }
                        authStatusDialog.show();
                        break;
                    case 3://未住户认证
                        if (authStatusDialog.isShowing()) {
                            authStatusDialog.dismiss();
                            return;
                        }
                        authStatusDialog.show();
                        break;
                }
            }
        } else if (i == rl_fixrecord.getId()) {//维修记录
            String userLoginToken = AppContext.INSTANCE.getUserLoginToken();
            if (TextUtils.isEmpty(userLoginToken)) {
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(getActivity());
            } else {
                switch (userInfoBean.getCertificationHistoryStatus()) {
                    case 1://有上下级信息
                        // Same target as house records, but in "fix" mode; the history-status gate
                        // below matches the house-record branch case for case.
                        HomeRecordActivity.startActivity(getActivity(), "fix");
                        break;
                    case 2://房屋认证未完成
                        if (authStatusDialog.isShowing()) {
                            authStatusDialog.dismiss();
                            return;
                        }
                        authStatusDialog.show();
                        break;
                    case 3://未住户认证
                        if (authStatusDialog.isShowing()) {
                            authStatusDialog.dismiss();
                            return;
                        }
                        authStatusDialog.show();
                        break;
                }
            }
        } else if (i == rl_ordercenter.getId()) {//订单中心
            String userLoginToken = AppContext.INSTANCE.getUserLoginToken();
            if (TextUtils.isEmpty(userLoginToken)) {
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(getActivity());
            } else {
                switch (userInfoBean.getCertificationHistoryStatus()) {
                    case 1://有上下级信息
                        // The order center opens the property-management screen in "order" mode,
                        // behind the same history-status gate as the record entries.
                        EstateManagementActivity.startActivity(getActivity(), "order");//跳转物业管理
                        break;
                    case 2://房屋认证未完成
                        if (authStatusDialog.isShowing()) {
                            authStatusDialog.dismiss();
                            return;
                        }
                        authStatusDialog.show();
                        break;
                    case 3://未住户认证
                        if (authStatusDialog.isShowing()) {
                            authStatusDialog.dismiss();
                            return;
                        }
                        authStatusDialog.show();
                        break;
                }
            }
        } else if (i == rl_invite.getId()) {//邀请好友
            // Invite, like settings, needs no login.
            InviteActivity.startActivity(getActivity());//跳转到邀请好友页面
        } else if (i == rl_sign.getId()) {//签到
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                // A fresh sign-in dialog is built on every tap; nothing keeps a reference to it
                // after show.
                SignDialog signDialog = new SignDialog(getActivity());
                signDialog.show();
            } else {
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(getActivity());
            }
        } else if (i == rl_myprofit.getId()) {//我的权益
            // Built with two empty strings on every tap, then shown unless it is already showing.
            CallPhoneDialog callPhoneDialog = new CallPhoneDialog(getActivity(),"","");
            if(callPhoneDialog.isShowing()){
                callPhoneDialog.dismiss();
            }else{
                callPhoneDialog.show();
            }
        } else if (i == iv_authstates.getId()) {//实名认证
            // Statuses 0 to 3 all open the verification management screen, and only 4, not yet
            // verified, starts the real-name flow at its first step. There is no token check, but
            // the icon is hidden while logged out, so it can only be tapped after a load.
            switch (userInfoBean.getCertificateStatus()) {
                case 0://审核中
                    AuthManageActivity.startActivity(getActivity());
                    break;
                case 1://认证失败
                    AuthManageActivity.startActivity(getActivity());
                    break;
                case 2://已认证
                    AuthManageActivity.startActivity(getActivity());
                    break;
                case 3://证件审核中
                    AuthManageActivity.startActivity(getActivity());
                    break;
                case 4://未实名
                    RealNameAuthStepOneActivity.startActivity(getActivity());
                    break;
            }
        } else if (i == rl_timecoin.getId()) {//积分
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                MyCoinActivity.startActivity(getActivity());
            } else {
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(getActivity());
            }
        } else if (i == riv_head.getId()) {//头像
            if(!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())){
                // Preview opens only for a non-empty avatar URL; with no avatar the tap is ignored
                // without a message.
                if(!TextUtils.isEmpty(userInfoBean.getAvatar())){
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(userInfoBean.getAvatar());
                    // The preview screen takes a list and a start index, so the single avatar is
                    // wrapped in a one-element list and opened at index 0.
                    PreviewImageActivity.startActivity(getActivity(),0,imageUrls);
                }
            } else {
                CommonUtil.showToast("未登录,请登录");
                LoginActivity.startActivity(getActivity());
            }
        } else if (i == rl_myhouselayout.getId()) {//我的房屋
            // Opens the house screen directly, with no login or status check.
            MyHouseActivity.startActivity(getActivity());
        } else if (i == rl_mallorder.getId()) {//商城订单

        }
    }
}
