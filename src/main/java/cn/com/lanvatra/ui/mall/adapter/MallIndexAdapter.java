/*
 * Supplies the mall index list with one item_mallfood row per MallIndexInitBean merchant cover.
 * Each bind shows image, name and tags, and shows the average-price view only when the count is
 * non-zero. A ViewHolder kept as the row's tag avoids repeated lookups on recycled rows. On click
 * the entry's type picks the screen: HotelActivity for type 1, MallFoodInfoActivity with the
 * business id for type 2.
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
import cn.com.lanvatra.bean.MallIndexInitBean;
import cn.com.lanvatra.ui.mall.HotelActivity;
import cn.com.lanvatra.ui.mall.MallFoodInfoActivity;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

public class MallIndexAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor keeps the caller's list by reference, so edits show after
     * notifyDataSetChanged; an empty list gives no rows.
     */
    private List<MallIndexInitBean.MerchantCoverListBean> merchantCoverListBeanList;
    private LayoutInflater layoutInflater;
    private MallIndexInitBean.MerchantCoverListBean merchantCoverListBean;
    public MallIndexAdapter(Context context, List<MallIndexInitBean.MerchantCoverListBean> merchantCoverListBeanList) {
        this.context = context;
        this.merchantCoverListBeanList = merchantCoverListBeanList;
        // Created once from context and reused to inflate every new row.
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return merchantCoverListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return merchantCoverListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated only when no recycled row is supplied; attachToRoot false leaves adding it
            // to the list.
            convertView = layoutInflater.inflate(R.layout.item_mallfood, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Image, name and tags are rewritten on every call so recycled rows do not keep an earlier
        // entry's content.
        ImageLoaderUtil.display(merchantCoverListBeanList.get(position).getDetailUrl(), viewHolder.riv_hotel);
        viewHolder.tv_foodtitle.setText(merchantCoverListBeanList.get(position).getName());
        viewHolder.tv_fooddes.setText(merchantCoverListBeanList.get(position).getTags());
        // A count of 0 hides the price view; with GONE the view takes no space in the row.
        if (merchantCoverListBeanList.get(position).getAverageCount() == 0){
            viewHolder.tv_percapita.setVisibility(View.GONE);
        }else {
            // Setting VISIBLE again is needed because a recycled row may have been hidden for an
            // earlier zero-count entry; a count of 88 then reads "人均 ¥88".
            viewHolder.tv_percapita.setVisibility(View.VISIBLE);
            viewHolder.tv_percapita.setText("人均 ¥" + merchantCoverListBeanList.get(position).getAverageCount());//平均消费
        }
        // The listener is replaced on each bind so a reused row acts for its current entry; the
        // list is read at click time, so it must still hold position then.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types other than 1 and 2 leave the click without effect.
                if (merchantCoverListBeanList.get(position).getType() == 1) {
                    HotelActivity.startActivity(context, 4, 1, 1);
                } else if (merchantCoverListBeanList.get(position).getType() == 2) {
                    // Unlike the type-1 branch, this branch passes the entry's business id to the
                    // opened screen.
                    MallFoodInfoActivity.startActivity(context, merchantCoverListBeanList.get(position).getBusinessId(), 1, 2);
                }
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
         * Runs once per inflated row; missing ids give null fields and a wrong view type throws
         * ClassCastException.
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
