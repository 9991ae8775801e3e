/*
 * Declares two advertisement calls, an ad-click report by ad id and an ad fetch by position, bound
 * through the Implementation annotation to AdServiceImpl.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.AdGetBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

@Implementation(impl = AdServiceImpl.class)
public interface AdService {
    /**
     * 广告详情统计
     */
    void adClick(int advertisementId, HttpTask<OnlyStringBean> httpTask);

    /**
     * 广告获取接口
     */
    void adGet(int position, HttpTask<AdGetBean> httpTask);
}
