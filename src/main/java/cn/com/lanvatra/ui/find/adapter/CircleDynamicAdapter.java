/*
 * Binds each social post bean to a row showing avatar, name, text, time, praise count, optional
 * address, praise icon, a delete button and a nested picture grid. Tapping the praise icon or the
 * surrounding praise area sends the same toggle request. keepPraise writes the reply into the
 * tapped post's bean, and the row shows it only if it still displays that post, which the icon's
 * tag tracks. The delete button sends a request with the post id and, on success, fires
 * "circlerefrsh" on the shared event bus. The list is kept by reference, so callers that change it
 * must call notifyDataSetChanged.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.SocialNewsListBean;
import cn.com.lanvatra.bean.SocialNewsPraiseSwitchBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.widget.CustomGridView;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import com.evnetra.base.EventBusProvider;
import com.evnetra.base.eventbus.EventBus;

import java.util.List;

/**
 * 圈子动态列表
 */
public class CircleDynamicAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference, not copied; getCount, getItem and every bind read it directly, so it must
     * be non-null.
     */
    private List<SocialNewsListBean> socialNewsListBeanList;
    /**
     * Obtained once from the provider singleton and used only to fire the refresh event after a
     * delete.
     */
    private EventBus eventBus;
    public CircleDynamicAdapter(Context context,List<SocialNewsListBean> socialNewsListBeanList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.socialNewsListBeanList = socialNewsListBeanList;
        eventBus= EventBusProvider.INSTANCE.getEventBus();

    }

    @Override
    public int getCount() {
        return socialNewsListBeanList.size();
    }


    @Override
    public Object getItem(int position) {
        return socialNewsListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; nothing here relies on them.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_circledynamic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.display(socialNewsListBeanList.get(position).getAvatar(),holder.riv_head);
        holder.tv_name.setText(socialNewsListBeanList.get(position).getNickname());
        holder.tv_dynamicinfo.setText(socialNewsListBeanList.get(position).getContent());
        holder.tv_time.setText(socialNewsListBeanList.get(position).getCreateTime());
        // The count is shown as a plain integer string, e.g. 5 becomes "5". The praise handlers
        // parse it back, so it must stay a bare number.
        holder.tv_fabulousno.setText(socialNewsListBeanList.get(position).getPraise()+"");

        // TextUtils.isEmpty counts null as empty, so a post with no address collapses the location
        // line with GONE, which also frees its space.
        if(!TextUtils.isEmpty(socialNewsListBeanList.get(position).getAddr())){
            holder.tv_dynamicloc.setText(socialNewsListBeanList.get(position).getAddr());
            holder.tv_dynamicloc.setVisibility(View.VISIBLE);
        }else {
            holder.tv_dynamicloc.setVisibility(View.GONE);
        }

        // Values other than 0 and 1 match no case and leave whatever drawable the recycled row
        // last showed.
        switch (socialNewsListBeanList.get(position).getIsPraised()){
            case 0:
                holder.iv_fabulous.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_nofabulous));
                break;
            case 1:
                holder.iv_fabulous.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_fabulous));
                break;
        }

        // holder is assigned in two branches and so is not effectively final; the anonymous
        // listeners need this final copy.
        final ViewHolder finalHolder = holder;
        // The tag is reset to the current bean on every bind, so after recycling it names the post
        // the row now shows; the reply handlers compare against it.
        holder.iv_fabulous.setTag(socialNewsListBeanList.get(position));
        holder.iv_fabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The starting count comes from the text view, not the bean, and Integer.valueOf
                // throws NumberFormatException if that text is not an integer.
                final int fabno = Integer.valueOf(finalHolder.tv_fabulousno.getText().toString());
                // The icon stays unclickable until a successful reply and the praise area until any
                // reply, so repeated taps don't send overlapping toggles.
                final Object boundItem = finalHolder.iv_fabulous.getTag();
                finalHolder.ll_fabulouslayout.setClickable(false);
                finalHolder.iv_fabulous.setClickable(false);
                finalHolder.iv_fabulous.setFocusable(false);

                // The request targets the post at the position captured at bind time and sends the
                // login token held by AppContext.
                ServiceFactory.getSocialService().socialNewsPraiseSwitch("", AppContext.INSTANCE.getUserLoginToken(), socialNewsListBeanList.get(position).getSocialNewsId(), new HttpTask<SocialNewsPraiseSwitchBean>() {
                    @Override
                    public void onSuccessd(SocialNewsPraiseSwitchBean data) {
                        finalHolder.iv_fabulous.setClickable(true);
                        finalHolder.iv_fabulous.setFocusable(true);
                        finalHolder.ll_fabulouslayout.setClickable(true);
                        // keepPraise runs before the tag check, so the tapped post's bean keeps
                        // the new state even when the row has moved on to another post.
                        keepPraise((SocialNewsListBean) boundItem, data.getIsPraised(), fabno);
                        // Compares by identity with the bean captured at tap time. If the row was
                        // rebound while the request was pending, the reply must not overwrite the
                        // other post's icon and count.
                        if (finalHolder.iv_fabulous.getTag() != boundItem) {
                            return;
                        }

                        // The server's new state picks the icon, and the count is shifted from the
                        // value read before the call, e.g. 5 becomes 6 for state 1 and 4 for state
                        // 0.
                        switch (data.getIsPraised()){
                            case 0:
                                finalHolder.iv_fabulous.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_nofabulous));
                                finalHolder.tv_fabulousno.setText("" + (fabno - 1));
                                break;
                            case 1:
                                finalHolder.iv_fabulous.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_fabulous));
                                finalHolder.tv_fabulousno.setText("" + (fabno + 1));
                                break;
                        }


                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        finalHolder.ll_fabulouslayout.setClickable(true);
                        // The server's message is shown as a toast, and the count and icon stay as
                        // they were.
                        CommonUtil.showToast(msg);
                    }
                });

            }
        });

        // As with the praise icon, values other than 0 and 1 keep the delete button's previous
        // visibility.
        switch (socialNewsListBeanList.get(position).getCanDelete()){
            case 0:
                holder.tv_delete.setVisibility(View.GONE);
                break;
            case 1:
                holder.tv_delete.setVisibility(View.VISIBLE);
                break;
        }

        // The listener is replaced on each bind so it captures the position this row currently
        // shows.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion goes through socialNewsUpdate with the post id; this adapter does not
                // remove the bean from its own list.
                ServiceFactory.getSocialService().socialNewsUpdate("",AppContext.INSTANCE.getUserLoginToken(), socialNewsListBeanList.get(position).getSocialNewsId(), new HttpTask<OnlyStringBean>() {
                    @Override
                    public void onSuccessd(OnlyStringBean data) {
                        CommonUtil.showToast("删除成功");
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // runOnUiThread needs context to be an Activity, or the cast above
                                // throws ClassCastException. fireEvent takes the event name as a
                                // string, so any handler has to use this exact spelling.
                                eventBus.fireEvent("circlerefrsh");
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        CommonUtil.showToast(msg);
                    }
                });

            }
        });

        // Setting a listener, even an empty one, makes the row view clickable, so it consumes row
        // taps and the ListView's item-click callback does not receive them.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // A new picture adapter is built on every bind from the post's image list, so the grid
        // never shows a recycled row's images.
        DynamicDesPicAdapter dynamicDesPicAdapter = new DynamicDesPicAdapter(context,socialNewsListBeanList.get(position).getImages());
        holder.cgv_dynamicpic.setAdapter(dynamicDesPicAdapter);

        // The whole praise area runs the same toggle as the icon and disables the icon and itself
        // while the request is pending.
        holder.ll_fabulouslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int fabno = Integer.valueOf(finalHolder.tv_fabulousno.getText().toString());
                final Object boundItem = finalHolder.iv_fabulous.getTag();
                finalHolder.ll_fabulouslayout.setClickable(false);
                finalHolder.iv_fabulous.setClickable(false);
                finalHolder.iv_fabulous.setFocusable(false);

                // Same toggle flow as the icon's handler; both read the count from the same text
                // view and check the same icon tag.
                ServiceFactory.getSocialService().socialNewsPraiseSwitch("", AppContext.INSTANCE.getUserLoginToken(), socialNewsListBeanList.get(position).getSocialNewsId(), new HttpTask<SocialNewsPraiseSwitchBean>() {
                    @Override
                    public void onSuccessd(SocialNewsPraiseSwitchBean data) {
                        finalHolder.iv_fabulous.setClickable(true);
                        finalHolder.iv_fabulous.setFocusable(true);
                        finalHolder.ll_fabulouslayout.setClickable(true);
                        keepPraise((SocialNewsListBean) boundItem, data.getIsPraised(), fabno);
                        if (finalHolder.iv_fabulous.getTag() != boundItem) {
                            return;
                        }

                        switch (data.getIsPraised()){
                            case 0:
                                finalHolder.iv_fabulous.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_nofabulous));
                                finalHolder.tv_fabulousno.setText("" + (fabno - 1));
                                break;
                            case 1:
                                finalHolder.iv_fabulous.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_fabulous));
                                finalHolder.tv_fabulousno.setText("" + (fabno + 1));
                                break;
                        }


                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        finalHolder.ll_fabulouslayout.setClickable(true);
                        CommonUtil.showToast(msg);
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Keeps a praise reply in the post's bean, also when the row now shows another post, so that a
     * later rebind shows it: state 1 counts one more than fabno, state 0 one less.
     */
    private static void keepPraise(SocialNewsListBean bean, int isPraised, int fabno) {
        // Any state other than 0 or 1 leaves the bean untouched.
        if (isPraised == 0 || isPraised == 1) {
            bean.setIsPraised(isPraised);
            bean.setPraise(isPraised == 1 ? fabno + 1 : fabno - 1);
        }
    }


    /**
     * Looks up each child once per inflated row; the praise handlers reach the icon, the count and
     * the praise area through it.
     */
    public static class ViewHolder {
        public View rootView;
        public RoundedImageView riv_head;
        public TextView tv_name;
        public TextView tv_dynamicinfo;
        public TextView tv_time;
        public CustomGridView cgv_dynamicpic;
        public TextView tv_dynamicloc;
        public ImageView iv_fabulous;
        public TextView tv_fabulousno;
        public LinearLayout ll_fabulouslayout;
        public TextView tv_delete;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.riv_head = (RoundedImageView) rootView.findViewById(R.id.riv_head);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_dynamicinfo = (TextView) rootView.findViewById(R.id.tv_dynamicinfo);
            this.tv_time = (TextView) rootView.findViewById(R.id.tv_time);
            this.cgv_dynamicpic = (CustomGridView) rootView.findViewById(R.id.cgv_dynamicpic);
            this.tv_dynamicloc = (TextView) rootView.findViewById(R.id.tv_dynamicloc);
            this.iv_fabulous = (ImageView) rootView.findViewById(R.id.iv_fabulous);
            this.tv_fabulousno = (TextView) rootView.findViewById(R.id.tv_fabulousno);
            this.ll_fabulouslayout = (LinearLayout) rootView.findViewById(R.id.ll_fabulouslayout);
            this.tv_delete = (TextView) rootView.findViewById(R.id.tv_delete);
        }

    }
}
