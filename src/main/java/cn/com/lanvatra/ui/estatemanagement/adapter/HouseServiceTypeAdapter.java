/*
 * Renders a list of service type names with one row highlighted as selected. The selected index is
 * kept in selectorPosition, which starts at 0, so the first row is highlighted before any choice.
 * changeState moves the index and redraws the list.
 */
package cn.com.lanvatra.ui.estatemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.PaymentContactBean;

import java.util.List;

public class HouseServiceTypeAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<PaymentContactBean.TypeInfoBean> typeInfoBeanList;
    private int selectorPosition;


    public HouseServiceTypeAdapter(Context context, List<PaymentContactBean.TypeInfoBean> typeInfoBeanList) {
        this.typeInfoBeanList = typeInfoBeanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // The list is used as given and must not be null.
        return typeInfoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeInfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_suggestiontype, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_suggestiontype.setText(typeInfoBeanList.get(position).getTypeName());
        // Both branches set text color and background, so a recycled row never keeps the highlight
        // of the row it showed before; an index outside the list highlights no row.
        if (selectorPosition == position) {
            viewHolder.tv_suggestiontype.setBackground(context.getResources().getDrawable(R.drawable.gradient_blue_title));
            viewHolder.tv_suggestiontype.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.tv_suggestiontype.setTextColor(context.getResources().getColor(R.color.color_6176ea));
            viewHolder.tv_suggestiontype.setBackground(null);
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_suggestiontype;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_suggestiontype = (TextView) rootView.findViewById(R.id.tv_suggestiontype);
        }
    }

    public void changeState(int pos) {
        selectorPosition = pos;
        // Without this redraw, the old row would keep its highlight and the new one would not gain
        // it.
        notifyDataSetChanged();
    }

}
