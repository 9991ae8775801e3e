/*
 * Shows each string of phoneList as one row with the text in tv_phone. Rows are reused, and the
 * list is read at every call, so the caller owns it and must call notifyDataSetChanged after
 * editing it.
 */
package cn.com.lanvatra.widget.customdialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lanvatra.R;

import java.util.List;

/**
 * 业主电话列表: one owner phone per row.
 */
public class AuthContactAdapter extends BaseAdapter {
    private LayoutInflater mlayoutInflate;
    private List<String> phoneList;

    public AuthContactAdapter(Context context, List<String> phoneList) {
        mlayoutInflate = LayoutInflater.from(context);
        this.phoneList = phoneList;
    }

    @Override
    public int getCount() {
        // The row count always matches the current size of the list.
        return phoneList.size();
    }

    @Override
    public Object getItem(int position) {
        return phoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when phones are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old text until it is overwritten below.
        if (convertView == null) {
            // The view is inflated against the parent so that its layout params apply, with false
            // because the list attaches it.
            convertView = mlayoutInflate.inflate(R.layout.item_authcontact, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(phoneList.get(position));
        return convertView;
    }
}
