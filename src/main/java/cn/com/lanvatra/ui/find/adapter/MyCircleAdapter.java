/*
 * Supplies item_mycircle rows for a list of BaseBean items, passing the context and the data to
 * BaseDataAdapter and inflating through its mLayoutInflate. Each new row gets a ViewHolder stored
 * in its tag, which later binds of that recycled row reuse.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import java.util.List;

public class MyCircleAdapter extends BaseDataAdapter {

    public MyCircleAdapter(Context context,
							   List<? extends BaseBean> mDatas) {
		        super(context, mDatas);
    }

				@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Starts as the recycled view, so a reused row is returned as it is. Inflation happens
		// only when convertView is null.
		View view = convertView;
		MyCircleAdapter.ViewHolder viewHolder;
        if(convertView == null){
            view = mLayoutInflate.inflate(R.layout.item_mycircle,parent,false);
            viewHolder = new MyCircleAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        }
		else
            viewHolder = (MyCircleAdapter.ViewHolder) convertView.getTag();

        return view;

		}
	/**
	 * Holds the row's head image and text views, found once when the row is inflated.
	 */
	public static class ViewHolder{

				public View rootView;
				public RoundedImageView riv_head;
				public TextView tv_name;
				public TextView tv_chatinfo;
				public TextView tv_time;
				public TextView tv_unreadno;
				public ViewHolder(View rootView){
						this.rootView = rootView;
						this.riv_head = (RoundedImageView) rootView.findViewById(R.id.riv_head);
						this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
						this.tv_chatinfo = (TextView) rootView.findViewById(R.id.tv_chatinfo);
						this.tv_time = (TextView) rootView.findViewById(R.id.tv_time);
						this.tv_unreadno = (TextView) rootView.findViewById(R.id.tv_unreadno);
				}
		}

}
