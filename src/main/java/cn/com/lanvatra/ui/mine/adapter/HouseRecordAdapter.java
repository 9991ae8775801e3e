/*
 * Shows a list of housekeeping service records using the same row layout as repair records. It
 * lets the user confirm a completed service or ask for a housekeeper to be assigned. Each bind
 * fills the row from a HouseKeepingHistoryBean and the fixed state flag, and the presence of a
 * servicer name chooses the servicer text, the notice line and the button's label and action.
 * Confirming sends a housekeeping-confirm request through the payment service under one
 * adapter-wide LoadingDialog and, on success, fires "recordrefresh" on the shared EventBus. A tap
 * elsewhere on the row opens the record detail screen in "house" mode.
 */
package cn.com.lanvatra.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.HouseKeepingHistoryBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.mine.HouseRecordDetailActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.widget.customdialog.LoadingDialog;

import com.evnetra.base.EventBusProvider;
import com.evnetra.base.eventbus.EventBus;

import java.util.List;

public class HouseRecordAdapter extends BaseAdapter {
    /**
     * Taken from EventBusProvider's INSTANCE, so it is shared with every other user of that
     * provider.
     */
    private EventBus eventBus=EventBusProvider.INSTANCE.getEventBus();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Kept by reference; the adapter reads it on every call and never modifies it.
     */
    private List<HouseKeepingHistoryBean> houseKeepingHistoryBeanList;
    /**
     * Shared by every row; created in the constructor so it is ready before any click.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set once by the caller. 0 keeps the action bar visible, and 1 hides it. Any other value sets
     * neither the bar nor the unassigned servicer text.
     */
    private int state;
    public HouseRecordAdapter(Context context, List<HouseKeepingHistoryBean> houseKeepingHistoryBeanList,int state) {
        this.context = context;
        this.houseKeepingHistoryBeanList=houseKeepingHistoryBeanList;
        this.layoutInflater = LayoutInflater.from(context);
        loadingDialog =new LoadingDialog(context);
        this.state=state;
    }

