/*
 * Feeds a ListView with points-history rows: each IntergralItemListBean becomes one inflated
 * item_coindes row showing type name, detail name, date and a signed amount. The adapter keeps the
 * caller's list by reference, so getCount and getView read whatever it holds at call time, and the
 * caller must call notifyDataSetChanged after changing it. getView reuses recycled rows through
 * the ViewHolder stored in each row's tag.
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
import cn.com.lanvatra.bean.IntergralItemListBean;

import java.util.List;

public class MyCoinAdapter extends BaseAdapter{
    private Context context;
    private List<IntergralItemListBean> integralItemListBeanList;
    private LayoutInflater layoutInflater;
    /**
     * The list must not be null, because the constructor calls toString on it and getCount calls
     * size. The whole list is printed to standard output once for each adapter created.
     */
    public MyCoinAdapter(Context context,List<IntergralItemListBean> integralItemListBeanList) {
        this.context = context;
        this.integralItemListBeanList = integralItemListBeanList;
        layoutInflater = LayoutInflater.from(context);
        System.out.println("MyCoinAdapter:"+integralItemListBeanList.toString());
    }

    @Override
    public int getCount() {
        return integralItemListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return integralItemListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated only when there is nothing to recycle. Its ViewHolder is cached
        // as the tag, so later binds skip the findViewById lookups.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_coindes,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.tv_coinname.setText(integralItemListBeanList.get(position).getAppTypeName());
        viewHolder.tv_coindes.setText(integralItemListBeanList.get(position).getAppDetailName());
        viewHolder.tv_cointime.setText(integralItemListBeanList.get(position).getDateContent());
        // The type picks the sign. Type 1 with integral content 10 and account info "pts" shows
        // "+10pts", and type 2 shows "-10pts". For any other type, the value text is not set here.
        switch(integralItemListBeanList.get(position).getType()){
            case 1:
                viewHolder.tv_coinvalue.setText("+"+integralItemListBeanList.get(position).getIntegralContent()+integralItemListBeanList.get(position).getAccountInfo());
                break;
            case 2:
                viewHolder.tv_coinvalue.setText("-"+integralItemListBeanList.get(position).getIntegralContent()+integralItemListBeanList.get(position).getAccountInfo());
                break;
        }
        return convertView;
    }
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_line;
        public TextView tv_coinname;
        public TextView tv_coindes;
        public TextView tv_coinvalue;
        public TextView tv_cointime;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_line = (ImageView) rootView.findViewById(R.id.iv_line);
            this.tv_coinname = (TextView) rootView.findViewById(R.id.tv_coinname);
            this.tv_coindes = (TextView) rootView.findViewById(R.id.tv_coindes);
            this.tv_coinvalue = (TextView) rootView.findViewById(R.id.tv_coinvalue);
            this.tv_cointime = (TextView) rootView.findViewById(R.id.tv_cointime);
        }
    }
}
