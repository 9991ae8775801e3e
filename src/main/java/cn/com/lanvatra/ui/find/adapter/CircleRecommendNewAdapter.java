/*
 * Binds a list of SocialInitBean entries to item_circlerecommendnew rows, each showing the
 * circle's icon, name, content, date and image grid, plus the latest message and unread count of
 * the IM tribe conversation for the bean's social number. getView builds that conversation on
 * every bind and attaches one shared message listener to it the first time it appears in listened.
 * That listener redraws the list when a message arrives, and removeMessageListeners detaches it
 * from every recorded conversation. Taps on the dynamic areas open CircleDynamicActivity. Taps on
 * join or info check storage permission, write the chosen circle into static Constant fields and
 * open the tribe chat.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.SocialInitBean;
import cn.com.lanvatra.config.Constant;
import cn.com.lanvatra.im.sample.ChattingUICustomSample;
import cn.com.lanvatra.im.sample.LoginSampleHelper;
import cn.com.lanvatra.ui.find.CircleDynamicActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.util.PermissionUtil;
import cn.com.lanvatra.widget.CustomGridView;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CircleRecommendNewAdapter extends BaseAdapter {

    /**
     * Used to build DynamicPicAdapter for each row and to start activities from the click
     * listeners.
     */
    private Context context;
    private List<SocialInitBean> socialInitBeanList;
    private LayoutInflater layoutInflater;
    private YWIMKit ywimKit = LoginSampleHelper.getInstance().getIMKit();
    /** The tribe conversations this adapter already listens to. */
    private Set<YWConversation> listened = new HashSet<>();
    /**
     * A single instance is shared by every listened conversation. Only onItemComing acts:
     * notifyDataSetChanged makes the list call getView again for visible rows, and each call
     * re-reads getLatestContent and getUnreadCount. The other two callbacks do nothing, so updates
     * and typing status cause no redraw.
     */
    private IYWMessageListener messageListener = new IYWMessageListener() {
        @Override
        public void onItemUpdated() {

        }

        @Override
        public void onItemComing() {
            notifyDataSetChanged();
        }

        @Override
        public void onInputStatus(byte b) {

        }
    };

    /**
     * The list is kept by reference, so getCount and getView always read its current contents;
     * change it and call notifyDataSetChanged to redraw.
     */
    public CircleRecommendNewAdapter(Context context, List<SocialInitBean> socialInitBeanList) {
                this.context = context;
                this.socialInitBeanList = socialInitBeanList;
                layoutInflater = LayoutInflater.from(context);
    }

    /** Stops listening to the tribe conversations, so that the IM kit no longer holds this adapter. */
    public void removeMessageListeners() {
        // Detaches the same shared listener instance that getView attached, once per recorded
        // conversation.
        for (YWConversation conversation : listened) {
            conversation.getMessageLoader().removeMessageListener(messageListener);
        }
        // After clearing, listened.add returns true again, so any row drawn after this call
        // registers the listener anew on its conversation.
        listened.clear();
    }

    @Override
            public int getCount() {
                return socialInitBeanList.size();
    }

    @Override
            public Object getItem(int position) {
                return socialInitBeanList.get(position);
    }

    @Override
            public long getItemId(int position) {
                // Every row reports id 0, so ids cannot tell rows apart.
                return 0;
    }

    @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // A row is inflated only when no recycled view is offered. Its ViewHolder is
                // stored in the tag, so the findViewById lookups run once per inflated row rather
                // than on every bind.
                if(convertView == null){
                            convertView = layoutInflater.inflate(R.layout.item_circlerecommendnew,parent,false);
                            viewHolder = new ViewHolder(convertView);
                            convertView.setTag(viewHolder);
                        }
                else {
                            viewHolder = (ViewHolder) convertView.getTag();
                        }
                // Every bind overwrites the image and all four texts, so a recycled row never
                // keeps the previous circle's values.
                ImageLoaderUtil.display(socialInitBeanList.get(position).getIconUrl(),viewHolder.rv_circlehead);
                viewHolder.tv_circlename.setText(socialInitBeanList.get(position).getName());
                viewHolder.tv_circledynamicinfo.setText(socialInitBeanList.get(position).getContent());
                viewHolder.tv_time.setText(socialInitBeanList.get(position).getDate());
                // The conversation is created anew on each bind from the bean's social number. The
                // listened.add check below skips registration whenever an equal conversation is
                // already in the set.
                YWConversation conversation = LoginSampleHelper.getInstance().getIMKit().getConversationService().getConversationCreater().createTribeConversation(socialInitBeanList.get(position).getSocialNo());
                // A new message arriving in this tribe redraws the whole list, which re-reads the
                // latest content and unread count below. One listener per conversation.
                if (listened.add(conversation)) conversation.getMessageLoader().addMessageListener(messageListener);
                viewHolder.tv_circleinfo.setText(conversation.getLatestContent());
                // An unread count of 0 hides the badge. Any other count shows it as text, so 12
                // unread messages display "12".
                if(conversation.getUnreadCount() == 0){
                            viewHolder.tv_unreadno.setVisibility(View.GONE);
                        }else {
                            viewHolder.tv_unreadno.setVisibility(View.VISIBLE);
                            viewHolder.tv_unreadno.setText(conversation.getUnreadCount()+"");
                        }
                // Each bind builds a new DynamicPicAdapter from this bean's images and social id
                // and replaces the grid's adapter, so a recycled row shows only the current
                // circle's pictures.
                DynamicPicAdapter dynamicPicAdapter = new DynamicPicAdapter(context,socialInitBeanList.get(position).getImages(),socialInitBeanList.get(position).getSocialId() );
                viewHolder.cgv_dynamicpic.setAdapter(dynamicPicAdapter);

                // The dynamic layout, the dynamic title layout and the dynamic text all open the
                // same CircleDynamicActivity with the row's social id. Listeners are replaced on
                // every bind, and they read the list at click time using the captured position, so
                // a recycled row opens whatever bean is currently at that index.
                viewHolder.rl_dynamicclicklayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                            public void onClick(View view) {
                                CircleDynamicActivity.startActivity(context,socialInitBeanList.get(position).getSocialId());
                            }
                });

                viewHolder.ll_circledynamiclayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                            public void onClick(View view) {
                                CircleDynamicActivity.startActivity(context,socialInitBeanList.get(position).getSocialId());
                            }
                });
                viewHolder.tv_circledynamicinfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                            public void onClick(View view) {
                                CircleDynamicActivity.startActivity(context,socialInitBeanList.get(position).getSocialId());
                            }
                });
                // Joining needs WRITE_EXTERNAL_STORAGE. If the IM kit is null, the tap does
                // nothing. Otherwise it clears all cached contact info, hands the social id to
                // ChattingUICustomSample, and sets imShowName and socialType before starting the
                // tribe chat.
                viewHolder.tv_joinnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                            public void onClick(View view) {
                                if(PermissionUtil.checkPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (LoginSampleHelper.getInstance().getIMKit() != null) {
                                        Constant.imShowName = socialInitBeanList.get(position).getName();
                                        IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
                                        contactService.clearAllContactInfoCache();
                                        ChattingUICustomSample.socialId(socialInitBeanList.get(position).getSocialId());
                                        Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(socialInitBeanList.get(position).getSocialNo());
                                        Constant.socialType = socialInitBeanList.get(position).getSocialType();
                                        context.startActivity(intent);
                                        // Constant.socialInitBean is set only after startActivity
                                        // is called. A social type of 1 clears it and 2 stores
                                        // this bean; any other value leaves the previous bean in
                                        // place.
                                        if(socialInitBeanList.get(position).getSocialType() == 1) {
                                            Constant.socialInitBean = null;
                                        } else if (socialInitBeanList.get(position).getSocialType() == 2) {
                                            Constant.socialInitBean = socialInitBeanList.get(position);
                                        }
                                    }
                                }
                                else {
                                            // No permission request is made here. The user only
                                            // sees a toast and the chat stays closed.
                                            CommonUtil.showToast("没有存储权限,请去设置相应权限");
                                        }

                            }
                });

                // Follows the same path as join now, except that it clears only the logged-in
                // user's contact cache (when the contact service exists) and asks the server for
                // the tribe's members first.
                viewHolder.rl_circleinfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                            public void onClick(View view) {
                                if(PermissionUtil.checkPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (LoginSampleHelper.getInstance().getIMKit() != null) {
                                        Constant.imShowName = socialInitBeanList.get(position).getName();
                                        IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
                                        IYWTribeService tribeService = LoginSampleHelper.getInstance().getIMKit().getTribeService();
                                        if(contactService != null){
                                                    contactService.clearContactInfoCache(LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginUserId(), LoginSampleHelper.APP_KEY);
                                                }
                                        // The member request goes out with a callback. The chat is
                                        // started right after this call returns, without waiting
                                        // for onSuccess or onError.
                                        tribeService.getMembersFromServer(new IWxCallback() {
                                            @Override
                                                    public void onSuccess(Object... objects) {
                                                        System.out.print("群信息:"+objects.toString());
                                                    }

                                            @Override
                                                    public void onError(int i, String s) {

                                                    }

                                            @Override
                                                    public void onProgress(int i) {

                                                    }
                                        },socialInitBeanList.get(position).getSocialNo());
                                        ChattingUICustomSample.socialId(socialInitBeanList.get(position).getSocialId());
                                        Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(socialInitBeanList.get(position).getSocialNo());
                                        Constant.socialType = socialInitBeanList.get(position).getSocialType();
                                        context.startActivity(intent);
                                        if(socialInitBeanList.get(position).getSocialType() == 1) {
                                            Constant.socialInitBean = null;
                                        } else if (socialInitBeanList.get(position).getSocialType() == 2) {
                                            Constant.socialInitBean = socialInitBeanList.get(position);
                                        }
                                    }
                                } else {
                                            CommonUtil.showToast("没有存储权限,请去设置相应权限");
                                        }
                            }
                });

                return convertView;
    }

    /**
     * Holds the row's subviews, found once when the row is inflated and reused on every later bind
     * of that row.
     */
    public static class ViewHolder{
            private View rootView;
            private RoundedImageView rv_circlehead;
            private TextView tv_circlename;
            private TextView tv_circleinfo;
            private TextView tv_unreadno;
            private LinearLayout ll_circledynamiclayout;
            private LinearLayout ll_circledynamictitlelayout;
            private TextView tv_circledynamicinfo;
            private CustomGridView cgv_dynamicpic;
            private TextView tv_time;
            private TextView tv_joinnow;
            private RelativeLayout rl_circleinfo;
            private LinearLayout ll_circleinfolayout;
            private RelativeLayout rl_dynamicclicklayout;
            public ViewHolder(View rootView){
                        this.rootView = rootView;
                        this.rv_circlehead = (RoundedImageView) rootView.findViewById(R.id.rv_circlehead);
                        this.tv_circlename = (TextView) rootView.findViewById(R.id.tv_circlename);
                        this.tv_circleinfo = (TextView) rootView.findViewById(R.id.tv_circleinfo);
                        this.ll_circleinfolayout = (LinearLayout) rootView.findViewById(R.id.ll_circleinfolayout);
                        this.tv_unreadno = (TextView) rootView.findViewById(R.id.tv_unreadno);
                        this.ll_circledynamictitlelayout = (LinearLayout) rootView.findViewById(R.id.ll_circledynamictitlelayout);
                        this.tv_circledynamicinfo = (TextView) rootView.findViewById(R.id.tv_circledynamicinfo);
                        this.cgv_dynamicpic = (CustomGridView) rootView.findViewById(R.id.cgv_dynamicpic);
                        this.tv_joinnow = (TextView) rootView.findViewById(R.id.tv_joinnow);
                        this.tv_time = (TextView) rootView.findViewById(R.id.tv_time);
                        this.rl_circleinfo = (RelativeLayout) rootView.findViewById(R.id.rl_circleinfo);
                        this.ll_circledynamiclayout = (LinearLayout) rootView.findViewById(R.id.ll_circledynamiclayout);
                        this.rl_dynamicclicklayout = (RelativeLayout) rootView.findViewById(R.id.rl_dynamicclicklayout);
            }
        }
}