    @Override
    public int getCount() {
        return houseKeepingHistoryBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return houseKeepingHistoryBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Bean fixed for this bind. The button handler tests its name, while the request and the
        // detail screen read the id back from the list by position.
        final HouseKeepingHistoryBean houseKeepingHistoryBean=houseKeepingHistoryBeanList.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_homerecord, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so the bar's visibility is restored on each bind rather than relying
        // on the inflated default.
        switch (state){
            case 0:
                viewHolder.ll_bottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewHolder.ll_bottom.setVisibility(View.GONE);
                break;
        }
        // An assigned housekeeper shows as "服务人员:" plus the name in grey; for example, a name "Y"
        // renders "服务人员:Y".
        if (!TextUtils.isEmpty(houseKeepingHistoryBean.getName())){
            viewHolder.tv_recordservicer.setText("服务人员:" + houseKeepingHistoryBean.getName());
            viewHolder.tv_recordservicer.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else{
            // Without a name, state 0 shows the awaiting-housekeeper notice in pink color_fa618d.
            // State 1 writes the empty or null name and leaves the color from whatever the view
            // last showed.
            switch (state){
                case 0:
                    viewHolder.tv_recordservicer.setText("待系统分配家政员");
                    viewHolder.tv_recordservicer.setTextColor(context.getResources().getColor(R.color.color_fa618d));
                    break;
                case 1:
                    if (!TextUtils.isEmpty(houseKeepingHistoryBean.getName())){
                        viewHolder.tv_recordservicer.setText("服务人员:" + houseKeepingHistoryBean.getName());
                        viewHolder.tv_recordservicer.setTextColor(context.getResources().getColor(R.color.color_999999));
                    }else{
                        viewHolder.tv_recordservicer.setText(houseKeepingHistoryBean.getName());
                    }
                    break;
            }
        }
        viewHolder.tv_recordno.setText("订单编号:" + houseKeepingHistoryBean.getOrderNo());
        viewHolder.tv_recordtime.setText(houseKeepingHistoryBean.getCreateTime());
        // Assigned records show when they will auto-complete, e.g. expect time T gives
        // "将于T自动转为已完成", plus a confirm button. Others hide the notice with INVISIBLE, which keeps
        // its space in the layout, and show a reminder button.
        if (!TextUtils.isEmpty(houseKeepingHistoryBean.getName())){
           viewHolder.tv_recordattion.setVisibility(View.VISIBLE);
           viewHolder.tv_recordattion.setText("将于" + houseKeepingHistoryBean.getExpectTime() + "自动转为已完成");
            viewHolder.tv_recordcomfir.setText("确认完成");
        }else{
           viewHolder.tv_recordattion.setVisibility(View.INVISIBLE);
            viewHolder.tv_recordcomfir.setText("提醒分配");
        }
        viewHolder.tv_recordname.setText(houseKeepingHistoryBean.getTypeName());
        // Five-color cycle by type remainder: type 10 gives 0 and color_f2c040, and type 4 gives
        // color_93e393. Negative types fall through all cases and keep the recycled color.
        switch (houseKeepingHistoryBean.getType() % 5) {
            case 0:
                viewHolder.iv_line.setBackgroundColor(context.getResources().getColor(R.color.color_f2c040));
                break;
            case 1:
                viewHolder.iv_line.setBackgroundColor(context.getResources().getColor(R.color.color_fd8887));
                break;
            case 2:
                viewHolder.iv_line.setBackgroundColor(context.getResources().getColor(R.color.color_b0d6f4));
                break;
            case 3:
                viewHolder.iv_line.setBackgroundColor(context.getResources().getColor(R.color.color_c7a5fe));
                break;
            case 4:
                viewHolder.iv_line.setBackgroundColor(context.getResources().getColor(R.color.color_93e393));
                break;
        }
        //确认
        viewHolder.tv_recordcomfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown first, then dismissed on every path below, including the reminder path,
                // which finishes at once without any request.
                loadingDialog.show();
                if (TextUtils.isEmpty(houseKeepingHistoryBean.getName())){//提醒
                    loadingDialog.dismiss();
                    CommonUtil.showToast("提醒成功");
                }else{//完成
                    // Sends the housekeeping id taken from the list at tap time. The callback runs
                    // later, so the dialog stays up until the service answers.
                    ServiceFactory.getPaymentService().paymentHousekeepingConfirm(houseKeepingHistoryBeanList.get(position).getHousekeepingId()
                            , new HttpTask<OnlyStringBean>() {
                                @Override
                                public void onSuccessd(OnlyStringBean data) {
                                    // Success dismisses, toasts, then fires the refresh event so
                                    // listeners can reload the list.
                                    loadingDialog.dismiss();
                                    CommonUtil.showToast("确认成功");
                                    eventBus.fireEvent("recordrefresh");
                                }

                                @Override
                                public void onFailure(String errCode, String msg) {
                                    // Any failure, whatever its errCode, gets the same toast.
                                    loadingDialog.dismiss();
                                    CommonUtil.showToast("确认失败");

                                }
                            });
                }
            }
        });
        // Opens the detail screen with "house" and the housekeeping id. The listener is set per
        // bind so a recycled row points at its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseRecordDetailActivity.startActivity(context,"house",houseKeepingHistoryBeanList.get(position).getHousekeepingId());
            }
        });
        return convertView;
    }

    /**
     * Same view set as the repair adapter's holder, since both inflate item_homerecord.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_line;
        public TextView tv_recordname;
        public TextView tv_recordno;
        public TextView tv_recordtime;
        public TextView tv_recordservicer;
        public TextView tv_recordattion;
        public TextView tv_recordcomfir;

        public LinearLayout ll_bottom;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_line = (ImageView) rootView.findViewById(R.id.iv_line);
            this.tv_recordname = (TextView) rootView.findViewById(R.id.tv_recordname);
            this.tv_recordno = (TextView) rootView.findViewById(R.id.tv_recordno);
            this.tv_recordtime = (TextView) rootView.findViewById(R.id.tv_recordtime);
            this.tv_recordservicer = (TextView) rootView.findViewById(R.id.tv_recordservicer);
            this.tv_recordattion = (TextView) rootView.findViewById(R.id.tv_recordattion);
            this.tv_recordcomfir = (TextView) rootView.findViewById(R.id.tv_recordcomfir);
            this.ll_bottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        }

    }
}
