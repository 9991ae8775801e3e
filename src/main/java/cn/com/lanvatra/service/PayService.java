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
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.math.BigDecimal;
import java.util.List;

/**
 * 支付接口
 */
@Implementation(impl = PayServiceImpl.class)
public interface PayService {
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
    void payorderInit(String actualAmount, String amount, String appUserId, int estateId, int estateRoomId, int integralOut, String loginToken, int payConfigId, int type, HttpTask<PayOrderInitBean> httpTask);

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
    void payorderAlipaySubmit(BigDecimal amount, String appUserId, String loginToken, String orderNo, int payType, int propertyExesId, int transactionType, HttpTask<AliPayBean> httpTask);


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
    void payorderWeixinSubmit(BigDecimal amount, String appUserId, String loginToken, String orderNo, int payType, int propertyExesId, int transactionType, HttpTask<WeiXinPayBean> httpTask);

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
    void payorderQuery(String appUserId, String loginToken, String orderNo, int payType, int propertyExesId, HttpTask<PayOrderQueryBean> httpTask);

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
    void paymentCenterWater(String appUserId, String loginToken, int pageNum, int PageSize, int state, HttpTask<List<WaterCenterBean>> httpTask);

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
    void paymentCenterGas(String appUserId, String loginToken, int pageNum, int PageSize, int state, HttpTask<List<GasCenterBean>> httpTask);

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
    void paymentCenterElectricity(String appUserId, String loginToken, int pageNum, int PageSize, int state, HttpTask<List<ElectricityCenterBean>> httpTask);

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
    void paymentCenterProperty(String appUserId, String loginToken, int pageNum, int PageSize, int state, HttpTask<List<PropertyCenterBean>> httpTask);

    /**
     * 待支付详情
     *
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    void paymentWaitPayDetail(int propertyExesId, HttpTask<WaitPayDetailBean> httpTask);

    /**
     * 待确认详情
     *
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    void paymentWaitConfirmDetail(int propertyExesId, HttpTask<WaitConfirmDetailBean> httpTask);

    /**
     * 已失效详情
     *
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    void paymentInvalidDetail(int propertyExesId, HttpTask<InvaildDetailBean> httpTask);

    /**
     * 已完成详情
     *
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    void paymentFinishedDetail(int propertyExesId, HttpTask<FinishedDetailBean> httpTask);

    /**
     * 删除物业缴费
     *
     * @param propertyExesId 任务ID
     * @param httpTask       请求回调
     */
    void paymentDelete(int propertyExesId, HttpTask<OnlyStringBean> httpTask);
}
