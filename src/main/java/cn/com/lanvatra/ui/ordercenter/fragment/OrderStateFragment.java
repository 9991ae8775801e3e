/*
 * Shows a paged list of payment orders for one order type and one order state, both fixed by the
 * arguments passed to newInstance. setData uses the order-type string to pick one of four
 * pay-service calls and sends pageNum, pageSize and stateTag with the login token. Its callback
 * merges the page into that type's kept list through page, then either builds a new list adapter
 * or shows the empty view. pageNum and isLoadMore are shared by onResume, the two pull handlers
 * and the callbacks: resuming or pulling down restarts at page 1, pulling up moves to the next
 * page while isLoadMore holds, and a failed later page steps pageNum back. initView runs in
 * onActivityCreated, before the first onResume calls setData, so the views exist when a callback
 * uses them.
 */
package cn.com.lanvatra.ui.ordercenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.ElectricityCenterBean;
import cn.com.lanvatra.bean.GasCenterBean;
import cn.com.lanvatra.bean.PropertyCenterBean;
import cn.com.lanvatra.bean.WaterCenterBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.estatemanagement.adapter.WaitConfirmAdapter;
import cn.com.lanvatra.ui.estatemanagement.adapter.WaitPayAdapter;
import cn.com.lanvatra.ui.find.fragment.BaseTitleFragment;
import cn.com.lanvatra.util.CommonUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one orderType and one stateTag; the kept list for that type feeds whichever
 * adapter the state selects.
 */
public class OrderStateFragment extends BaseTitleFragment {

	/**
	 * Pull-to-refresh list; pulling down reloads page 1 and pulling up asks for the next page.
	 */
	private PullToRefreshListView clv_orderstate;

	/**
	 * Order state from the "tag" argument, or -1 when there are no arguments; it is sent to the
	 * service and also chooses the adapter and the empty-view text for values 0 to 3.
	 */
	private int stateTag;

	/**
	 * Order type from the arguments, or empty when there are none; only four exact strings start a
	 * request, and any other value makes setData send none.
	 */
	private String orderType;

	/**
	 * Page to request, counted from 1; set to 1 on resume and pull-down, raised on pull-up, and
	 * lowered again when a later page fails.
	 */
	private int pageNum;
	// 每页显示10条数据
	private int pageSize = 10;
	// 是否可以继续加载订单数据
	private boolean isLoadMore = false;

	/**
	 * Replaced on each successful non-empty load; pull-down only notifies whichever adapter
	 * already exists.
	 */
	private WaitPayAdapter waitPayAdapter;

	private WaitConfirmAdapter waitConfirmAdapter;

	/**
	 * One kept list per order type holds every page loaded since the last page 1; an instance uses
	 * only the list that matches its orderType.
	 */
	private List<WaterCenterBean> waterCenterBeanList;

	private List<GasCenterBean> gasCenterBeanList;

	private List<ElectricityCenterBean> electricityCenterBeanList;

	private List<PropertyCenterBean> propertyCenterBeanList;

	private String orderstate;

	/**
	 * Empty view, shown instead of the list when no orders are kept.
	 */
	private ImageView iv_nodata;
	private LinearLayout ll_nodata;
	private TextView tv_nodata;

	/**
	 * Stores the state tag and order type as fragment arguments, so onCreate reads them back even
	 * after the fragment is recreated.
	 */
	public static OrderStateFragment newInstance(int tag, String orderType) {
		OrderStateFragment orderStateFragment = new OrderStateFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("tag", tag);
		bundle.putString("orderType", orderType);
		orderStateFragment.setArguments(bundle);
		return orderStateFragment;
	}

