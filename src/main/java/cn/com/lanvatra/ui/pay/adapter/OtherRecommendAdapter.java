/*
 * Shows recommended restaurants in a list, each row with an image, a name, tags and a per-person
 * average, and opens the food detail screen for the tapped row. getView recycles rows through a
 * ViewHolder kept in the view tag. It then sets a fresh click listener that looks the item up by
 * its bound position, so a recycled row never opens the entry it showed before.
 */
package cn.com.lanvatra.ui.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.PayOrderQueryBean;
import cn.com.lanvatra.ui.mall.MallFoodInfoActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

public class OtherRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<PayOrderQueryBean.RepastRecommendBean> repastRecommendBeanList;
    private LayoutInflater layoutInflater;

    public OtherRecommendAdapter(Context context, List<PayOrderQueryBean.RepastRecommendBean> repastRecommendBeanList) {

        this.context = context;
        this.repastRecommendBeanList = repastRecommendBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return repastRecommendBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return repastRecommendBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds all four fields straight from the list on every call, so recycled rows never keep
     * stale text or images.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_mallfood, parent, false);
            //创建ViewHolder
            viewHolder = new ViewHolder(convertView);
            //将ViewHolder和convertView绑定在一块
            convertView.setTag(viewHolder);
        } else {
            //从减少subView的层级结构，减少findViewById()的次数，优化listview的滑动
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtil.display(repastRecommendBeanList.get(position).getDetailUrl(), viewHolder.riv_hotel);
        viewHolder.tv_foodtitle.setText(repastRecommendBeanList.get(position).getName());
        viewHolder.tv_fooddes.setText(repastRecommendBeanList.get(position).getTags());
        // The average is appended after a fixed prefix: averageCount 58 shows 人均 ¥58, and a null
        // value prints as null.
        viewHolder.tv_percapita.setText("人均 ¥" + repastRecommendBeanList.get(position).getAverageCount());


        CommonUtil.showSystemOut("酒店type:", "" + String.valueOf(repastRecommendBeanList.get(0)));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the repast id of the tapped position together with the fixed arguments 4
                // and 2, whose meaning is set by MallFoodInfoActivity.
                MallFoodInfoActivity.startActivity(context, repastRecommendBeanList.get(position).getRepastId(), 4, 2);


            }
        });

        return convertView;
    }

    //自定义ViewHolder
    public static class ViewHolder {

        /**
         * findViewById runs once per inflated row. The ids must be in item_mallfood, or the fields
         * are null and binding throws.
         */
        public View rootView;
        public ImageView riv_hotel;
        public TextView tv_foodtitle;
        public TextView tv_fooddes;
        public LinearLayout ll_bespeaklayout;
        public TextView tv_percapita;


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
