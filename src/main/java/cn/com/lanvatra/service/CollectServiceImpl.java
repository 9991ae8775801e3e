/*
 * Builds the collection requests, and each one goes to the inherited post with the shared
 * connection type. collectList pages through a user's collections, and collectStateSwitch sends a
 * full description of one business item. collectActivityState sends just that item's id and type.
 * Every call fills a new RequestMsg, so no state crosses calls.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.CollectListBean;
import cn.com.lanvatra.bean.CollectStateSwitchBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.util.List;

public class CollectServiceImpl extends BaseService implements CollectService {

    /**
     * This fixed value is passed to every post in this class.
     */
    private String connectionType = "User";

    /**
     * 收藏列表
     *
     * @param appUserId
     * @param pageNum
     * @param pageSize
     * @param loginToken
     */
    @Override
    public void collectList(String appUserId, String loginToken, int pageNum, int pageSize, HttpTask<List<CollectListBean>> httpTask) {

        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("collect/list");
        requestMsg.put("appUserId", appUserId);
        requestMsg.put("loginToken", loginToken);
        // pageNum and pageSize stay ints here, unlike the String paging in
        // AuthServiceImpl.certificationList.
        requestMsg.put("pageNum", pageNum);
        requestMsg.put("pageSize", pageSize);
        post(requestMsg, httpTask, connectionType);
    }

    /**
     * 收藏与取消收藏
     *
     * @param appUserId       用户id
     * @param loginToken      token
     * @param businessContent 收藏内容
     */
    @Override
    public void collectStateSwitch(String appUserId, String businessContent, int businessId, String businessImage,
                                   int businessType, String businessUrl, String loginToken, int plate, HttpTask<CollectStateSwitchBean> httpTask) {

        // Eight fields are sent: the user and token, the item's id and type, its content, image
        // and url text, and the int plate. Everything is put as given, with no null or range check
        // in this method.
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("collect/state/switch");
        requestMsg.put("appUserId", appUserId);
        requestMsg.put("businessContent", businessContent);
        requestMsg.put("businessId", businessId);
        requestMsg.put("businessImage", businessImage);
        requestMsg.put("businessType", businessType);
        requestMsg.put("businessUrl", businessUrl);
        requestMsg.put("loginToken", loginToken);
        requestMsg.put("plate", plate);
        post(requestMsg, httpTask, connectionType);
    }

    @Override
    public void collectActivityState(String appUserId, int businessId, int businessType, String loginToken, HttpTask<CollectStateSwitchBean> httpTask) {

        // Only four fields are sent, so the server gets no content, image, url or plate for this
        // path.
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("collect/activity/state");
        requestMsg.put("appUserId", appUserId);
        requestMsg.put("businessId", businessId);
        requestMsg.put("businessType", businessType);
        requestMsg.put("loginToken", loginToken);
        post(requestMsg, httpTask, connectionType);
    }
}
