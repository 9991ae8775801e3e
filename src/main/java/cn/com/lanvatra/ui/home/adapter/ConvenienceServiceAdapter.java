/*
 * Fills a list or grid with one cell per SecondBean: a name and a remote icon in the shared
 * item_thirdservice layout, where a tap opens that item's URL in WebActivity. getView reuses a
 * recycled cell through the ViewHolder stored as its tag, then rebinds the text, the image and the
 * click listener for the current position.
 */
package cn.com.lanvatra.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.AllConvenienceBean;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

public class ConvenienceServiceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference with no copy, so getCount and getItem always read the caller's current
	 * list; it must not be null.
	 */
	private List<AllConvenienceBean.SecondBean> secondBeanList;
	private LayoutInflater layoutInflater;

	public ConvenienceServiceAdapter(Context context, List<AllConvenienceBean.SecondBean> secondBeanList) {
		this.context = context;
		this.secondBeanList = secondBeanList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return secondBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return secondBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched once and made final so the click listener below opens the item bound in this
		// call, even after the view is later recycled for another row.
		final AllConvenienceBean.SecondBean secondBean = secondBeanList.get(position);
		ViewHolder viewHolder;
		// With no view to recycle, inflate one and cache its children in the tag; a recycled view
		// is assumed to carry a ViewHolder set here.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_thirdservice, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Name and icon are bound only when the name is non-empty; otherwise both are cleared.
		if (!TextUtils.isEmpty(secondBean.getName())) {
			viewHolder.tv_thirdname.setText(secondBean.getName());
			ImageLoaderUtil.display(secondBean.getThreeImg(), viewHolder.iv_thirdicon);
		} else {
			viewHolder.tv_thirdname.setText("");
			viewHolder.iv_thirdicon.setImageDrawable(null);
		}

		// Replaced on every bind, so a reused cell never keeps the target of the row it showed
		// before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebActivity.startActivity(context, secondBean.getName(), secondBean.getUrl(), false);
			}
		});

		return convertView;
	}

	/**
	 * Looks up the icon and name views once per inflated cell, so rebinding a recycled cell skips
	 * findViewById.
	 */
	public static class ViewHolder {
		public View rootView;
		public ImageView iv_thirdicon;
		public TextView tv_thirdname;

		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.iv_thirdicon = (ImageView) rootView.findViewById(R.id.iv_thirdicon);
			this.tv_thirdname = (TextView) rootView.findViewById(R.id.tv_thirdname);
		}
	}
}
