/*
 * Shows the housekeeper's avatar and nickname and offers a contact button. The profile is fetched
 * asynchronously from the IM SDK's contact manager for one fixed user id, and on success the first
 * profile returned fills the two views. The button opens the private chat when a login token
 * exists, and the login screen otherwise.
 */
package cn.com.lanvatra.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 私人管家: the housekeeper's card (IM profile, as CirclePrivateHouseKeeperPopupWindow shows it)
 * and a button that opens the chat with the housekeeper.
 */
public class PrivateHouseKeeperActivity extends BaseActivity implements View.OnClickListener {

    private ImageView riv_houserhead;
    private TextView tv_housername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privatehousekeeper, true);
        setTitleText("私人管家");
        riv_houserhead = (ImageView) findViewById(R.id.riv_houserhead);
        tv_housername = (TextView) findViewById(R.id.tv_housername);
        findViewById(R.id.tv_contact).setOnClickListener(this);
        // Same housekeeper id as the popup; errors leave the layout's defaults.
        ArrayList<String> userids = new ArrayList<>();
        userids.add("71646769df65736850a1d1e567b3ba41");
        // Asks with the app key LoginSampleHelper holds; the answer arrives through the
        // IWxCallback below.
        LoginSampleHelper.getInstance().getIMKit().getIMCore().getContactManager().fetchUserProfile(
                userids, LoginSampleHelper.APP_KEY, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        // objects[0] is taken as the list of profiles; only one id was asked for,
                        // so item 0 is the housekeeper, and an empty result leaves the views
                        // unchanged.
                        if (objects != null && objects.length > 0 && !((List<?>) objects[0]).isEmpty()) {
                            YWProfileInfo info = (YWProfileInfo) ((List<?>) objects[0]).get(0);
                            ImageLoaderUtil.display(info.icon, riv_houserhead);
                            tv_housername.setText(info.nick);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onProgress(int i) {
                    }
                });
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PrivateHouseKeeperActivity.class));
    }

    @Override
    public void onClick(View v) {
        // 联系管家
        if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
            // Only tv_contact registers this listener, so the view is not checked; a null or empty
            // token counts as logged out.
            ImUtil.contactPrivateChatting(this);
        } else {
            // The login screen opens first and the toast appears over it.
            LoginActivity.startActivity(this);
            CommonUtil.showToast("未登录,请登录");
        }
    }
}
