/*
 * Lists the payment options of a cashier screen and, when a row is tapped, submits the order to
 * the pay service for Alipay or WeChat, then hands the returned payload to PayUtils to launch the
 * payment. The constructor captures the order data, the login token and a registered WeChat API
 * handle. getView binds each row and attaches a click listener that branches on the row's tag and
 * on the isReturnPay flag. In the normal flow the order comes from the constructor arguments, and
 * in the return-pay flow it is read from PayContext.
 */
package cn.com.lanvatra.ui.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.AliPayBean;
import cn.com.lanvatra.bean.EmeiCashierPayWayBean;
import cn.com.lanvatra.bean.WeiXinPayBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.config.PayContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.util.PayUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.List;

public class EmeiCashierAdapter extends BaseAdapter {
    private Context context;
    private List<EmeiCashierPayWayBean> emeiCashierPayWayBeanList;
    private EmeiCashierPayWayBean emeiCashierPayWayBean;
    private LayoutInflater layoutInflater;
    private String amount;
    private String orderNo;
    private int propertyExesId;
    private int transactionType;
    private String loginToken;
    /**
     * Static, so it is shared by every instance: each constructor call overwrites it, and all
     * existing adapters then follow the latest value.
     */
    private static boolean isReturnPay = false;
    /**
     * Created and registered once per adapter, then passed to each WeChat payment so the SDK call
     * goes through this handle.
     */
    private IWXAPI msgApi;


