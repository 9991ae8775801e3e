/*
 * Lists property fee items, each with its name, unit price and the amount due for a chosen number
 * of months. Monthly items cost price times months; area items cost price times months times
 * actualArea, and both results are cut to two decimals with ROUND_DOWN. totalPrice replaces the
 * month count from a PayConfigsBean, such as one reported by PayModeAdapter's listener, and
 * redraws every row with the new amounts.
 */
package cn.com.lanvatra.ui.estatemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.PayConfigsBean;
import cn.com.lanvatra.bean.PropertyQueryBean;

import java.math.BigDecimal;
import java.util.List;

public class PropertyfeeItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<PropertyQueryBean.ExesConfigsBean> exesConfigsBeanList;
    /**
     * Kept as text and parsed with new BigDecimal each time an area row is drawn, so it must be a
     * decimal number string; null or non-numeric text throws when such a row is drawn.
     */
    private String actualArea;
    private int mounth;//物业费月份
    private BigDecimal bigDecimal;

    public PropertyfeeItemAdapter(Context context, List<PropertyQueryBean.ExesConfigsBean> exesConfigsBeanList, String actualArea, int mounth) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.exesConfigsBeanList = exesConfigsBeanList;
        this.actualArea = actualArea;
        this.mounth = mounth;

    }


    @Override
    public int getCount() {
        return exesConfigsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return exesConfigsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_propertyfee, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_feename.setText(exesConfigsBeanList.get(position).getName());
        //部分先判断是什么费用

        /*
         * isArea 1:是平方类型的费用
         * isArea 0:月份类型的费用
         * */
        if(exesConfigsBeanList.get(position).getIsArea()==0){
            // Example: price 120.5 and 3 months give 361.5, shown as 361.50元; ROUND_DOWN drops
            // extra digits instead of rounding, so 0.339 would show as 0.33.
            viewHolder.tv_feemoney.setText(exesConfigsBeanList.get(position).getPrice().multiply(new BigDecimal(mounth)).setScale(2, BigDecimal.ROUND_DOWN)+ "元");
            viewHolder.tv_unitprice.setText("("+exesConfigsBeanList.get(position).getPrice()+"元/月)");




        } else{
            // Any isArea other than 0 lands here. Example: price 1.5, 3 months and area 88.5 give
            // 4.5 times 88.5, which is 398.25元.
            viewHolder.tv_unitprice.setText("("+exesConfigsBeanList.get(position).getPrice()+"元/㎡)");
            viewHolder.tv_feemoney.setText(exesConfigsBeanList.get(position).getPrice().multiply(new BigDecimal(mounth)).multiply(new BigDecimal(actualArea)).setScale(2,BigDecimal.ROUND_DOWN) + "元");
        }
        return convertView;
    }

    /**
     * Only the month count changes, while prices and area stay as given to the constructor; a
     * value of 0 makes every amount 0.00元.
     */
    public void totalPrice(PayConfigsBean payConfigsBean) {
        mounth = payConfigsBean.getValue();
        notifyDataSetChanged();

    }

    class ViewHolder {

        public View rootView;
        public ImageView iv_clean;
        public TextView tv_feename;
        public TextView tv_feemoney;
        public TextView tv_unitprice;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_clean = (ImageView) rootView.findViewById(R.id.iv_clean);
            this.tv_feename = (TextView) rootView.findViewById(R.id.tv_feename);
            this.tv_feemoney = (TextView) rootView.findViewById(R.id.tv_feemoney);
            this.tv_unitprice = (TextView) rootView.findViewById(R.id.tv_unitprice);
        }

    }

}
