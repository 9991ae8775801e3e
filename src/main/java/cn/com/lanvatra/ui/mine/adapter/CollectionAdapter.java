/*
 * Backs a list of the user's collected items. Each row shows a bean's business content as text and
 * its business image, and tapping the row opens a screen chosen by the bean's business type. The
 * adapter reads the caller's list directly, so count, item lookup and binding reflect that list's
 * contents at the moment of each call. Rows are recycled through a ViewHolder kept in each view's
 * tag, and the click listener is replaced on every bind so it targets the position just drawn.
 */
package cn.com.lanvatra.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.CollectListBean;
import cn.com.lanvatra.ui.auth.PageNotFoundActivity;
import cn.com.lanvatra.ui.mall.HotelActivity;
import cn.com.lanvatra.ui.mall.MallFoodInfoActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear on the next
     * getCount or getView.
     */
    private List<CollectListBean> collectListBeanList;
    private Context context;
    private LayoutInflater layoutInflater;

    public CollectionAdapter(Context context, List<CollectListBean> collectListBeanList) {
        this.collectListBeanList = collectListBeanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return collectListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return collectListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CollectListBean collectListBean=collectListBeanList.get(position);
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is offered. The layout is then inflated with
        // parent for its layout params but not attached, and its looked-up views are cached in the
        // tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_mycollection, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Text and image are read from the list at the bound position, and ImageLoaderUtil loads
        // the business image into iv_collect.
        viewHolder.tv_collectname.setText(collectListBeanList.get(position).getBusinessContent());
        ImageLoaderUtil.display(collectListBeanList.get(position).getBusinessImage(), viewHolder.iv_collect);
        // A fresh listener is set on each bind so a recycled row never keeps the position of the
        // item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is re-read from the list at tap time, not at bind time. Types outside 1
                // to 6 do nothing, as does a type-2 item whose status is neither 0 nor 1.
                switch (collectListBeanList.get(position).getBusinessType()){
                    case 1://酒店
                        // Hotel items ignore the bean: the hotel screen opens with the same fixed
                        // arguments for every such row.
                        HotelActivity.startActivity(context,4,1,1);
                        break;
                    case 2://商品
                        // Status 0 opens the not-found page titled with the item's content, and
                        // status 1 opens the product detail by business id.
                        if (collectListBeanList.get(position).getStatus() == 0){
                            PageNotFoundActivity.startActivity(context,collectListBean.getBusinessContent());
                        }else if (collectListBeanList.get(position).getStatus() == 1){
                            MallFoodInfoActivity.startActivity(context,collectListBean.getBusinessId(),1,2);
                        }
                        break;
                    // Types 3 to 6 all open the web page with the item's content, URL, id and
                    // image. Only the two integer arguments after the id differ per type: 3,3 /
                    // 4,4 / 6,5 / 6,6.
                    case 3:
                        WebActivity.startActivity(context,collectListBean.getBusinessContent(),
                                collectListBean.getBusinessUrl(),collectListBean.getBusinessId(),3,3,collectListBean.getBusinessImage(),4,true);
                        break;
                    case 4:
                        WebActivity.startActivity(context,collectListBean.getBusinessContent(),
                                collectListBean.getBusinessUrl(),collectListBean.getBusinessId(),4,4,collectListBean.getBusinessImage(),4,true);
                        break;
                    case 5:
                        WebActivity.startActivity(context,collectListBean.getBusinessContent(),
                                collectListBean.getBusinessUrl(),collectListBean.getBusinessId(),6,5,collectListBean.getBusinessImage(),4,true);
                        break;
                    case 6:
                        WebActivity.startActivity(context,collectListBean.getBusinessContent(),
                                collectListBean.getBusinessUrl(),collectListBean.getBusinessId(),6,6,collectListBean.getBusinessImage(),4,true);
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the image and name views found once at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_collect;
        public TextView tv_collectname;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_collect = (ImageView) rootView.findViewById(R.id.iv_collect);
            this.tv_collectname = (TextView) rootView.findViewById(R.id.tv_collectname);
        }

    }
}
