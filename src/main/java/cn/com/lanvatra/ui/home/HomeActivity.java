/*
 * Hosts the main screen: a four-page pager with a bottom tab bar, a once-a-day version check and
 * device report, runtime permission prompts, and the instant-messaging hookup for the stored user.
 * onCreate restores the saved login user, builds the pages through initView and jumps to the
 * requested page. The daily version check then either shows the update dialog or moves on to
 * checkPermissions. Each onResume re-initialises the messaging kit, installs fresh message and
 * connection listeners and, until a login succeeds, starts a messaging login. Tab highlighting is
 * driven only by page-selection events, so taps and swipes update the bar the same way.
 */
package cn.com.lanvatra.ui.home;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.lanvatra.R;
import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.base.adapter.ViewPagerAdapter;
import cn.com.lanvatra.bean.LoginUserBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.VersionBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.find.fragment.FindFragment;
import cn.com.lanvatra.ui.home.fragment.HomeFragment;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.mall.fragment.MallFragment;
import cn.com.lanvatra.ui.mine.fragment.MineFragment;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.PermissionUtil;
import cn.com.lanvatra.util.PreferenceUtil;
import cn.com.lanvatra.widget.customdialog.KickedDialog;
import cn.com.lanvatra.widget.customdialog.VersionUpdateDialog;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWMessageLifeCycleListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Clicks on both the tab layouts and the tab icons arrive through this class's single onClick, and
 * the IM kit, conversation service, listeners and kicked dialog are shared fields that onResume
 * replaces and onDestroy detaches.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_timecoin;
    private RelativeLayout rl_home;
    private RelativeLayout rl_market;
    private RelativeLayout rl_find;
    private RelativeLayout rl_mine;
    private TextView tv_home;
    private TextView tv_market;
    private TextView tv_find;
    private TextView tv_mine;
    private LinearLayout ll_bottom;

    private ImageView icon_home;
    private ImageView icon_market;
    private ImageView icon_find;
    private ImageView icon_mine;
    private ViewPagerPageChangeListener viewPagerPageChangeListener;
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> fragmentList;
    private ViewPager vp_fragment_container;

    private IYWConversationService mConversationService;
    /** Read at construction and again on each resume, once the stored user's kit exists. */
    private YWIMKit ywimKit = LoginSampleHelper.getInstance().getIMKit();
    private IYWConnectionListener mConnectionListener;
    private IYWMessageLifeCycleListener mMessageLifeCycleListener;
    private KickedDialog kickedDialog;
    /**
     * Becomes true only in the messaging login success callback. Until then every onResume starts
     * another login, and a new instance of this activity starts with false again.
     */
    private boolean isImLoginFlag = false;
    /**
     * Same default as the getIntExtra call in onCreate; the value is passed straight to the pager.
     */
    private int index=9;
    /**
     * currentTime is captured in onCreate and written back as lastUpdateTime only when the version
     * request returns data. A failed or empty response leaves the old timestamp, so the check runs
     * again on the next creation.
     */
    private long lastUpdateTime;
    private long currentTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home, false);
        // The dialog is built before any request so that the version callback can fill it in. A
        // cancel with 0 proceeds to the permission check, 1 closes this activity, and any other
        // value does nothing.
        versionUpdateDialog = new VersionUpdateDialog(HomeActivity.this);
        versionUpdateDialog.setListener(new VersionUpdateDialog.onCancelListener() {
            @Override
            public void onCancel(int isForceDownload) {
                if (isForceDownload==0){
                    checkPermissions();
                }else if(isForceDownload==1){
                    finish();
                }
            }
        });
        fragmentList = new ArrayList<>();
         // Copies the persisted user into the shared AppContext; when nothing was stored,
         // AppContext keeps whatever it already held.
         LoginUserBean loginUserBean = PreferenceUtil.get(LanvaTraApplication.getContext(), "loginUser",
                 LoginUserBean.class);
         if (loginUserBean != null) {
             AppContext.INSTANCE.put("loginUser", loginUserBean);
         }
         index = getIntent().getIntExtra("index", 9);
         // The field initializer may have run before a kit existed, in which case the conversation
         // service stays null here and onResume fills it in for a logged-in user.
         if (ywimKit != null){
            mConversationService = ywimKit.getConversationService();
         }
         // initView creates the pager and its adapter, so it must run before setCurrentItem.
         initView();
         // ViewPager clamps an index past its last page to the last page, so the default 9 lands
         // on index 3 with four pages.
         vp_fragment_container.setCurrentItem(index);
        lastUpdateTime = PreferenceUtil.getPrefLong(this, "lastUpdateTime", 0);
        currentTime = System.currentTimeMillis();
        // 24*60*60*1000 is 86,400,000 ms. On first launch the stored value is 0, so the difference
        // is the whole current epoch time and the check runs. Two hours after a saved check the
        // difference is 7,200,000, so both the version check and the device report below are
        // skipped.
        if ((currentTime - lastUpdateTime) > 24 * 60 * 60 * 1000) {
            ServiceFactory.getVersionService().versionGet(1, new HttpTask<VersionBean>() {
                @Override
                public void onSuccessd(VersionBean data) {
                    // With null data neither the timestamp is saved nor the permission check run.
                    if (data != null) {
                        PreferenceUtil.setSettingLong(HomeActivity.this, "lastUpdateTime", currentTime);
                        // The server's version string must parse as an integer. For example, an
                        // installed version of 12 with "13" from the server shows the dialog,
                        // while "12" goes straight to the permission check. On the dialog path the
                        // check waits for a cancel with 0.
                        if (CommonUtil.getAppVersion(HomeActivity.this) <
                                Integer.valueOf(data.getVersionNumber())) {
                            versionUpdateDialog.setData(data.getIsForceDownload(),data.getDownloadUrl());
                            // If the dialog is already visible this call closes it rather than
                            // showing it again.
                            if (versionUpdateDialog.isShowing()) {
                                versionUpdateDialog.dismiss();
                            } else {
                                versionUpdateDialog.show();
                            }
                        } else {
                            checkPermissions();
                        }
                    }
                }

                @Override
                public void onFailure (String errCode, String msg){
                    checkPermissions();
                }
            });

            // 收集屏幕与设备信息并上报
            DisplayMetrics dm = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            String info = "高:" + display.getHeight() + ",宽:" + display.getWidth()
                    + ",屏幕密度比:" + dm.density + ",dpi:" + dm.densityDpi;
            String model = Build.MODEL; // 手机型号
            info += ",手机型号:" + model
                    + ",手机厂商:" + Build.MANUFACTURER
                    + ",手机品牌:" + Build.BRAND
                    + ",系统版本号:" + Build.VERSION.RELEASE; // 系统版本号

            ServiceFactory.getVersionService().adaptationInsert(info, new HttpTask<OnlyStringBean>() {
                @Override
                public void onSuccessd(OnlyStringBean data) {
                }

                @Override
                public void onFailure(String errCode, String msg) {
                }
            });
        }
    }
    /**
     * Reused inside PERMISSIONS.
     */
    private final String PERMISSION_CAMERA = Manifest.permission.CAMERA;



    /**
     * 涉及动态权限
     */
    private void checkPermissions() {
        // In Android 6.0(api23),request these permission when required
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Only runs on API 23 and later; older versions do nothing. Of the three callbacks,
            // only the denied-with-don't-ask-again case actually requests PERMISSIONS. The
            // already-granted and denied-once cases take no action.
            PermissionUtil.checkMorePermissions(mContext, PERMISSIONS, new PermissionUtil.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    PermissionUtil.requestMorePermissions(mContext, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
                }
            });
        }
    }

    /**
     * Request codes matched in onRequestPermissionsResult; the two values must stay distinct for
     * the switch there.
     */
    private final int REQUEST_CODE_CAMERA = 1001;
    private final int REQUEST_CODE_PERMISSIONS = 1002;
    /**
     * The nine permissions passed to both the check and the request; onRequestPermissionsResult
     * re-evaluates this same array.
     */
    private final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            PERMISSION_CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so each step below is written to be repeated.
        super.onResume();
        // A non-empty token means a logged-in user, and getLoginUser is then read for its
        // messaging id. The kit and conversation service are re-fetched so the listener below
        // attaches to the kit for that id.
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            LoginSampleHelper.getInstance().initIMKit(AppContext.INSTANCE.getLoginUser().getMessageAndChatRegId(), LoginSampleHelper.APP_KEY);
            ywimKit = LoginSampleHelper.getInstance().getIMKit();
            mConversationService = ywimKit.getConversationService();
        }
        // A new listener is built on each resume and replaces the previous one on the conversation
        // service. Messages pass through unchanged before sending.
        mMessageLifeCycleListener = new IYWMessageLifeCycleListener() {
            @Override
            public YWMessage onMessageLifeBeforeSend(YWConversation ywConversation, YWMessage ywMessage) {
                return ywMessage;
            }

            @Override
            public void onMessageLifeFinishSend(YWMessage ywMessage, YWMessageType.SendState sendState) {
                // Only messages that reached the sent state and were written by the logged-in user
                // call socialTalk, with an empty first argument and the login token. The result is
                // only logged.
                if (sendState == YWMessageType.SendState.sended && ywMessage.getAuthorUserId().equals(AppContext.INSTANCE.getLoginUser().getMessageAndChatRegId())) {
                    ServiceFactory.getIntegralService().socialTalk("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<OnlyStringBean>() {
                        @Override
                        public void onSuccessd(OnlyStringBean data) {
                            Log.i("聊天相关","第一次发言奖励积分成功" );
                        }

                        @Override
                        public void onFailure(String errCode, String msg) {
                            Log.i("聊天相关","第一次发言奖励积分失败" );
                        }
                    });
                }
            }
        };
        if (mConversationService != null) {
            mConversationService.setMessageLifeCycleListener(mMessageLifeCycleListener);
        }
        // Recreated on each resume with the application context. The listeners read the field, so
        // they always use the latest dialog.
        kickedDialog = new KickedDialog(getApplicationContext());
        // Detaches the previous connection listener before a new one is built, so repeated resumes
        // do not stack listeners on the kit.
        if (mConnectionListener != null && LoginSampleHelper.getInstance().getIMKit() != null) {
            LoginSampleHelper.getInstance().getIMKit().getIMCore().removeConnectionListener(mConnectionListener);
        }
        mConnectionListener = new IYWConnectionListener() {
            @Override
            public void onReConnecting() {
                if (kickedDialog != null && kickedDialog.isShowing()) {
                    kickedDialog.dismiss();
                }
            }

            @Override
            public void onReConnected() {
                System.out.println("掉线监听:onReConnected");
                if (kickedDialog != null && kickedDialog.isShowing()) {
                    kickedDialog.dismiss();
                }
            }

            @Override
            public void onDisconnect(int code, String info) {
                // Code -3 resets auto-login to idle and logs out locally. isBackground closes the
                // dialog if the app's process is in the background; otherwise a toast appears and
                // the dialog is shown, or closed if it was already up.
                if (code == -3) {
                    LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);
                    AppContext.INSTANCE.loginOut();
                    isBackground(HomeActivity.this, kickedDialog);
                    CommonUtil.showToast("你的账号在其他地方登录,请注意账号安全");
                    if (kickedDialog != null) {
                        if (kickedDialog.isShowing()) {
                            kickedDialog.dismiss();
                        } else {
                            kickedDialog.show();
                        }
                    }
                } else {
                    // Every other disconnect code closes the dialog.
                    if (kickedDialog != null) {
                        kickedDialog.dismiss();//异常时关闭弹窗
                    }
                }
            }
        };

        // Registered only when a kit exists; onDestroy applies the same check before removing it.
        if(LoginSampleHelper.getInstance().getIMKit()!=null){
            LoginSampleHelper.getInstance().getIMKit().getIMCore().addConnectionListener(mConnectionListener);
        }

        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        // Logs in only while no earlier login on this instance has succeeded. It re-initialises
        // the kit for the user's id, then passes that id and the stored password.
        if(!(TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken()))) {
            if (!isImLoginFlag) {
                LoginSampleHelper.getInstance().initIMKit(AppContext.INSTANCE.getLoginUser().getMessageAndChatRegId(), LoginSampleHelper.APP_KEY);
                LoginSampleHelper.getInstance().login_Sample(AppContext.INSTANCE.getLoginUser().getMessageAndChatRegId(), AppContext.INSTANCE.getLoginUser().getMessageAndChatRegPwd(), LoginSampleHelper.APP_KEY, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        // The only place the flag is set, so failures and progress leave later
                        // resumes free to retry.
                        isImLoginFlag = true;
                        System.out.println("聊天:登录成功" + objects.toString());
                    }

                    @Override
                    public void onError(int i, String s) {
                        System.out.println("聊天:登录失败" + s.toString() + "," + i);
                    }

                    @Override
                    public void onProgress(int i) {
                        System.out.println("聊天:登录中" + i);
                    }
                });
            } else {
                Log.i(TAG, "im已经登录");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener before super.onDestroy so the kit keeps no listener that refers to
        // this destroyed activity.
        if (mConnectionListener != null && LoginSampleHelper.getInstance().getIMKit() != null) {
            LoginSampleHelper.getInstance().getIMKit().getIMCore().removeConnectionListener(mConnectionListener);
        }
        super.onDestroy();
    }

    /**
     * Lists the permissions with Arrays.toString, e.g. "[android.permission.CAMERA]"; the positive
     * button runs the caller's listener.
     */
    private void showExplainDialog(String[] permission, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(mContext)
                .setTitle("申请权限")
                .setMessage("我们需要" + Arrays.toString(permission) + "权限")
                .setPositiveButton("确定", onClickListener)
                .show();
    }

    /**
     * The positive button opens the app's system settings page through PermissionUtil; cancel only
     * closes the dialog.
     */
    private void showToAppSettingDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtil.toAppSetting(mContext);
                    }
                }).setNegativeButton("取消", null)
                .show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           final @NonNull String[] permissions,
                                           final @NonNull int[] grantResults) {
        // Unknown request codes fall through the switch with no action.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // Re-checks the whole PERMISSIONS array rather than the returned arrays, and all
                // three callbacks are empty.
                PermissionUtil.onRequestMorePermissionsResult(mContext, PERMISSIONS,
                        new PermissionUtil.PermissionCheckCallBack() {
                            @Override
                            public void onHasPermission() {
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDown(String... permission) {
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            }
                        });

                break;
            case REQUEST_CODE_CAMERA:
                // Shows a toast only when grantResults report a failure.
                if (!PermissionUtil.isPermissionRequestSuccess(grantResults))
                    Toast.makeText(mContext, "没有权限", Toast.LENGTH_SHORT).show();

                break;

        }
    }

    /**
     * Declared here but assigned at the start of onCreate, before the version callback can reach
     * it.
     */
    private VersionUpdateDialog versionUpdateDialog;

    /**
     * Returns true only when the first running-process entry whose name equals this package has
     * background importance, and closes the dialog in that case. That path needs a non-null
     * dialog. Any other importance logs the name and returns false, as does the case where no
     * entry matches.
     */
    public static boolean isBackground(Context context, Dialog dialog) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The first entry with a matching name decides the result; later entries are not examined.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    dialog.dismiss();
                    return true;
                }
                Log.i("前台", appProcess.processName);
                return false;
            }
        }
        return false;
    }

    private void initView() {

        rl_timecoin = (RelativeLayout) findViewById(R.id.rl_timecoin);
        rl_home = (RelativeLayout) findViewById(R.id.rl_home);
        rl_market = (RelativeLayout) findViewById(R.id.rl_market);
        rl_find = (RelativeLayout) findViewById(R.id.rl_find);
        rl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_market = (TextView) findViewById(R.id.tv_market);
        tv_find = (TextView) findViewById(R.id.tv_find);
        tv_mine = (TextView) findViewById(R.id.tv_mine);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        rl_home.setOnClickListener(this);
        rl_find.setOnClickListener(this);
        rl_market.setOnClickListener(this);
        rl_mine.setOnClickListener(this);
        //fragment管理
        vp_fragment_container = (ViewPager) findViewById(R.id.vp_fragment_container);
        // The order of the adds fixes the page indices that onClick and setTabSelection use: 0
        // home, 1 mall, 2 find, 3 mine.
        fragmentList.add(new HomeFragment());
        fragmentList.add(new MallFragment());
        fragmentList.add(new FindFragment());
        fragmentList.add(new MineFragment());
        //提供适配器
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_fragment_container.setAdapter(viewPagerAdapter);
        // Keeps one page on each side of the current one alive.
        vp_fragment_container.setOffscreenPageLimit(1);
        // 绑定监听
        viewPagerPageChangeListener = new ViewPagerPageChangeListener();
        vp_fragment_container.addOnPageChangeListener(viewPagerPageChangeListener);
        // Highlights the home tab up front. If onCreate then moves to another page, the page
        // listener updates the highlight.
        setTabSelection(0);

        // The icons are looked up after the pager is set up; onClick compares against their ids,
        // so this must finish before any click arrives.
        icon_home = (ImageView) findViewById(R.id.icon_home);
        icon_market = (ImageView) findViewById(R.id.icon_market);
        icon_find = (ImageView) findViewById(R.id.icon_find);
        icon_mine = (ImageView) findViewById(R.id.icon_mine);
        icon_home.setOnClickListener(this);
        icon_market.setOnClickListener(this);
        icon_find.setOnClickListener(this);
        icon_mine.setOnClickListener(this);
    }

    /**
     * Pass 0 to 3 to open a page; the extra is read in onCreate with a default of 9.
     */
    public static void startActivity(Context context,int index) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        // The layout and the icon of each tab lead to the same page. Home and market always
        // switch. Find and mine switch only with a non-empty login token; otherwise they open the
        // login screen and leave the current page unchanged.
        int id = v.getId();
        if (id == rl_home.getId() || id == icon_home.getId()) {
            vp_fragment_container.setCurrentItem(0);
        } else if (id == rl_market.getId() || id == icon_market.getId()) {
            vp_fragment_container.setCurrentItem(1);
        } else if (id == rl_find.getId() || id == icon_find.getId()) {
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                vp_fragment_container.setCurrentItem(2);
            } else {
                LoginActivity.startActivity(this);
            }
        } else if (id == rl_mine.getId() || id == icon_mine.getId()) {
            if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                vp_fragment_container.setCurrentItem(3);
            } else {
                LoginActivity.startActivity(this);
            }
        }
    }

    /**
     * 更新底部 Tab 的选中状态和文字颜色。
     *
     * @param position
     */
    private void setTabSelection(int position) {
        // Marks exactly one tab layout as selected and gives its label the selected color, while
        // the other three get the normal color. Positions outside 0 to 3 change nothing.
        switch (position) {
            case 0:
                rl_home.setSelected(true);
                rl_market.setSelected(false);
                rl_find.setSelected(false);
                rl_mine.setSelected(false);
                tv_home.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_select));
                tv_market.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                tv_find.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                tv_mine.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                break;
            case 1:
                rl_home.setSelected(false);
                rl_market.setSelected(true);
                rl_find.setSelected(false);
                rl_mine.setSelected(false);
                tv_home.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                tv_market.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_select));
                tv_find.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                tv_mine.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                break;
            case 2:
                rl_home.setSelected(false);
                rl_market.setSelected(false);
                rl_find.setSelected(true);
                rl_mine.setSelected(false);
                tv_home.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                tv_market.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                tv_find.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_select));
                tv_mine.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                break;
            case 3:
                rl_home.setSelected(false);
                rl_market.setSelected(false);
                rl_find.setSelected(false);
                rl_mine.setSelected(true);
                tv_home.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                tv_market.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                tv_find.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_normal));
                tv_mine.setTextColor(getResources().getColor(R.color.home_bottom_textcolor_select));
                break;
            default:
                break;
        }
    }

    /**
     * Only onPageSelected does any work; scroll and state events are ignored.
     */
    class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Fires for swipes and for setCurrentItem calls alike, keeping the tab bar matched to
            // the visible page.
            setTabSelection(position);
        }
    }
}
