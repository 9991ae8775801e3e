/*
 * Fills a list with one row per NetBean, showing an icon loaded from the bean's icon value and two
 * tappable layouts. When the bean has no phone number, both layouts open an in-app web page
 * through WebActivity under the same title. Otherwise both place a call to that number and show a
 * toast naming it. Each row's child views are found once and cached in a ViewHolder kept as the
 * row's tag, so recycled rows skip the lookups.
 */
package cn.com.lanvatra.ui.estatemanagement.adapter;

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
import cn.com.lanvatra.bean.NetBean;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

public class NetAdapter extends BaseAdapter {
    private Context context;
    private List<NetBean> netBeanList;
    private LayoutInflater inflater;

    /**
     * The list is stored by reference and not copied, so the caller's later changes to it show up
     * once notifyDataSetChanged is called.
     */
    public NetAdapter(Context context, List<NetBean> netBeanList) {
        this.context=context;
        this.netBeanList = netBeanList;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return netBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return netBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Declared final so the click listeners below can capture it and read the phone number of
        // the row they were bound for.
        final NetBean netBean=netBeanList.get(position);
        // Inflation and view lookup happen only for a fresh row; a recycled row already carries
        // its ViewHolder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_net, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches below set listeners on both layouts, so a recycled row never keeps the
        // handler of the bean it showed before.
        ImageLoaderUtil.display(netBean.getIcon(),viewHolder.iv_neticon);
        //网络缴费
        if(TextUtils.isEmpty(netBean.getPhone())){
            // Reached when the phone is null or empty, since TextUtils.isEmpty treats both alike;
            // the final false is passed straight through to WebActivity.
            viewHolder.ll_gopaylayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.startActivity(context,"宽带办理","http://wapsc.189.cn/newbroadband/newbroadbandList/KDLB_1/xwapf30298/10025/default/0833/B1?cityName=%E4%B9%90%E5%B1%B1&cmpid=",false);
                }
            });
            //新建网络
            viewHolder.ll_newlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.startActivity(context,"宽带办理","http://wapsc.189.cn/pay?flag=3&pagecode=SLF08181757PO&cityCode=null&amount=",false);
                }
            });

        }else {
            viewHolder.ll_gopaylayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read from the captured bean at click time, and the toast shows
                    // the same number that was dialed.
                    CommonUtil.callPhone(context,netBean.getPhone());
                    CommonUtil.showToast("拨打的电话:"+netBean.getPhone());
                }
            });
            viewHolder.ll_newlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.callPhone(context,netBean.getPhone());
                    CommonUtil.showToast("拨打的电话:"+netBean.getPhone());
                }
            });

        }


        return convertView;
    }
    /**
     * Built once per inflated row; each field holds the result of findViewById on that row, so a
     * field is null if item_net lacks its id.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_neticon;
        public TextView tv_new;
        public LinearLayout ll_newlayout;
        public TextView tv_gopay;
        public LinearLayout ll_gopaylayout;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_neticon = (ImageView) rootView.findViewById(R.id.iv_neticon);
            this.tv_new = (TextView) rootView.findViewById(R.id.tv_new);
            this.ll_newlayout = (LinearLayout) rootView.findViewById(R.id.ll_newlayout);
            this.tv_gopay = (TextView) rootView.findViewById(R.id.tv_gopay);
            this.ll_gopaylayout = (LinearLayout) rootView.findViewById(R.id.ll_gopaylayout);
        }


    }
}
