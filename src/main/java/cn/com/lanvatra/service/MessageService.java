package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.MessageDetailListBean;
import cn.com.lanvatra.bean.MessageInitBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

/**
 * 消息中心接口
 */
@Implementation(impl = MessageServiceImpl.class)
public interface MessageService {
    /**
     * 初始化消息中心
     *
     * @param appUserId  用户ID
     * @param loginToken 登录标识
     * @param httpTask   请求回调
     */
    void messageInit(String appUserId, String loginToken, HttpTask<MessageInitBean> httpTask);

    /**
     * 消息明细
     *
     * @param appUserId  用户ID
     * @param loginToken 登录标识
     * @param pageNum    页码
     * @param pageSize   页面size
     * @param typeEnum   消息类型
     * @param httpTask   请求回调
     */
    void messageDetailList(String appUserId, String loginToken, int pageNum, int pageSize, String typeEnum, HttpTask<List<MessageDetailListBean>> httpTask);

}