	/**
	 * Creates the kept lists and reads the arguments; the views are looked up later, in
	 * onActivityCreated.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_orderstate);

		waterCenterBeanList = new ArrayList<>();
		gasCenterBeanList = new ArrayList<>();
		electricityCenterBeanList = new ArrayList<>();
		propertyCenterBeanList = new ArrayList<>();
		stateTag = getArguments() != null ? getArguments().getInt("tag", -1) : -1;

		orderType = getArguments() != null ? getArguments().getString("orderType") : "";

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views are bound here, before paging is reset and before onResume first calls setData.
		initView(contentView);

		pageNum = 1;
		isLoadMore = true;
	}

	@Override
	public void setPageTitile(String title) {

	}

	/**
	 * Every resume reloads from page 1, so the list reflects changes made on other screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		pageNum = 1;
		setData();
	}

	/**
	 * Adds a loaded page to the orders kept for this list (page 1 starts them anew) and answers
	 * them all; a page without orders ends the paging.
	 */
	private <T> List<T> page(List<T> kept, List<T> data) {
		// Page 1 replaces the kept orders instead of adding to them, so a reload does not
		// duplicate orders that are already shown.
		if (pageNum == 1) {
			kept.clear();
		}
		kept.addAll(data);
		// With pageSize 10: page 1 with 10 orders leaves 10 kept; page 2 with 4 makes 14 and keeps
		// isLoadMore true because the page was not empty; page 3 with none still keeps 14 but sets
		// isLoadMore false, so the next pull-up only shows the toast.
		isLoadMore = !data.isEmpty();
		return kept;
	}

