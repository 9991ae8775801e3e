/*
 * Builds calendar month rows. Each item_calendaryearmonth row holds a CustomGridView filled by a
 * DayAdapter over a fixed list of thirty empty BaseBean items, which the constructor builds once.
 * The outer data, inflater and context come from BaseDataAdapter.
 */
package cn.com.lanvatra.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;
import cn.com.lanvatra.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class YearMonthAdapter extends BaseDataAdapter {
    private CustomGridView cgv_day;
    private List<BaseBean> baseBeanList = new ArrayList<>();
    private DayAdapter dayAdapter;
    public YearMonthAdapter(Context context, List<? extends BaseBean> mDatas) {
        super(context, mDatas);
        for(int i=0;i<30;i++){
            BaseBean baseBean = new BaseBean();
            baseBeanList.add(baseBean);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = mLayoutInflate.inflate(R.layout.item_calendaryearmonth,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // A new DayAdapter is made on every bind, and all of them share the same thirty-item list.
        // The field keeps only the most recent one.
        dayAdapter = new DayAdapter(context,baseBeanList);
        viewHolder.cgv_day.setAdapter(dayAdapter);
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public CustomGridView cgv_day;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.cgv_day = (CustomGridView) rootView.findViewById(R.id.cgv_day);
        }
    }

}
