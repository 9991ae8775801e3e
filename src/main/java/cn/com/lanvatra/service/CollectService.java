/*
 * Declares the collection calls, bound through the Implementation annotation to
 * CollectServiceImpl. They are a paged list, a switch call that carries a full description of a
 * business item, and an activity-state call that carries only the item's id and type.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.CollectListBean;
import cn.com.lanvatra.bean.CollectStateSwitchBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

@Implementation(impl = CollectServiceImpl.class)
public interface CollectService {
    /**
     * 收藏列表
     *
     * @param appUserId
     * @param loginToken
     * @param pageNum
     * @param pageSize
     */
    void collectList(String appUserId, String loginToken, int pageNum, int pageSize, HttpTask<List<CollectListBean>> httpTask);

    /**
     * 收藏与取消收藏
     * businessId  收藏对象ID
     *
     * @param appUserId       用户id
     * @param loginToken      token
     */
    void collectStateSwitch(String appUserId, String businessContent, int businessId, String businessImage,
                            int businessType, String businessUrl, String loginToken, int plate, HttpTask<CollectStateSwitchBean> httpTask);

    /**
     * Takes the same user, businessId, businessType and token as collectStateSwitch, but none of
     * its content, image, url or plate fields.
     */
    void collectActivityState(String appUserId, int businessId, int businessType, String loginToken, HttpTask<CollectStateSwitchBean> httpTask);

}
