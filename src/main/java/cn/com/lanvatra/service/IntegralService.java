package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.IntegralGetBean;
import cn.com.lanvatra.bean.IntegralShareInfoBean;
import cn.com.lanvatra.bean.IntegralShareItemListBean;
import cn.com.lanvatra.bean.IntergralItemListBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

/**
 * 积分接口
 */
@Implementation(impl = IntegralServiceImpl.class)
public interface IntegralService {
    /**
     * 获取积分
     *
     * @param appUserId  用户id
     * @param loginToken 请求标识
     * @param httpTask   请求回调
     */
    void integralGet(String appUserId, String loginToken, HttpTask<IntegralGetBean> httpTask);

    /**
     * 积分/返金明细
     *
     * @param appUserId  用户id
     * @param loginToken 请求标识
     * @param pageNum    页码
     * @param pageSize   页面size
     * @param httpTask   请求回调
     */
    void integralItemList(String appUserId, String loginToken, int pageNum, int pageSize,
                          HttpTask<List<IntergralItemListBean>> httpTask);

    /**
     * 积分/返金分享信息
     *
     * @param appUserId  用户id
     * @param loginToken 请求标识
     * @param httpTask   请求回调
     */
    void integralShareInfo(String appUserId, String loginToken, HttpTask<IntegralShareInfoBean> httpTask);

    /**
     * 积分/返金分享列表
     *
     * @param estateId     房源ID
     * @param estateRoomId 房间ID
     * @param pageNum      页码
     * @param pageSize     页面size
     * @param httpTask     请求回调
     */
    void integralShareItemList(int estateId, int estateRoomId, int pageNum, int pageSize,
                               HttpTask<IntegralShareItemListBean> httpTask);

    /**
     * 积分畅聊
     *
     * @param appUserId  用户ID
     * @param LoginToken 请求标识
     * @param httpTask   请求回调
     */
    void socialTalk(String appUserId, String LoginToken, HttpTask<OnlyStringBean> httpTask);
}
