/*
 * Declares two health calls, one that takes only a callback and one keyed by a user id, bound
 * through the Implementation annotation to HealthManageServiceImpl.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.HealthListBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

@Implementation(impl = HealthManageServiceImpl.class)
public interface HealthManageService {
    void HealthInit(HttpTask<List<String>> httpTask);

    void HealthList(String appUserId, HttpTask<List<HealthListBean>> httpTask);
}
