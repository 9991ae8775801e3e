/*
 * Fetches data for the 物理治理 screens. Each method fills a new RequestMsg with an API path and its
 * parameters, then hands it, with the callback and connectionType, to the inherited get or post.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.HealthListBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.util.List;

/**
 * 物理治理
 */

public class HealthManageServiceImpl extends BaseService implements HealthManageService {

    private String connectionType = "User";

    /**
     * 初始化二级分类
     *
     * @param httpTask 请求回调
     */
    @Override
    public void HealthInit(HttpTask<List<String>> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("index/health/init");
        get(req, httpTask, connectionType);
    }

    /**
     * 物理治理页
     *
     * @param httpTask 请求回调
     */
    @Override
    public void HealthList(String healthEnum, HttpTask<List<HealthListBean>> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("index/health/list");
        // healthEnum is passed through unchanged and is the only parameter the list request
        // carries.
        req.put("healthEnum", healthEnum);
        post(req, httpTask, connectionType);
    }

}
