package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.IntegralGetBean;
import cn.com.lanvatra.bean.IntegralShareInfoBean;
import cn.com.lanvatra.bean.IntegralShareItemListBean;
import cn.com.lanvatra.bean.IntergralItemListBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.util.List;

/**
 * 积分
 */
public class IntegralServiceImpl extends BaseService implements IntegralService {

    /**
     * Handed to every post call in this class.
     */
    private String connectionType = "User";

    /**
     * 获取积分
     *
     * @param appUserId  用户id
     * @param loginToken 请求标识
     * @param httpTask   请求回调
     */
    @Override
    public void integralGet(String appUserId, String loginToken, HttpTask<IntegralGetBean> httpTask) {
        // Sends only the user id and the token, with no paging.
        RequestMsg req = new RequestMsg();
        req.setApi("integral/get");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    /**
     * 积分/返金明细
     *
     * @param appUserId  用户id
     * @param loginToken 请求标识
     * @param pageNum    页码
     * @param pageSize   页面size
     * @param httpTask   请求回调
     */
    @Override
    public void integralItemList(String appUserId, String loginToken, int pageNum, int pageSize,
                                 HttpTask<List<IntergralItemListBean>> httpTask) {
        // Page number and size are sent as ints without any range check. Zero or negative values
        // reach the server unchanged.
        RequestMsg req = new RequestMsg();
        req.setApi("integral/item/list");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("pageNum", pageNum);
        req.put("pageSize", pageSize);
        post(req, httpTask, connectionType);
    }

    /**
     * 积分/返金分享信息
     *
     * @param appUserId  用户id
     * @param loginToken 请求标识
     * @param httpTask   请求回调
     */
    @Override
    public void integralShareInfo(String appUserId, String loginToken, HttpTask<IntegralShareInfoBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("integral/share/info");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    /**
     * 积分/返金分享列表
     *
     * @param estateId     房源ID
     * @param estateRoomId 房间ID
     * @param pageNum      页码
     * @param pageSize     页面size
     * @param httpTask     请求回调
     */
    @Override
    public void integralShareItemList(int estateId, int estateRoomId, int pageNum, int pageSize,
                                      HttpTask<IntegralShareItemListBean> httpTask) {
        // This call carries no user id or token. The listing is keyed only by estate and room,
        // plus paging.
        RequestMsg req = new RequestMsg();
        req.setApi("integral/share/item/list");
        req.put("estateId", estateId);
        req.put("estateRoomId", estateRoomId);
        req.put("pageNum", pageNum);
        req.put("pageSize", pageSize);
        post(req, httpTask, connectionType);
    }

    /**
     * 积分畅聊
     *
     * @param appUserId  用户ID
     * @param LoginToken 请求标识
     * @param httpTask   请求回调
     */
    @Override
    public void socialTalk(String appUserId, String LoginToken, HttpTask<OnlyStringBean> httpTask) {
        // The token key here is spelled "LoginToken" with a capital L, unlike the "loginToken" key
        // in the other calls. Changing its case changes the key the server receives.
        RequestMsg req = new RequestMsg();
        req.setApi("social/talk");
        req.put("appUserId", appUserId);
        req.put("LoginToken", LoginToken);
        post(req, httpTask, connectionType);
    }
}
