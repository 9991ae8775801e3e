/*
 * Lists joined circles with icon, name and member count, plus a selection area shown only after
 * isChoose(true). A tap on that area flips the bean's chosen flag, swaps the check icon, adds or
 * removes the bean in the adapter's selection list, and passes that same list to the onSelected
 * listener. The chosen flag lives in the beans, so a rebind shows it again, while the selection
 * list belongs to the adapter. setOnselected has to be called before the first tap, since taps
 * call the listener without a null check.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.SocialJoinedListBean;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表
 */
public class CircleListAdapter extends BaseAdapter {
    private Context context;
    /**
     * False until isChoose(true) is called, so the selection area starts hidden.
     */
    private boolean isChoose;
    private LayoutInflater layoutInflater;
    private List<SocialJoinedListBean> socialJoinedListBeanList;
    private onSelected onselected;

    /**
     * Kept in tap order and handed to the listener as the same object each time, so the listener
     * sees later changes to it.
     */
    private List<SocialJoinedListBean> selectSocialJoinedList;
    public CircleListAdapter(Context context, List<SocialJoinedListBean> socialJoinedListBeanList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.socialJoinedListBeanList = socialJoinedListBeanList;
        selectSocialJoinedList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return socialJoinedListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return socialJoinedListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_circlelist, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row keeps the visibility it had for its last
        // position.
        if(isChoose){
            holder.rl_chooselayout.setVisibility(View.VISIBLE);
        }else {
            holder.rl_chooselayout.setVisibility(View.GONE);
        }

        ImageLoaderUtil.display(socialJoinedListBeanList.get(position).isChoosed() ? "drawable://" + R.mipmap.icon_circle_chosen : "drawable://" + R.mipmap.icon_circle_unchosen, holder.iv_choose);
        ImageLoaderUtil.display(socialJoinedListBeanList.get(position).getIconUrl(),holder.iv_circlehead);
        holder.tvcirclrname.setText(socialJoinedListBeanList.get(position).getName());
        // The member count is wrapped for display, e.g. 12 becomes "(12人)".
        holder.tvcirclrpeopleno.setText("("+socialJoinedListBeanList.get(position).getMemberCount()+"人)");
        final ViewHolder finalHolder = holder;
        holder.rl_chooselayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's flag decides the direction. A chosen circle is cleared, its icon
                // reset and the bean removed from the selection; an unchosen one is set and
                // appended.
                if(socialJoinedListBeanList.get(position).isChoosed()){
                    socialJoinedListBeanList.get(position).setChoosed(false);
                    ImageLoaderUtil.display("drawable://" + R.mipmap.icon_circle_unchosen, finalHolder.iv_choose);
                    // List.remove uses the bean's equals and drops only the first match.
                    selectSocialJoinedList.remove(socialJoinedListBeanList.get(position));
                    onselected.onItemSelected(selectSocialJoinedList);
                }else{
                    socialJoinedListBeanList.get(position).setChoosed(true);
                    ImageLoaderUtil.display("drawable://" + R.mipmap.icon_circle_chosen, finalHolder.iv_choose);
                    selectSocialJoinedList.add(socialJoinedListBeanList.get(position));
                    onselected.onItemSelected(selectSocialJoinedList);
                }
            }
        });

        return convertView;
    }

    public void onItemSelectStates(boolean isItemChoose, final int position, final ViewHolder viewHolder){
    }

    public void setOnselected(onSelected onselected) {
        this.onselected = onselected;
    }

    public static class ViewHolder {
        public View rootView;
        public ImageView iv_circlehead;
        public TextView tvcirclrname;
        public TextView tvcirclrpeopleno;
        public ImageView iv_choose;
        public RelativeLayout rl_chooselayout;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_circlehead = (ImageView) rootView.findViewById(R.id.iv_circlehead);
            this.tvcirclrname = (TextView) rootView.findViewById(R.id.tvcirclrname);
            this.tvcirclrpeopleno = (TextView) rootView.findViewById(R.id.tvcirclrpeopleno);
            this.iv_choose = (ImageView) rootView.findViewById(R.id.iv_choose);
            this.rl_chooselayout = (RelativeLayout) rootView.findViewById(R.id.rl_chooselayout);
        }

    }

    public  interface  onSelected{
        void onItemSelected(List<SocialJoinedListBean> socialJoinedListBeanList);
    }

    /**
     * 设置是否显示选择布局
     * @param isChoose
     */
    public void isChoose(boolean isChoose){
        // notifyDataSetChanged makes the visible rows rebind, which is where the new visibility is
        // applied.
        this.isChoose = isChoose;
        notifyDataSetChanged();
    }
}
