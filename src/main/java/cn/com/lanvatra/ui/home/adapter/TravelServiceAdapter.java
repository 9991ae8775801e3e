/*
 * Turns a list of FirstBean items into cells of the shared item_thirdservice layout, each showing
 * a name and a remote image. Tapping a cell passes that item's name and URL to WebActivity. A
 * ViewHolder stored as each view's tag lets recycled cells be rebound without looking up their
 * child views again.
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

public class TravelServiceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Not copied, so the adapter always reflects the caller's current list; a null list fails in
     * getCount.
     */
    private List<AllConvenienceBean.FirstBean> firstBeanList;
    private LayoutInflater layoutInflater;

    public TravelServiceAdapter(Context context, List<AllConvenienceBean.FirstBean> firstBeanList) {
        this.context = context;
        this.firstBeanList = firstBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return firstBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return firstBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read once per bind and captured as final. The listener then uses this item even if the
        // list is changed before the tap.
        final AllConvenienceBean.FirstBean firstBean = firstBeanList.get(position);
        TravelServiceAdapter.ViewHolder viewHolder;
        // No recycled view: inflate without attaching to the parent, then store a new holder as
        // the tag. A recycled view returns that holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_thirdservice, parent, false);
            viewHolder = new TravelServiceAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TravelServiceAdapter.ViewHolder) convertView.getTag();
        }

        // Name and icon are bound only when the name is non-empty; otherwise both are cleared.
        if (!TextUtils.isEmpty(firstBean.getName())) {
            viewHolder.tv_thirdname.setText(firstBean.getName());
            ImageLoaderUtil.display(firstBean.getThreeImg(), viewHolder.iv_thirdicon);
        } else {
            viewHolder.tv_thirdname.setText("");
            viewHolder.iv_thirdicon.setImageDrawable(null);
        }

        // Overwrites any listener from the view's previous row, so taps always follow the current
        // binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startActivity(context, firstBean.getName(), firstBean.getUrl(), false);
            }
        });

        return convertView;
    }

    /**
     * Static and tied to the item_thirdservice ids, it holds the two child views found at
     * inflation.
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
