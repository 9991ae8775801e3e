/*
 * List adapter over the bean list given to its constructor; getView inflates rows from
 * item_orderwaitconfirm and keeps their text views in a ViewHolder stored as each row's tag.
 */
package cn.com.lanvatra.ui.ordercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;

import java.util.List;

public class WaitConfirmAdapter extends BaseDataAdapter {

	public WaitConfirmAdapter(Context context, List<? extends BaseBean> mDatas) {
		super(context, mDatas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and tagged once; recycled rows arrive as convertView and reuse the
		// holder from their tag, so the lookups are not repeated.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mLayoutInflate.inflate(R.layout.item_orderwaitconfirm, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	public static class ViewHolder {
		public View rootView;
		public TextView paytype, paycard,tv_address,tv_paytime,tv_paymoney,tv_online;

		/**
		 * Runs once per inflated row; an id missing from the item layout leaves that field null.
		 */
		public ViewHolder(View rootView) {
			this.rootView = rootView;
			   paytype = (TextView)rootView.findViewById(R.id.paytype);
			   paycard = (TextView)rootView.findViewById(R.id.paycard);
			   tv_address = (TextView)rootView.findViewById(R.id.tv_address);
			   tv_paytime=(TextView)rootView.findViewById(R.id.tv_paytime);
		       tv_paymoney=(TextView)rootView.findViewById(R.id.tv_paymoney);
	           tv_online=(TextView)rootView.findViewById(R.id.tv_online);
		}
	}
}
