package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.AliPayBean;
import cn.com.lanvatra.bean.ElectricityCenterBean;
import cn.com.lanvatra.bean.FinishedDetailBean;
import cn.com.lanvatra.bean.GasCenterBean;
import cn.com.lanvatra.bean.InvaildDetailBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.PayOrderInitBean;
import cn.com.lanvatra.bean.PayOrderQueryBean;
import cn.com.lanvatra.bean.PropertyCenterBean;
import cn.com.lanvatra.bean.WaitConfirmDetailBean;
import cn.com.lanvatra.bean.WaitPayDetailBean;
import cn.com.lanvatra.bean.WaterCenterBean;
import cn.com.lanvatra.bean.WeiXinPayBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.math.BigDecimal;
import java.util.List;

/**
 * 支付
 */
public class PayServiceImpl extends BaseService implements PayService {

    /**
     * Handed to every post call in this class.
     */
    private String connectionType = "User";

    /**
     * 预付单提交
     *
     * @param actualAmount 实付价格
     * @param amount       总价格
     * @param appUserId    用户ID
     * @param estateId     房源ID
     * @param estateRoomId 房间id
     * @param integralOut  是否使用积分
     * @param loginToken   请求标识
     * @param payConfigId  任务id
     * @param type         产品类别
     * @param httpTask     请求回调
     */
    @Override
    public void payorderInit(String actualAmount, String amount, String appUserId, int estateId, int estateRoomId, int integralOut, String loginToken, int payConfigId, int type, HttpTask<PayOrderInitBean> httpTask) {
        // actualAmount and amount are strings here, while the submit calls take BigDecimal. The
        // caller must supply them already formatted. integralOut is an int flag for whether points
        // are used.
        RequestMsg req = new RequestMsg();
        req.setApi("payment/payorder/init");
        req.put("actualAmount", actualAmount);
        req.put("amount", amount);
        req.put("appUserId", appUserId);
        req.put("estateId", estateId);
        req.put("estateRoomId", estateRoomId);
        req.put("integralOut", integralOut);
        req.put("loginToken", loginToken);
        req.put("payConfigId", payConfigId);
        req.put("type", type);
        post(req, httpTask, connectionType);
    }

    /**
     * 支付宝订单提交
     *
     * @param amount          价格
     * @param appUserId       用户ID
     * @param loginToken      token
     * @param orderNo         订单号
     * @param payType         支付方式
     * @param propertyExesId  任务ID
     * @param transactionType 业务类型
     * @param httpTask        请求回调
     */
    @Override
    public void payorderAlipaySubmit(BigDecimal amount, String appUserId, String loginToken, String orderNo, int payType, int propertyExesId, int transactionType, HttpTask<AliPayBean> httpTask) {
        // Alipay and WeChat submits use the same endpoint with the same keys. Only the result type
        // handed to the callback differs, so payType is the field that tells them apart in the
        // request.
        RequestMsg req = new RequestMsg();
        req.setApi("payment/payorder/submit");
        req.put("amount", amount);
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("orderNo", orderNo);
        req.put("payType", payType);
        req.put("propertyExesId", propertyExesId);
        req.put("transactionType", transactionType);
        post(req, httpTask, connectionType);
    }

    /**
     * 提交微信订单
     *
     * @param amount          价格
     * @param appUserId       用户ID
     * @param loginToken      token
     * @param orderNo         订单号
     * @param payType         支付方式
     * @param propertyExesId  任务Id
     * @param transactionType 业务类型
     * @param httpTask        请求回调
     */
    @Override
    public void payorderWeixinSubmit(BigDecimal amount, String appUserId, String loginToken, String orderNo, int payType, int propertyExesId, int transactionType, HttpTask<WeiXinPayBean> httpTask) {
        // Keep this in step with payorderAlipaySubmit, which has the same path and the same keys.
        // Any field added to one belongs in both.
        RequestMsg req = new RequestMsg();
        req.setApi("payment/payorder/submit");
        req.put("amount", amount);
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("orderNo", orderNo);
        req.put("payType", payType);
        req.put("propertyExesId", propertyExesId);
        req.put("transactionType", transactionType);
        post(req, httpTask, connectionType);
    }

