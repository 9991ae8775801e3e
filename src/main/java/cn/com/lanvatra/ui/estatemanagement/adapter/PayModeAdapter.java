/*
 * Shows payment options, one PayConfigsBean per row, labelled as a count of months when
 * isPropertyfee is true and as an amount in yuan otherwise. One selected position is tracked: that
 * row is drawn in white on a blue gradient, the others in the accent colour on a stroked white
 * background. Tapping a row first reports its bean through onSelectListener, then moves the
 * selection and redraws all rows.
 */
package cn.com.lanvatra.ui.estatemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.PayConfigsBean;

import java.util.List;

public class PayModeAdapter extends BaseAdapter {
    private Context context;
    private List<PayConfigsBean> payConfigsBeanList;
    private LayoutInflater layoutInflater;
    private onSelectListener onselectListener;
    private boolean isPropertyfee;
    /**
     * Starts at 0, matching the first item the constructor reports, so the initial highlight and
     * the initial callback agree.
     */
    private int selectorPosition;
    public PayModeAdapter(Context context, List<PayConfigsBean> payConfigsBeanList,onSelectListener onselectListener,boolean isPropertyfee) {
        this.context = context;
        this.payConfigsBeanList = payConfigsBeanList;
        layoutInflater = LayoutInflater.from(context);
        this.onselectListener=onselectListener;
        this.isPropertyfee=isPropertyfee;
        // Reports the first item as selected right away, when there is one. The listener must be
        // non-null, or construction throws.
        if (!payConfigsBeanList.isEmpty()) onselectListener.onSelect(payConfigsBeanList.get(0));

    }


    @Override
    public int getCount() {
        return payConfigsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return payConfigsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_paymode, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The same getValue is only given a different unit suffix; no conversion is done.
        if(isPropertyfee){
            viewHolder.tv_paymoney.setText(payConfigsBeanList.get(position).getValue()+"个月");
        }else {
            viewHolder.tv_paymoney.setText(payConfigsBeanList.get(position).getValue()+"元");
        }
        // Both branches set colour and background, because a recycled view may still carry the
        // highlight of a row it showed before.
        if(selectorPosition==position){
            viewHolder.tv_paymoney.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.tv_paymoney.setBackground(context.getResources().getDrawable(R.drawable.gradient_r3_blue_btn));
        }else {
            viewHolder.tv_paymoney.setTextColor(context.getResources().getColor(R.color.color_6176ea));
            viewHolder.tv_paymoney.setBackground(context.getResources().getDrawable(R.drawable.bg_r3_stroke_6176ea_soild_ffffff));
        }
        // A new listener is bound on every call and captures this position, which is why position
        // is final.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onselectListener.onSelect(payConfigsBeanList.get(position));
                changeState(position);
            }
        });
        return convertView;
    }


    /**
     * Any position is stored without a range check; notifyDataSetChanged makes getView run again,
     * so the old row loses its highlight and the new one gains it. Calling this directly does not
     * notify the listener.
     */
    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }


    public static class ViewHolder {
        public View rootView;
        public TextView tv_paymoney;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_paymoney = (TextView) rootView.findViewById(R.id.tv_paymoney);
        }

    }

    /**
     * Receives the chosen option once at construction, for the first item, and again on every tap,
     * including taps on the row that is already selected.
     */
    public interface onSelectListener {
        void onSelect(PayConfigsBean payConfigsBean);
    }
}