	/**
	 * Requests the page in pageNum for this orderType and stateTag; the four branches differ in
	 * service call, bean type and kept list, and every callback first dismisses the dialog and
	 * ends the refresh indicator.
	 */
	public void setData() {
		// The matching callback, success or failure, dismisses this dialog.
		loadingDialog.show();
		if (orderType.equals("水费")) {
			// The first argument is sent as an empty string and the user's login token goes
			// second.
			ServiceFactory.getPayService().paymentCenterWater("", AppContext.INSTANCE.getUserLoginToken(), pageNum,
					pageSize, stateTag, new HttpTask<List<WaterCenterBean>>() {

						@Override
						public void onSuccessd(List<WaterCenterBean> data) {
							loadingDialog.dismiss();
							clv_orderstate.onRefreshComplete();
							// A callback that arrives after the fragment is detached stops here,
							// because the view and resource work below needs the activity.
							if (getActivity() == null) {
								return;
							}
							// From here data holds all kept orders for this type, not just the new
							// page, so the size check tests the total.
							data = page(waterCenterBeanList, data);
							// No orders at all swap the list for the empty view; a stateTag outside
							// 0 to 3 leaves the empty view's image and text unchanged.
							if (data.size() == 0) {
								// Repeats what page already set, since an empty total means the
								// new page was empty too.
								isLoadMore = false;
								ll_nodata.setVisibility(View.VISIBLE);
								clv_orderstate.setVisibility(View.GONE);
								switch (stateTag) {
								case 0:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nofinish));
									tv_nodata.setText("目前没有订单需要付款");
									break;
								case 1:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nowaitconfirm));
									tv_nodata.setText("目前没有待确认的订单");
									break;
								case 2:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nofinish));
									tv_nodata.setText("目前没有已完成的订单");
									break;
								case 3:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_novaild));
									tv_nodata.setText("目前没有已失效的订单");
									break;
								}
							} else {
								ll_nodata.setVisibility(View.GONE);
								clv_orderstate.setVisibility(View.VISIBLE);
								// Each successful load builds a new adapter over all the pages
								// loaded so far.
								switch (stateTag) {
								// State 0 gets the pay adapter with the order type; states 1 to 3
								// share the confirm adapter, which also receives stateTag.
								case 0:
									waitPayAdapter = new WaitPayAdapter(getActivity(), data, orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitPayAdapter);
									break;
								case 1:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								case 2:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								case 3:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								}
							}
						}

						// On failure the current views and isLoadMore are left as they were; the
						// dialog and the refresh indicator are cleared, and a failed later page is
						// counted back so the next pull-up asks for it again.
						@Override
						public void onFailure(String errCode, String msg) {
							loadingDialog.dismiss();
							clv_orderstate.onRefreshComplete();
							// Example: pull-up raised pageNum to 3 and page 3 failed, so it drops
							// back to 2; a failure on page 1 leaves it at 1, so pageNum never
							// falls below 1.
							if (pageNum > 1) {
								pageNum -= 1;
							}

						}
					});
		} else if (orderType.equals("电费")) {

			// Electricity orders go through the same steps as the water branch, with their own
			// bean type and kept list.
			ServiceFactory.getPayService().paymentCenterElectricity("", AppContext.INSTANCE.getUserLoginToken(),
					pageNum, pageSize, stateTag, new HttpTask<List<ElectricityCenterBean>>() {

						@Override
						public void onFailure(String errCode, String msg) {
							loadingDialog.dismiss();
							clv_orderstate.onRefreshComplete();
							if (pageNum > 1) {
								pageNum -= 1;
							}
						}

						@Override
						public void onSuccessd(List<ElectricityCenterBean> data) {
							loadingDialog.dismiss();
							clv_orderstate.onRefreshComplete();
							if (getActivity() == null) {
								return;
							}
							data = page(electricityCenterBeanList, data);
							// Prints the whole kept list to standard output after every successful
							// load.
							System.out.print("电费订单中心:" + data.toString());
							if (data.size() == 0) {
								isLoadMore = false;
								ll_nodata.setVisibility(View.VISIBLE);
								clv_orderstate.setVisibility(View.GONE);
								switch (stateTag) {
								case 0:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nofinish));
									tv_nodata.setText("目前没有订单需要付款");
									break;
								case 1:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nowaitconfirm));
									tv_nodata.setText("目前没有待确认的订单");
									break;
								case 2:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nofinish));
									tv_nodata.setText("目前没有已完成的订单");
									break;
								case 3:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_novaild));
									tv_nodata.setText("目前没有已失效的订单");
									break;
								}
							} else {
								ll_nodata.setVisibility(View.GONE);
								clv_orderstate.setVisibility(View.VISIBLE);
								switch (stateTag) {
								case 0:
									waitPayAdapter = new WaitPayAdapter(getActivity(), data, orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitPayAdapter);
									break;
								case 1:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								case 2:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								case 3:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								}
							}
						}
					});
		} else if (orderType.equals("气费")) {

			// Gas orders follow the same steps, keeping their pages in gasCenterBeanList.
			ServiceFactory.getPayService().paymentCenterGas("", AppContext.INSTANCE.getUserLoginToken(), pageNum,
					pageSize, stateTag, new HttpTask<List<GasCenterBean>>() {

						@Override
						public void onSuccessd(List<GasCenterBean> data) {
							loadingDialog.dismiss();
							clv_orderstate.onRefreshComplete();
							if (getActivity() == null) {
								return;
							}
							data = page(gasCenterBeanList, data);
							if (data.size() == 0) {
								isLoadMore = false;
								ll_nodata.setVisibility(View.VISIBLE);
								clv_orderstate.setVisibility(View.GONE);
								switch (stateTag) {
								case 0:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nofinish));
									tv_nodata.setText("目前没有订单需要付款");
									break;
								case 1:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nowaitconfirm));
									tv_nodata.setText("目前没有待确认的订单");
									break;
								case 2:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nofinish));
									tv_nodata.setText("目前没有已完成的订单");
									break;
								case 3:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_novaild));
									tv_nodata.setText("目前没有已失效的订单");
									break;
								}
							} else {
								ll_nodata.setVisibility(View.GONE);
								clv_orderstate.setVisibility(View.VISIBLE);
								switch (stateTag) {
								case 0:
									waitPayAdapter = new WaitPayAdapter(getActivity(), data, orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitPayAdapter);
									break;
								case 1:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								case 2:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								case 3:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								}
							}
						}

						@Override
						public void onFailure(String errCode, String msg) {
							loadingDialog.dismiss();
							clv_orderstate.onRefreshComplete();
							if (pageNum > 1) {
								pageNum -= 1;
							}
						}
					});

		} else if (orderType.equals("物业费")) {
			// Property orders follow the same steps, and when none are kept they also relabel the
			// pull-up footer.
			ServiceFactory.getPayService().paymentCenterProperty("", AppContext.INSTANCE.getUserLoginToken(), pageNum,
					pageSize, stateTag, new HttpTask<List<PropertyCenterBean>>() {

						@Override
						public void onSuccessd(List<PropertyCenterBean> data) {

							loadingDialog.dismiss();
							clv_orderstate.onRefreshComplete();
							if (getActivity() == null) {
								return;
							}
							data = page(propertyCenterBeanList, data);
							if (data.size() == 0) {
								isLoadMore = false;

								// This branch is the only one that sets the bottom loading
								// layout's pull, refreshing and release labels, all to the same
								// text, and only when no property orders are kept; the labels stay
								// set for later pulls.
								clv_orderstate.getLoadingLayoutProxy(false, true).setPullLabel("我也是有底线的");
								clv_orderstate.getLoadingLayoutProxy(false, true).setRefreshingLabel("我也是有底线的");
								clv_orderstate.getLoadingLayoutProxy(false, true).setReleaseLabel("我也是有底线的");
								ll_nodata.setVisibility(View.VISIBLE);
								clv_orderstate.setVisibility(View.GONE);
								switch (stateTag) {
								case 0:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nofinish));
									tv_nodata.setText("目前没有订单需要付款");
									break;
								case 1:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nowaitconfirm));
									tv_nodata.setText("目前没有待确认的订单");
									break;
								case 2:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_nofinish));
									tv_nodata.setText("目前没有已完成的订单");
									break;
								case 3:
									iv_nodata.setImageDrawable(
											getActivity().getResources().getDrawable(R.mipmap.icon_novaild));
									tv_nodata.setText("目前没有已失效的订单");
									break;
								}
							} else {
								ll_nodata.setVisibility(View.GONE);
								clv_orderstate.setVisibility(View.VISIBLE);
								switch (stateTag) {
								case 0:
									waitPayAdapter = new WaitPayAdapter(getActivity(), data, orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitPayAdapter);
									break;
								case 1:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								case 2:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								case 3:
									waitConfirmAdapter = new WaitConfirmAdapter(getActivity(), data, stateTag,
											orderType);
									clv_orderstate.getRefreshableView().setAdapter(waitConfirmAdapter);
									break;
								}
							}

						}

						@Override
						public void onFailure(String errCode, String msg) {
							loadingDialog.dismiss();
							clv_orderstate.onRefreshComplete();
							if (pageNum > 1) {
								pageNum -= 1;
							}

						}
					});
		}
	}

	/**
	 * Binds the list and empty-view widgets from the given root and wires the pull handlers that
	 * drive paging.
	 */
	private void initView(View view) {

		clv_orderstate = (PullToRefreshListView) view.findViewById(R.id.clv_orderstate);
		// BOTH enables pull-down for a reload and pull-up for the next page.
		clv_orderstate.setMode(PullToRefreshBase.Mode.BOTH);

		ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
		iv_nodata = (ImageView) view.findViewById(R.id.iv_nodata);
		tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
		clv_orderstate.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Paging is reset before the request, so the callback's call to page treats the
				// answer as page 1 and replaces the kept list.
				pageNum = 1;
				isLoadMore = true;
				// Only the water and gas kept lists are cleared here; the electricity and property
				// lists are replaced when page 1 arrives through page.
				waterCenterBeanList.clear();
				gasCenterBeanList.clear();
				// The existing adapters are notified after the clearing; each is null until a
				// first non-empty load has built it.
				if (waitPayAdapter != null) waitPayAdapter.notifyDataSetChanged();
				if (waitConfirmAdapter != null) waitConfirmAdapter.notifyDataSetChanged();
				setData();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 还有数据时加载下一页，否则提示已到底
				if (isLoadMore) {
					// pageNum is raised before the request; if that request fails, onFailure
					// lowers it again.
					pageNum += 1;
					setData();
				} else {
					// With no pages left the indicator is ended here, because no request will be
					// made to call onRefreshComplete.
					clv_orderstate.onRefreshComplete();
					CommonUtil.showToast("已经到底了");
				}
			}
		});
	}

}