    /**
     * 查询订单
     *
     * @param appUserId      用户ID
     * @param loginToken     请求标示
     * @param orderNo        订单号
     * @param payType        支付方式
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    @Override
    public void payorderQuery(String appUserId, String loginToken, String orderNo, int payType, int propertyExesId, HttpTask<PayOrderQueryBean> httpTask) {
        // The order is looked up by orderNo together with payType and propertyExesId, the same
        // values sent at submit.
        RequestMsg req = new RequestMsg();
        req.setApi("payment/payorder/query");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("orderNo", orderNo);
        req.put("payType", payType);
        req.put("propertyExesId", propertyExesId);
        post(req, httpTask, connectionType);
    }

    /**
     * 查询缴费预览-水费
     *
     * @param appUserId  用户ID
     * @param loginToken 请求标识
     * @param pageNum    页码
     * @param PageSize   页面size
     * @param state      费用状态
     * @param httpTask   请求回调
     */
    @Override
    public void paymentCenterWater(String appUserId, String loginToken, int pageNum, int PageSize, int state, HttpTask<List<WaterCenterBean>> httpTask) {
        // In all four payment center calls the page size key is "PageSize" with a capital P,
        // unlike "pageSize" elsewhere. Changing its case changes the key sent.
        RequestMsg req = new RequestMsg();
        req.setApi("payment/center/water");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("pageNum", pageNum);
        req.put("PageSize", PageSize);
        req.put("state", state);
        post(req, httpTask, connectionType);
    }

    /**
     * 查询缴费预览-燃气
     *
     * @param appUserId  用户ID
     * @param loginToken 请求标识
     * @param pageNum    页码
     * @param PageSize   页面size
     * @param state      费用状态
     * @param httpTask   请求回调
     */
    @Override
    public void paymentCenterGas(String appUserId, String loginToken, int pageNum, int PageSize, int state, HttpTask<List<GasCenterBean>> httpTask) {
        // Same field set as the water query; only the path differs.
        RequestMsg req = new RequestMsg();
        req.setApi("payment/center/gas");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("pageNum", pageNum);
        req.put("PageSize", PageSize);
        req.put("state", state);
        post(req, httpTask, connectionType);
    }

    /**
     * 查询缴费预览-电费
     *
     * @param appUserId  用户ID
     * @param loginToken 请求标识
     * @param pageNum    页码
     * @param PageSize   页面size
     * @param state      费用状态
     * @param httpTask   请求回调
     */
    @Override
    public void paymentCenterElectricity(String appUserId, String loginToken, int pageNum, int PageSize, int state, HttpTask<List<ElectricityCenterBean>> httpTask) {
        // Same field set as the water query; only the path differs.
        RequestMsg req = new RequestMsg();
        req.setApi("payment/center/electricity");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("pageNum", pageNum);
        req.put("PageSize", PageSize);
        req.put("state", state);
        post(req, httpTask, connectionType);
    }

    /**
     * 查询缴费预览-物业
     *
     * @param appUserId  用户ID
     * @param loginToken 请求标识
     * @param pageNum    页码
     * @param PageSize   页面size
     * @param state      费用状态
     * @param httpTask   请求回调
     */
    @Override
    public void paymentCenterProperty(String appUserId, String loginToken, int pageNum, int PageSize, int state, HttpTask<List<PropertyCenterBean>> httpTask) {
        // Same field set as the water query; only the path differs.
        RequestMsg req = new RequestMsg();
        req.setApi("payment/center/property");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("pageNum", pageNum);
        req.put("PageSize", PageSize);
        req.put("state", state);
        post(req, httpTask, connectionType);
    }

    /**
     * 待支付详情
     *
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    @Override
    public void paymentWaitPayDetail(int propertyExesId, HttpTask<WaitPayDetailBean> httpTask) {
        // The four detail calls send only propertyExesId, with no user id or token. The path picks
        // the state: notpay, wait, invalid or finished.
        RequestMsg req = new RequestMsg();
        req.setApi("payment/property/notpay/detail");
        req.put("propertyExesId", propertyExesId);
        post(req, httpTask, connectionType);
    }

    /**
     * 待确认详情
     *
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    @Override
    public void paymentWaitConfirmDetail(int propertyExesId, HttpTask<WaitConfirmDetailBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("payment/property/wait/detail");
        req.put("propertyExesId", propertyExesId);
        post(req, httpTask, connectionType);
    }

    /**
     * 已失效详情
     *
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    @Override
    public void paymentInvalidDetail(int propertyExesId, HttpTask<InvaildDetailBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("payment/property/invalid/detail");
        req.put("propertyExesId", propertyExesId);
        post(req, httpTask, connectionType);
    }

    /**
     * 已完成详情
     *
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    @Override
    public void paymentFinishedDetail(int propertyExesId, HttpTask<FinishedDetailBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("payment/property/finished/detail");
        req.put("propertyExesId", propertyExesId);
        post(req, httpTask, connectionType);
    }

    /**
     * 删除物业缴费
     *
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    @Override
    public void paymentDelete(int propertyExesId, HttpTask<OnlyStringBean> httpTask) {
        // Deletion is keyed solely by propertyExesId, with no credentials in the request.
        RequestMsg req = new RequestMsg();
        req.setApi("payment/property/del");
        req.put("propertyExesId", propertyExesId);
        post(req, httpTask, connectionType);
    }


}
