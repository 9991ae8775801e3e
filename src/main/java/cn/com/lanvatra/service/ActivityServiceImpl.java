/*
 * Builds the requests for the activity list and activity detail endpoints and hands each one, with
 * its typed callback, to the post method inherited from BaseService. Each call fills a new
 * RequestMsg with an API path and named parameters, so calls share nothing but the fixed
 * connection type.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.ActivityDetailBean;
import cn.com.lanvatra.bean.ActivityListBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.util.List;

public class ActivityServiceImpl extends BaseService implements ActivityService {
    /**
     * Passed unchanged as the third argument of both post calls, and never reassigned in this
     * class.
     */
    private String connectionType = "User";

    /**
     * 活动列表接口
     *
     * @param pageNum  当前页
     * @param pageSize 每页条数
     */
    @Override
    public void activityList(int pageNum, int pageSize, HttpTask<List<ActivityListBean>> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("activity/list");
        // Paging values are put as plain ints; the same keys travel as Strings in
        // AuthServiceImpl.certificationList.
        requestMsg.put("pageNum", pageNum);
        requestMsg.put("pageSize", pageSize);
        post(requestMsg, httpTask, connectionType);
    }

    /**
     * 活动详情
     *
     * @param activityId 活动id
     * @param appUserId  用户id
     * @param httpTask   网络请求任务
     */
    @Override
    public void activityDetail(int activityId, String appUserId, String loginToken, int type, HttpTask<ActivityDetailBean> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("activity/detail");
        requestMsg.put("activityId", activityId);
        // appUserId and loginToken are put as given, with no check in this method.
        requestMsg.put("appUserId", appUserId);
        requestMsg.put("loginToken", loginToken);
        requestMsg.put("type", type);
        post(requestMsg, httpTask, connectionType);
    }
}
