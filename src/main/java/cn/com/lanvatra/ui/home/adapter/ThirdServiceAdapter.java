/*
 * Lists ConvenienceServiceBean entries in the item_thirdservice layout. A tap either opens the
 * entry's URL in WebActivity or, when the URL is empty, opens MoreServiceActivity. Unlike the
 * adapters that capture the bean, this one keeps only the position and reads the list again when
 * tapped, so the click acts on whatever entry holds that position at that moment.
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
import cn.com.lanvatra.bean.ConvenienceServiceBean;
import cn.com.lanvatra.ui.home.MoreServiceActivity;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

public class ThirdServiceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shared by reference with the caller. A change to it can alter which entry a later tap reads
	 * before the views are rebound.
	 */
	private List<ConvenienceServiceBean> convenienceServiceBeanList;
	private LayoutInflater layoutInflater;

	public ThirdServiceAdapter(Context context, List<ConvenienceServiceBean> convenienceServiceBeanList) {
		this.context = context;
		this.convenienceServiceBeanList = convenienceServiceBeanList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return convenienceServiceBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return convenienceServiceBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Position is final because the click listener uses it to index the list at tap time.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Recycled views reuse the ViewHolder stored in their tag; only a null convertView
		// triggers inflation.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_thirdservice, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Name and icon are bound only when the name is non-empty; otherwise both are cleared.
		if (!TextUtils.isEmpty(convenienceServiceBeanList.get(position).getName())) {
			viewHolder.tv_thirdname.setText(convenienceServiceBeanList.get(position).getName());
			ImageLoaderUtil.display(convenienceServiceBeanList.get(position).getThreeImg(), viewHolder.iv_thirdicon);
		} else {
			viewHolder.tv_thirdname.setText("");
			viewHolder.iv_thirdicon.setImageDrawable(null);
		}

		// Re-set on every bind so a reused cell always reacts for its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty URL routes to MoreServiceActivity instead of a web page. For
				// example, an entry with a name and an empty URL acts as a link to that screen.
				if (!TextUtils.isEmpty(convenienceServiceBeanList.get(position).getUrl())) {
					WebActivity.startActivity(context, convenienceServiceBeanList.get(position).getName(), convenienceServiceBeanList.get(position).getUrl(), false);
				} else {
					MoreServiceActivity.startActivity(context);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the icon and label views found once when the cell is inflated.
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
