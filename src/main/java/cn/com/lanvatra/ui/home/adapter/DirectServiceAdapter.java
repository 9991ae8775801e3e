/*
 * Binds DirectServiceBean entries from the inherited mDatas list into item_directservice cells and
 * decides what a tap does by list position, not by the item's data. Positions 0 to 3 each start a
 * fixed screen, and position 0 first checks whether a login token is present. Any later position
 * shows a DevelopingDialog. The data list, the inflater and the context used here all come from
 * BaseDataAdapter.
 */
package cn.com.lanvatra.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.adapter.BaseDataAdapter;
import cn.com.lanvatra.bean.DirectServiceBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.ui.healthmanage.HealthmanageActivity;
import cn.com.lanvatra.ui.login.LoginActivity;
import cn.com.lanvatra.ui.mall.HotelActivity;
import cn.com.lanvatra.ui.mall.MallFoodActivity;
import cn.com.lanvatra.ui.mine.MyHouseActivity;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.widget.customdialog.DevelopingDialog;

import java.util.Calendar;
import java.util.List;

public class DirectServiceAdapter extends BaseDataAdapter {

	public DirectServiceAdapter(Context context, List<? extends BaseBean> mDatas) {
		super(context, mDatas);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means a fresh cell is inflated and given a ViewHolder tag; otherwise
		// the tag set here is read back.
		if (convertView == null) {
			convertView = mLayoutInflate.inflate(R.layout.item_directservice, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each element of mDatas must be a DirectServiceBean, because every access casts it. An
		// empty name clears both text and icon, so a recycled cell does not keep the previous
		// row's content.
		if (!TextUtils.isEmpty(((DirectServiceBean) mDatas.get(position)).getName())) {
			viewHolder.tv_directname.setText(((DirectServiceBean) mDatas.get(position)).getName());
			ImageLoaderUtil.display(((DirectServiceBean) mDatas.get(position)).getIcon(), viewHolder.iv_directicon);
		} else {
			viewHolder.tv_directname.setText("");
			viewHolder.iv_directicon.setImageDrawable(null);
		}

		// The listener captures the final position, and it is replaced on each bind so a reused
		// cell follows its new row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routing depends only on index, so reordering mDatas changes what each icon
				// opens. For example, whatever item sits at index 2 opens HotelActivity, and index
				// 1 opens HealthmanageActivity.
				if (position == 0) {
					// A null or empty login token sends the user to LoginActivity rather than
					// MyHouseActivity.
					if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
						MyHouseActivity.startActivity(context);
					} else {
						LoginActivity.startActivity(context);
					}
					Calendar ca = Calendar.getInstance();
					int year = ca.get(Calendar.YEAR);
					int month = ca.get(Calendar.MONTH) + 1;
					int day = ca.get(Calendar.DAY_OF_MONTH);
				} else if (position == 2) {
					HotelActivity.startActivity(context, 4, 1, 1);
				} else if(position == 3){
					MallFoodActivity.startActivity(context);
				} else if(position == 1){
					HealthmanageActivity.startActivity(context);
				} else {
					DevelopingDialog developingDialog = new DevelopingDialog(context);
					if (developingDialog.isShowing()) {
						developingDialog.dismiss();
					} else {
						developingDialog.show();
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the icon and name views found once per inflated cell.
	 */
	class ViewHolder {
		public View rootView;
		public ImageView iv_directicon;
		public TextView tv_directname;

		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.iv_directicon = (ImageView) rootView.findViewById(R.id.iv_directicon);
			this.tv_directname = (TextView) rootView.findViewById(R.id.tv_directname);
		}
	}
}
