/*
 * Shows one cell per ThirdBean in the item_thirdservice layout, with the item's name and remote
 * image. Tapping a cell opens the item's URL in WebActivity. Cells are recycled through a
 * ViewHolder kept as the view tag, and the text, icon and click target are rebound on every
 * getView call.
 */
package cn.com.lanvatra.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.AllConvenienceBean;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

public class OtherServiceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference with no copy. getCount, getItem and getView all read it directly, so it
     * must be non-null, and a position outside its size throws from get.
     */
    private List<AllConvenienceBean.ThirdBean> thirdBeanList;
    private LayoutInflater layoutInflater;

    public OtherServiceAdapter(Context context, List<AllConvenienceBean.ThirdBean> thirdBeanList) {
        this.context = context;
        this.thirdBeanList = thirdBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return thirdBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return thirdBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the anonymous click listener can capture it. The listener then opens the item
        // shown by this bind, not one from an earlier use of the recycled view.
        final AllConvenienceBean.ThirdBean thirdBean = thirdBeanList.get(position);
        OtherServiceAdapter.ViewHolder viewHolder;
        // Inflate and tag only when nothing is recycled. A reused view must already carry an
        // OtherServiceAdapter.ViewHolder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_thirdservice, parent, false);
            viewHolder = new OtherServiceAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OtherServiceAdapter.ViewHolder) convertView.getTag();
        }

        // Name and icon are bound only when the name is non-empty; otherwise both are cleared.
        if (!TextUtils.isEmpty(thirdBean.getName())) {
            viewHolder.tv_thirdname.setText(thirdBean.getName());
            ImageLoaderUtil.display(thirdBean.getThreeImg(), viewHolder.iv_thirdicon);
        } else {
            viewHolder.tv_thirdname.setText("");
            viewHolder.iv_thirdicon.setImageDrawable(null);
        }

        // A new listener is set each time, overwriting the one from the view's previous row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startActivity(context, thirdBean.getName(), thirdBean.getUrl(), false);
            }
        });

        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter. It caches the two child views so rebinding
     * avoids repeated lookups.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_thirdicon;
        public TextView tv_thirdname;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_thirdicon = (ImageView) rootView.findViewById(R.id.iv_thirdicon);
            this.tv_thirdname = (TextView) rootView.findViewById(R.id.tv_thirdname);
        }
    }
}
