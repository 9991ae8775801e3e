/*
 * Supplies one list row per FoodInitBean merchant cover, showing its image, name, tags and an
 * average price per person. getView inflates item_mallfood only when no recycled row is offered.
 * It keeps the row's child views in a ViewHolder stored as the view's tag, then rebinds every
 * field from the item at the requested position. Clicking a row opens MallFoodInfoActivity with
 * that item's repast id.
 */
package cn.com.lanvatra.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.FoodInitBean;
import cn.com.lanvatra.bean.MallIndexInitBean;
import cn.com.lanvatra.ui.mall.MallFoodInfoActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

public class MallFoodAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor keeps the caller's list by reference, so changes the caller makes show up
     * here once notifyDataSetChanged is called; an empty list gives zero rows.
     */
    private List<FoodInitBean.MerchantCoverListBean> merchantCoverBeanList;
    private LayoutInflater layoutInflater;
    private MallIndexInitBean.MerchantCoverListBean merchantCoverListBean;
    public MallFoodAdapter(Context context, List<FoodInitBean.MerchantCoverListBean> merchantCoverBeanList) {
        this.context = context;
        this.merchantCoverBeanList = merchantCoverBeanList;
        // Built once from the constructor's context and reused for every new row.
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return merchantCoverBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return merchantCoverBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With attachToRoot false the root's layout params resolve against the list, while the
            // list itself adds the row.
            convertView = layoutInflater.inflate(R.layout.item_mallfood, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so scrolling repeats no findViewById
            // lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because a recycled row still shows the previous item's
        // content until overwritten.
        ImageLoaderUtil.display(merchantCoverBeanList.get(position).getDetailUrl(), viewHolder.riv_hotel);
        viewHolder.tv_foodtitle.setText(merchantCoverBeanList.get(position).getName());
        viewHolder.tv_fooddes.setText(merchantCoverBeanList.get(position).getTags());
        // The count is joined by plain string concatenation with no formatting, so a value of 35
        // shows as "人均 ¥35".
        viewHolder.tv_percapita.setText("人均 ¥" + merchantCoverBeanList.get(position).getAverageCount());//平均消费
        CommonUtil.showSystemOut("酒店type:",merchantCoverBeanList.get(0) + "");

        // A new listener is set on each bind, so a recycled row opens the item it now shows. The
        // list is read only at click time; if it has shrunk below position by then, get throws
        // IndexOutOfBoundsException.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MallFoodInfoActivity.startActivity(context, merchantCoverBeanList.get(position).getRepastId(), 1, 2);
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public ImageView riv_hotel;
        public TextView tv_foodtitle;
        public TextView tv_fooddes;
        public LinearLayout ll_bespeaklayout;
        public TextView tv_percapita;


        /**
         * Runs once per inflated row; each id must exist in the layout as the cast type, or the
         * lookups yield null or a ClassCastException.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.riv_hotel = (ImageView) rootView.findViewById(R.id.riv_hotel);
            this.tv_foodtitle = (TextView) rootView.findViewById(R.id.tv_foodtitle);
            this.tv_fooddes = (TextView) rootView.findViewById(R.id.tv_fooddes);
            this.ll_bespeaklayout = (LinearLayout) rootView.findViewById(R.id.ll_bespeaklayout);
            this.tv_percapita = (TextView) rootView.findViewById(R.id.tv_percapita);
        }
    }
}
