/*
 * Shows share-points records in item_sharecoin rows. For each ShareIntegralItemListBean it writes
 * the integral and the date content, each after a fixed Chinese label, plus the validity text as
 * given. The list is kept by reference and read on every getCount, getItem and getView call. Rows
 * are recycled through the ViewHolder cached in each view's tag.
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
import cn.com.lanvatra.bean.IntegralShareItemListBean;

import java.util.List;

public class ShareCoinAdapter extends BaseAdapter {
    private Context context;
    private List<IntegralShareItemListBean.ShareIntegralItemListBean> shareIntegralItemListBeanList;
    private LayoutInflater layoutInflater;
    public ShareCoinAdapter(Context context,List<IntegralShareItemListBean.ShareIntegralItemListBean> shareIntegralItemListBeanList) {
        this.context = context;
        this.shareIntegralItemListBeanList = shareIntegralItemListBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shareIntegralItemListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return shareIntegralItemListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row pays for inflation and the four findViewById lookups. A recycled row gets
        // its holder back from the tag.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_sharecoin,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Labels are joined directly to the value, so an integral of 50 shows as the label
        // followed by 50 with no space. All three texts are set on every bind, so a recycled row
        // keeps no old text.
        viewHolder.tv_coinvalue.setText("积分余额:"+shareIntegralItemListBeanList.get(position).getIntegral());
        viewHolder.tv_coinvalid.setText(shareIntegralItemListBeanList.get(position).getValidityContent());
        viewHolder.tv_cointime.setText("发放时间:"+shareIntegralItemListBeanList.get(position).getDateContent());
        return convertView;
    }
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_line;
        public TextView tv_coinvalue;
        public TextView tv_cointime;
        public TextView tv_coinvalid;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_line = (ImageView) rootView.findViewById(R.id.iv_line);
            this.tv_coinvalue = (TextView) rootView.findViewById(R.id.tv_coinvalue);
            this.tv_cointime = (TextView) rootView.findViewById(R.id.tv_cointime);
            this.tv_coinvalid = (TextView) rootView.findViewById(R.id.tv_coinvalid);
        }
    }
}
