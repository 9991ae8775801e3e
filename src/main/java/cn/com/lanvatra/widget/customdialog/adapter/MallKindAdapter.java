/*
 * Lists RepastBean categories with a selected or unselected marker on each row, and reports a
 * tapped category to the dismiss listener. The tags array holds selection by position (1 selected,
 * 0 not). The map holds the marker ImageView last bound for each position. getView paints each
 * marker from tags. A row click marks its own marker and clears the others through map and
 * resetBackGround, sets its tag, and passes that row's type id and name to onDismiss.
 */
package cn.com.lanvatra.widget.customdialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.RepastBean;
import cn.com.lanvatra.widget.customdialog.MallKindPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:餐饮分类
 */
public class MallKindAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<RepastBean> repastBeanList;
    private MallKindPopupWindow.onDismissListener ondismissListener;

    /**
     * Keys are positions and values are the iv_selected view last bound there. Because rows are
     * recycled, several keys can point to one ImageView.
     */
    private HashMap<Integer, Object> map;
    private int[] tags;
    private List<ViewHolder> viewHolderList;

    public MallKindAdapter(Context context, List<RepastBean> repastBeanList,
                           MallKindPopupWindow.onDismissListener ondismissListener) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.repastBeanList = repastBeanList;
        this.ondismissListener = ondismissListener;

        viewHolderList = new ArrayList<>();
        map = new HashMap<>();
        // tags is sized once from the list at construction, so any position passed later must stay
        // below that size.
        tags = new int[repastBeanList.size()];
        for (int i = 0; i < repastBeanList.size(); i++) tags[i] = 0;
    }

    @Override
    public int getCount() {
        return repastBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return repastBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.item_mallkind, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Storing this holder's marker under its position lets the click handler and
        // resetBackGround reach it by position later.
        map.put(position, viewHolder.iv_selected);
        if (tags[position] == 1) {
            ((ImageView) map.get(position)).setImageDrawable(
                    context.getResources().getDrawable(R.mipmap.icon_selected));
        } else {
            ((ImageView) map.get(position)).setImageDrawable(
                    context.getResources().getDrawable(R.mipmap.icon_unselect));
        }
        viewHolder.tv_kindname.setText(repastBeanList.get(position).getRepastName());

        // Each bind attaches a new listener that captures this position and replaces the listener
        // from the row's earlier binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageView) map.get(position)).setImageDrawable(
                        context.getResources().getDrawable(R.mipmap.icon_selected));
                // notifyDataSetChanged only schedules a rebind. Setting tags[position] on the next
                // line still lands before getView runs again, so the redraw paints this row
                // selected and the others unselected.
                resetBackGround(position);
                notifyDataSetChanged();
                tags[position] = 1;

                ondismissListener.onDismiss(repastBeanList.get(position).getRepastTypeId(),
                        repastBeanList.get(position).getRepastName());
            }
        });
        return convertView;
    }

    public void resetBackGround(int tag) {

        // Treats map keys as the run 0 to map.size()-1. Each position in that run other than tag
        // gets the unselected icon and tag 0.
        for (int i = 0; i < map.size(); i++) {
            if (i != tag) {
                ((ImageView) map.get(i)).setImageDrawable(
                        context.getResources().getDrawable(R.mipmap.icon_unselect));
                tags[i] = 0;
            }
        }
    }

    public static class ViewHolder {
        public View rootView;
        public ImageView iv_selected;
        public TextView tv_kindname;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_selected = (ImageView) rootView.findViewById(R.id.iv_selected);
            this.tv_kindname = (TextView) rootView.findViewById(R.id.tv_kindname);
        }
    }
}
