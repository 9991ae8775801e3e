/*
 * Shows a list of LocAppBean entries as rows with a logo and a fixed display name picked by each
 * bean's flag. getView inflates item_locapps only when no recycled row is given. It keeps the
 * row's ImageView and TextView in a ViewHolder stored as the row's tag, then fills both from the
 * bean at that position.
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
import cn.com.lanvatra.bean.LocAppBean;

import java.util.List;

/**
 * Description:本地地图
 */
public class LocAppsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mlayoutInflate;
    private List<LocAppBean> locAppBeanList;

    public LocAppsAdapter(Context context, List<LocAppBean> locAppBeanList) {
        this.context = context;
        mlayoutInflate = LayoutInflater.from(context);
        this.locAppBeanList = locAppBeanList;
    }

    @Override
    public int getCount() {
        return locAppBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return locAppBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart and position is the only key.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once. Otherwise the holder saved by setTag is reused and
        // findViewById is skipped.
        if (null == convertView) {
            convertView = mlayoutInflate.inflate(R.layout.item_locapps, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_applogo);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_locappname);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        LocAppBean locAppBean = (LocAppBean) getItem(position);
        String flag = locAppBean.getFlag();
        // Only the flags "baidu", "gaode" and "tencent" fill the row. Any other flag, including
        // null, leaves both views untouched, so a recycled row keeps what it last showed.
        if ("baidu".equals(flag)) {
            viewHolder.textView.setText("百度地图");
            viewHolder.imageView.setImageDrawable(locAppBeanList.get(position).getApplogo());
        } else if ("gaode".equals(flag)) {
            viewHolder.textView.setText("高德地图");
            viewHolder.imageView.setImageDrawable(locAppBeanList.get(position).getApplogo());
        } else if ("tencent".equals(flag)) {
            viewHolder.textView.setText("腾讯地图");
            viewHolder.imageView.setImageDrawable(locAppBeanList.get(position).getApplogo());
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder() {}
    }
}