    /**
     * Caches everything the click handler needs, because the listener runs long after construction
     * and reads only these fields or PayContext.
     */
    public EmeiCashierAdapter(Context context, List<EmeiCashierPayWayBean> emeiCashierPayWayBeanList, String amount, String orderNo, int propertyExesId, int transactionType, boolean isReturnPay) {

        this.context = context;
        this.emeiCashierPayWayBeanList = emeiCashierPayWayBeanList;
        System.out.println("订单号:" + orderNo + ",transactionType:" + transactionType);
        this.amount = amount;
        this.transactionType = transactionType;
        EmeiCashierAdapter.isReturnPay = isReturnPay;
        this.orderNo = orderNo;
        this.propertyExesId = propertyExesId;
        // The token is read once here, and requests send this cached value, while the click
        // handler checks the current token from AppContext before submitting.
        loginToken = AppContext.INSTANCE.getUserLoginToken();
        layoutInflater = LayoutInflater.from(context);
        // The handle is built with the app id, and registerApp registers that id before any
        // payment request uses the handle.
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        msgApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    public int getCount() {
        // The row count is the list size, so the caller must pass a non-null list.
        return emeiCashierPayWayBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return emeiCashierPayWayBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses recycled rows through the ViewHolder stored in the view tag, fills the icon and the
     * name, then replaces the row's click listener so it acts on the row's current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // This field is overwritten for each bound row, so it only describes the latest getView
        // call; the click handler reads the list by position instead.
        emeiCashierPayWayBean = emeiCashierPayWayBeanList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_emeicashier, parent, false);
            //创建ViewHolder
            viewHolder = new ViewHolder(convertView);
            //将ViewHolder和convertView绑定在一块
            convertView.setTag(viewHolder);
        } else {
            //从减少subView的层级结构，减少findViewById()的次数，优化listview的滑动
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtil.display(emeiCashierPayWayBean.getIcon(), viewHolder.iv_cashiericon);
        viewHolder.tv_payway.setText(emeiCashierPayWayBean.getPayname());


        // A new listener is set on each bind, replacing the one from the row's previous position
        // when convertView is recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 selects Alipay, 2 WeChat and 3 UnionPay, per the branch comments. Tag 3
                // only shows a toast and submits nothing, and any other tag does nothing. The
                // numbers 1 and 2 are also sent to the service as the pay channel.
                if (emeiCashierPayWayBeanList.get(position).getTag() == 1) {
                    //支付宝
                    if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                        // Reached only when a login token exists at click time, and with none the
                        // tap does nothing. isReturnPay picks the data source: the constructor
                        // fields here, PayContext in the else branch.
                        if (!isReturnPay) {
                            // new BigDecimal(amount) throws NumberFormatException before any
                            // request if amount is not a plain decimal string: "12.50" parses,
                            // "¥12.50" does not.
                            ServiceFactory.getPayService().payorderAlipaySubmit(new BigDecimal(amount), "", loginToken, orderNo, 1, propertyExesId, transactionType,new HttpTask<AliPayBean>() {
                                @Override
                                public void onSuccessd(AliPayBean data) {
                                    // On success the amount and the transaction type are stored in
                                    // PayContext before Alipay is launched, and the return-pay
                                    // branch below does not store them.
                                    PayContext.INSTANCE.put("amount ", amount);
                                    PayContext.INSTANCE.put("transactionType", transactionType);
                                    if (data != null) {
                                        // The response gets the order number as its out trade
                                        // number before launch. context is cast to Activity, so
                                        // the adapter must be built with an Activity for Alipay to
                                        // start.
                                        data.setOutTradeNo(orderNo);
                                        PayUtils.alipay((Activity) context, data);
                                    } else {
                                        CommonUtil.showToast("支付信息有误,请重试");
                                    }
                                }

                                @Override
                                public void onFailure(String errCode, String msg) {
                                    // Failures are only logged, and the user sees no message.
                                    System.out.println("支付:" + errCode + "," + msg);
                                }
                            });
                        } else {
                            // Every order value comes from PayContext here, so PayContext must
                            // already hold the amount, the out trade number, the property id and
                            // the transaction type when the row is tapped.
                            ServiceFactory.getPayService().payorderAlipaySubmit(new BigDecimal(PayContext.INSTANCE.getAmount()), "", loginToken, PayContext.INSTANCE.getOutTradeNo(), 1, Integer.valueOf(PayContext.INSTANCE.getPropertyExesId()), Integer.valueOf(PayContext.INSTANCE.getTransactionType()), new HttpTask<AliPayBean>() {
                                @Override
                                public void onSuccessd(AliPayBean data) {
                                    System.out.println("支付:" + data);
                                    if (data != null) {
                                        // The out trade number is taken from PayContext rather
                                        // than the orderNo field, matching the order that was just
                                        // submitted.
                                        data.setOutTradeNo(PayContext.INSTANCE.getOutTradeNo());
                                        PayUtils.alipay((Activity) context, data);
                                    } else {
                                        CommonUtil.showToast("支付信息有误,请重试");
                                    }
                                }

                                @Override
                                public void onFailure(String errCode, String msg) {
                                    System.out.println("支付:" + errCode + "," + msg);
                                }
                            });
                        }
                    }
                } else if (emeiCashierPayWayBeanList.get(position).getTag() == 2) {
                    //微信
                    if (!TextUtils.isEmpty(AppContext.INSTANCE.getUserLoginToken())) {
                        if (!isReturnPay) {
                            // Same flow as the normal Alipay path but with channel 2. The WeChat
                            // payload needs no Activity cast, only the context and the registered
                            // msgApi.
                            ServiceFactory.getPayService().payorderWeixinSubmit(new BigDecimal(amount), "", loginToken, orderNo, 2, propertyExesId, transactionType, new HttpTask<WeiXinPayBean>() {

                                @Override
                                public void onSuccessd(WeiXinPayBean data) {
                                    // As with Alipay, the amount and the transaction type are
                                    // stored only in this normal flow.
                                    PayContext.INSTANCE.put("amount ", amount);
                                    PayContext.INSTANCE.put("transactionType", transactionType);
                                    System.out.println("支付:" + data);
                                    if (data != null) {
                                        PayUtils.weixinPay(context, data, msgApi);
                                    } else {
                                        CommonUtil.showToast("支付信息有误,请重试");
                                    }
                                }

                                @Override
                                public void onFailure(String errCode, String msg) {
                                    System.out.println("支付:" + errCode + "," + msg);
                                }
                            });
                        } else {
                            // Return-pay WeChat submit, built solely from PayContext values like
                            // the Alipay one above.
                            ServiceFactory.getPayService().payorderWeixinSubmit(new BigDecimal(PayContext.INSTANCE.getAmount()), "", loginToken, PayContext.INSTANCE.getOutTradeNo(), 2, Integer.valueOf(PayContext.INSTANCE.getPropertyExesId()), Integer.valueOf(PayContext.INSTANCE.getTransactionType()), new HttpTask<WeiXinPayBean>() {
                                @Override
                                public void onSuccessd(WeiXinPayBean data) {
                                    System.out.println("支付:" + data);
                                    if (data != null) {
                                        PayUtils.weixinPay(context, data, msgApi);
                                    } else {
                                        CommonUtil.showToast("支付信息有误,请重试");
                                    }
                                }

                                @Override
                                public void onFailure(String errCode, String msg) {
                                    System.out.println("支付:" + errCode + "," + msg);
                                }
                            });
                        }
                    }
                } else if (emeiCashierPayWayBeanList.get(position).getTag() == 3) {
                    //银联
                    CommonUtil.showToast("银联支付");
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById. The ids must exist in
     * item_emeicashier, or the fields stay null and binding throws.
     */
    public static class ViewHolder {

        public View rootView;
        public ImageView iv_cashiericon;
        public TextView tv_payway;
        public ImageView iv_more;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_cashiericon = (ImageView) rootView.findViewById(R.id.iv_cashiericon);
            this.tv_payway = (TextView) rootView.findViewById(R.id.tv_payway);
            this.iv_more = (ImageView) rootView.findViewById(R.id.iv_more);
        }
    }


}
