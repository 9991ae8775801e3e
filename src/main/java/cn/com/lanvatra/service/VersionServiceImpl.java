/*
 * Sends version requests the same way as the user service: each method fills a RequestMsg with an
 * API path and a single field, then posts it under the shared connection type.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.VersionBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

/**
 * Description: (关于版本更新接口的服务类).
 */
public class VersionServiceImpl extends BaseService implements VersionService {

    /**
     * Same "User" value as in UserServiceImpl, so version requests use that connection type too.
     */
    private String connectionType = "User";

    @Override
    public void versionGet(int platform, HttpTask<VersionBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("version/get");
        req.put("platform",platform);
        post(req, httpTask, connectionType);
    }

    @Override
    public void adaptationInsert(String content, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("adaptation/insert");
        req.put("content",content);
        post(req, httpTask, connectionType);
    }
}
