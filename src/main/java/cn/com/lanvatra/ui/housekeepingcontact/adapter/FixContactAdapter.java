/*
 * Shows a list of housekeeping contacts, one row per bean, each with a name, a phone number, a
 * default marker, an edit control and a delete control. Tapping the marker or its container asks
 * the user service to make that contact the default, passing the current default id found by
 * findDefaultId. Delete calls the remove request, and edit opens UpdateContactActivity with the
 * row's fields. Results go out on the shared event bus: "onrefresh" after a successful change or
 * delete, and "usercontact" carrying a contact bean. When isFromChange is true, tapping a row
 * fires "usercontact" and finishes the host, so context must be an Activity.
 */
package cn.com.lanvatra.ui.housekeepingcontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.HouseKeepingContactListBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.housekeepingcontact.UpdateContactActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.customdialog.LoadingDialog;

import com.evnetra.base.EventBusProvider;
import com.evnetra.base.eventbus.EventBus;
import com.evnetra.base.eventbus.EventInjectUtil;

import java.util.List;

public class FixContactAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, load drawables and start the edit screen, and cast to Activity for
	 * runOnUiThread and finish.
	 */
	private Context context;
	/**
	 * Held by reference, not copied, so getCount, getItem, getView and findDefaultId all read the
	 * caller's list directly.
	 */
	private List<HouseKeepingContactListBean> houseKeepingContactListBeanList;
	private LayoutInflater layoutInflater;

	private boolean  isFromChange;
	/**
	 * A single dialog shared by every row; each request callback dismisses it, whether the request
	 * succeeds or fails.
	 */
	private  LoadingDialog loadingDialog;
	private EventBus eventBus = EventBusProvider.INSTANCE.getEventBus();

	public FixContactAdapter(Context context,List<HouseKeepingContactListBean> houseKeepingContactListBeanList,boolean  isFromChange) {
		this.context = context;
		this.houseKeepingContactListBeanList = houseKeepingContactListBeanList;
		this.isFromChange = isFromChange;
		layoutInflater = LayoutInflater.from(context);
		loadingDialog = new LoadingDialog(context);
		EventInjectUtil.inject(context);
	}

	@Override
	public int getCount() {
		return houseKeepingContactListBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return houseKeepingContactListBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	/**
	 * Returns the id of the first bean whose isDefault is 1, or 0 when none is; e.g. beans with
	 * isDefault 0, 1, 1 and ids 5, 7, 9 give 7.
	 */
	private int findDefaultId() {
		for (HouseKeepingContactListBean bean : houseKeepingContactListBeanList) {
			if (bean.getIsDefault() == 1) {
				return bean.getHousekeepingContactId();
			}
		}
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so that every click listener below captures this row's bean rather than reading
		// the list again later.
		final HouseKeepingContactListBean  houseKeepingContactListBean = houseKeepingContactListBeanList.get(position);
		ViewHolder viewHolder = null;

		// A null convertView means no row can be reused, so a new one is inflated and its holder
		// is stored as the tag; a reused row gets its holder back from that tag.
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.item_fixcontact, parent, false);

			viewHolder = new ViewHolder(convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_username.setText(houseKeepingContactListBean.getContactName());
		viewHolder.tv_phone.setText(houseKeepingContactListBean.getContactPhone());
		// Only isDefault 1 shows the selected icon; any other value shows the unselected one.
		if(houseKeepingContactListBean.getIsDefault()==1){
			viewHolder.iv_defaultselect.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_selected));
		}else{
			viewHolder.iv_defaultselect.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_unselect));
		}

		// Listeners are set again on every bind, so a reused row never keeps a listener for an
		// earlier bean.
		viewHolder.iv_defaultselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog.show();
				// A contact that is already the default sends no request; the dialog just shown is
				// closed at once.
				if(houseKeepingContactListBean.getIsDefault()==1){
					loadingDialog.dismiss();
				}else {

					// Sends the new default id and the old one as strings; with no current default
					// the old id is "0".
					ServiceFactory.getUserService().housekeepingContactDefault("" + houseKeepingContactListBean.getHousekeepingContactId() ,"" + findDefaultId() , new HttpTask<OnlyStringBean>() {
						@Override
						public void onSuccessd(OnlyStringBean data) {
							loadingDialog.dismiss();
							CommonUtil.showToast("修改默认联系方式成功");
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									eventBus.fireEvent("usercontact", houseKeepingContactListBean );
								}
							});
							eventBus.fireEvent("onrefresh");
						}

						@Override
						public void onFailure(String errCode, String msg) {
							loadingDialog.dismiss();
							CommonUtil.showToast("修改默认联系方式失败");
						}
					});

				}


			}
		});

		viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				loadingDialog.show();

				// There is no confirmation step: the dialog shows and the remove request goes out
				// as soon as the icon is tapped.
				ServiceFactory.getUserService().housekeepingContactRemove(""+houseKeepingContactListBean.getHousekeepingContactId(), new HttpTask<OnlyStringBean>() {
					@Override
					public void onSuccessd(OnlyStringBean data) {
						loadingDialog.dismiss();
						CommonUtil.showToast("删除成功");
						eventBus.fireEvent("onrefresh");
						// After a delete, a new bean with empty name and phone is sent on
						// "usercontact" instead of the deleted contact.
						HouseKeepingContactListBean housekeepingContactListBean = new HouseKeepingContactListBean();
						housekeepingContactListBean.setContactName("");
						housekeepingContactListBean.setContactPhone("");
						eventBus.fireEvent("usercontact", housekeepingContactListBean);
					}

					@Override
					public void onFailure(String errCode, String msg) {
						loadingDialog.dismiss();
						// On failure the server's own message is shown.
						CommonUtil.showToast(msg);
					}
				});

			}
		});

		viewHolder.iv_editor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String housekeepingContactName = houseKeepingContactListBean.getContactName();
				String housekeepingContactPhone = houseKeepingContactListBean.getContactPhone();
				// The id goes to the edit screen as a string, alongside the name and phone.
				String housekeepingContactId= ""+houseKeepingContactListBean.getHousekeepingContactId();
				UpdateContactActivity.startActivity(context,housekeepingContactName,housekeepingContactPhone,housekeepingContactId);
			}
		});

		// Opened to change the contact (isFromChange), a row tap picks it for the caller.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFromChange) {
					eventBus.fireEvent("usercontact", houseKeepingContactListBean);
					((Activity) context).finish();
				}
			}
		});

		// Sends the same request as the marker icon's listener, except that it does not show the
		// loading dialog first.
		viewHolder.ll_defaultselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(houseKeepingContactListBean.getIsDefault()==1){
					loadingDialog.dismiss();
				}else {

					ServiceFactory.getUserService().housekeepingContactDefault("" + houseKeepingContactListBean.getHousekeepingContactId() ,"" + findDefaultId() , new HttpTask<OnlyStringBean>() {
						@Override
						public void onSuccessd(OnlyStringBean data) {
							loadingDialog.dismiss();
							CommonUtil.showToast("修改默认联系方式成功");
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Sends the bean captured at bind time, not whatever the list
									// holds at this position when the response arrives.
									eventBus.fireEvent("usercontact", houseKeepingContactListBean);
								}
							});
							eventBus.fireEvent("onrefresh");
						}

						@Override
						public void onFailure(String errCode, String msg) {
							loadingDialog.dismiss();
							CommonUtil.showToast("修改默认联系方式失败");
						}
					});

				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the six child views found once per inflated row, so reused rows skip the findViewById
	 * lookups.
	 */
	public static class ViewHolder {
		public View rootView;
		public TextView tv_username;
		public TextView tv_phone;
		public ImageView iv_editor;
		public ImageView iv_delete;
		public ImageView iv_defaultselect;
		public LinearLayout ll_defaultselect;

		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.tv_username = (TextView) rootView.findViewById(R.id.tv_username);
			this.tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
			this.iv_editor = (ImageView) rootView.findViewById(R.id.iv_editor);
			this.iv_delete = (ImageView) rootView.findViewById(R.id.iv_delete);
			this.iv_defaultselect = (ImageView) rootView.findViewById(R.id.iv_defaultselect);
			this.ll_defaultselect = (LinearLayout)rootView.findViewById(R.id.ll_defaultselect);
		}
	}

}
