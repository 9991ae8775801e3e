package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.ActivityDetailBean;
import cn.com.lanvatra.bean.ActivityListBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

/**
 * The annotation names the implementing class; rename ActivityServiceImpl and this together. What
 * type means is not documented here.
 */
@Implementation(impl = ActivityServiceImpl.class)
public interface ActivityService {
    /**
     * 活动列表
     *
     * @param pageNum
     * @param pageSize
     */
    void activityList(int pageNum, int pageSize, HttpTask<List<ActivityListBean>> httpTask);

    /**
     * 活动详情
     *
     * @param activityId  活动id
     * @param appUserId   用户id
     * @param loginToken
     * @param type
     * @param httpTask
     */
    void activityDetail(int activityId, String appUserId, String loginToken, int type, HttpTask<ActivityDetailBean> httpTask);
}
