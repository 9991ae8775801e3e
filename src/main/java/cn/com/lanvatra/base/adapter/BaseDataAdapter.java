/*
 * Base list adapter that serves rows straight from the bean list it was given, with a
 * LayoutInflater built once for subclasses' getView.
 */
package cn.com.lanvatra.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * Base for list adapters over beans; subclasses supply getView.
 */
public abstract class BaseDataAdapter extends BaseAdapter {

    protected Context context;
    protected List<? extends BaseBean> mDatas;
    protected LayoutInflater mLayoutInflate;

    public BaseDataAdapter(Context context, List<? extends BaseBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        this.mLayoutInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the list live, so changes to the passed list show after notifyDataSetChanged; a
        // null list makes this throw a NullPointerException.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the bean.
        return position;
    }
}
