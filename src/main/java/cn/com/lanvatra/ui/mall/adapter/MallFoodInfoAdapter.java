/*
 * Lists FoodDetailBean recommendation entries in the item_mallfood layout, binding only image,
 * name and tags. Views are cached per inflated row in a ViewHolder tag and refilled on every
 * getView call. Tapping a row opens MallFoodInfoActivity with that entry's repast id.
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
import cn.com.lanvatra.bean.FoodDetailBean;
import cn.com.lanvatra.ui.mall.MallFoodInfoActivity;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

public class MallFoodInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor, so the caller's later edits apply after
     * notifyDataSetChanged.
     */
    private List<FoodDetailBean.OtherRecommendBean> otherRecommendBeanList;
    private LayoutInflater layoutInflater;

    public MallFoodInfoAdapter(Context context, List<FoodDetailBean.OtherRecommendBean> otherRecommendBeanList) {
        this.context = context;
        this.otherRecommendBeanList = otherRecommendBeanList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return otherRecommendBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return otherRecommendBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated only for a new row; the list attaches it, hence attachToRoot false.
            convertView = layoutInflater.inflate(R.layout.item_mallfood, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A reused row returns its cached holder instead of looking its children up again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three fields are rewritten on each call so a recycled row drops the previous entry's
        // content.
        ImageLoaderUtil.display(otherRecommendBeanList.get(position).getDetailUrl(), viewHolder.riv_hotel);
        viewHolder.tv_foodtitle.setText(otherRecommendBeanList.get(position).getName());
        viewHolder.tv_fooddes.setText(otherRecommendBeanList.get(position).getTags());
        // The listener is replaced on each bind and reads the list at click time, so it follows
        // the row's current position; a list shrunk below that position makes get throw.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MallFoodInfoActivity.startActivity(context, otherRecommendBeanList.get(position).getRepastId(), 1, 2);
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


        /**
         * This holder omits the price view, so its text in item_mallfood is never set here.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.riv_hotel = (ImageView) rootView.findViewById(R.id.riv_hotel);
            this.tv_foodtitle = (TextView) rootView.findViewById(R.id.tv_foodtitle);
            this.tv_fooddes = (TextView) rootView.findViewById(R.id.tv_fooddes);
            this.ll_bespeaklayout = (LinearLayout) rootView.findViewById(R.id.ll_bespeaklayout);
        }
    }
}
