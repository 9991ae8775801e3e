package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.MessageDetailListBean;
import cn.com.lanvatra.bean.MessageInitBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.util.List;

/**
 * 消息中心
 */
public class MessageServiceImpl extends BaseService implements MessageService {
    /**
     * Handed to every post call in this class.
     */
    private String connectionType = "User";

    /**
     * 初始化消息中心
     *
     * @param appUserId  用户ID
     * @param loginToken 登录标识
     * @param httpTask   请求回调
     */
    @Override
    public void messageInit(String appUserId, String loginToken, HttpTask<MessageInitBean> httpTask) {
        // Sends only the user id and the login token.
        RequestMsg req = new RequestMsg();
        req.setApi("message/init");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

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
    @Override
    public void messageDetailList(String appUserId, String loginToken, int pageNum, int pageSize, String typeEnum, HttpTask<List<MessageDetailListBean>> httpTask) {
        // typeEnum selects the message category. Paging is sent as ints with no bounds check.
        RequestMsg req = new RequestMsg();
        req.setApi("message/detail/list");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        req.put("pageNum", pageNum);
        req.put("pageSize", pageSize);
        req.put("typeEnum", typeEnum);
        post(req, httpTask, connectionType);
    }
}
