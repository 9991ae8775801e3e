/*
 * Shows a full-width popup with a private housekeeper's avatar and name and a contact button. The
 * constructor inflates the layout, sizes the window to the screen width and the content height,
 * then runs initView. initView wires the clicks and calls setData to fill the profile from the IM
 * contact service. The contact button opens a private chat, or sends the user to login when there
 * is no login token. Either path, like the close image, dismisses the popup. backgroundAlpha dims
 * the host activity and is left for callers to use.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;

public class CirclePrivateHouseKeeperPopupWindow extends PopupWindow implements View.OnClickListener{
    private static final String TAG=CirclePrivateHouseKeeperPopupWindow.class.getSimpleName();

    private Context context;
    private View rootView;
    private LayoutInflater mLayoutInflater;
    private ImageView iv_show;
    private LinearLayout ll_houserinfolayout;
    private RoundedImageView riv_houserhead;
    private TextView tv_housername;
    private TextView tv_houserdes;
    private TextView tv_contact;
    private RelativeLayout rl_infolayout;

    public CirclePrivateHouseKeeperPopupWindow(Context context){
        super(context);
        this.context=context;
        mLayoutInflater = LayoutInflater.from(context);
        rootView = mLayoutInflater.inflate(R.layout.dialog_circleprivatehousekeeper, null);
        setBackgroundDrawable(null);
        setContentView(rootView);
        calWidthAndHeight(context);
        setOutsideTouchable(true);
        initView(rootView);
    }

    private void initView(View rootView) {
        rl_infolayout= (RelativeLayout) rootView.findViewById(R.id.rl_infolayout);
        ll_houserinfolayout= (LinearLayout) rootView.findViewById(R.id.ll_houserinfolayout);
        riv_houserhead= (RoundedImageView) rootView.findViewById(R.id.riv_houserhead);
        tv_housername= (TextView) rootView.findViewById(R.id.tv_housername);
        tv_houserdes= (TextView) rootView.findViewById(R.id.tv_houserdes);
        tv_contact= (TextView) rootView.findViewById(R.id.tv_contact);
        iv_show= (ImageView) rootView.findViewById(R.id.iv_show);
        iv_show.setOnClickListener(this);
        tv_contact.setOnClickListener(this);

        setData();
    }

    private  void setData(){
        // Reads the profile for a fixed user id from the contact service first; a profile that has
        // an avatar path is used straight away.
        IYWContact infos= LoginSampleHelper.getInstance().getIMKit().getContactService().getContactProfileInfo("719389a4362ff3e904d93ef8c6ab51f2", LoginSampleHelper.APP_KEY);
        if(infos!=null&&!TextUtils.isEmpty(infos.getAvatarPath())){
            ImageLoaderUtil.display(infos.getAvatarPath(),riv_houserhead);
            tv_housername.setText(infos.getShowName());
        }else{
            ArrayList<String> userids=new ArrayList<>();
            userids.add("719389a4362ff3e904d93ef8c6ab51f2");
            LoginSampleHelper.getInstance().getIMKit().getIMCore().getContactManager().fetchUserProfile(userids, LoginSampleHelper.APP_KEY, new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    if(objects!=null&&objects.length>0){
                        // The first callback argument is treated as the profile list. Only its
                        // first entry is shown, and an empty list leaves the views unchanged.
                        List<YWProfileInfo> infos= (List<YWProfileInfo>) objects[0];
                        if(infos.size()>0){
                            YWProfileInfo info=infos.get(0);
                            ImageLoaderUtil.display(info.icon,riv_houserhead);
                            tv_housername.setText(info.nick);
                        }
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


    }

    /**
     * 计算PopupWindow的显示大小
     * @param mActivity
     */
    private void calWidthAndHeight(Context mActivity) {
        // 获得屏幕的宽度设置为PopupWindow的宽度
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // 设置弹窗宽度
        this.setWidth(outMetrics.widthPixels);
        // 设置弹窗高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void backgroundAlpha(float bgAlpha) {
        // The cast requires the popup to have been built with an Activity context. An alpha of 1.0
        // leaves the activity window opaque, and lower values such as 0.5 make it more
        // transparent.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }



    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == iv_show.getId()) {
            dismiss();

        } else if (i == tv_contact.getId()) {
            // An empty or null login token counts as logged out.
            if(!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())){
                ImUtil.contactPrivateChatting(context);
                dismiss();
            }else{
                LoginActivity.startActivity(context);
                CommonUtil.showToast("未登录,请登录");
                dismiss();
            }
        }
    }
}
