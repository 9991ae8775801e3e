/*
 * Sends advertisement requests: adClick posts an ad id to ad/click and adGet posts a position to
 * ad/get. Each goes through the inherited post with the shared connection type.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.AdGetBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

public class AdServiceImpl extends BaseService implements AdService {

    /**
     * This is the same fixed value that the activity, auth and collect services in this package
     * pass to post.
     */
    private String connectionType = "User";

    /**
     * 广告详情统计
     */
    @Override
    public void adClick(int advertisementId, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("ad/click");
        requestMsg.put("advertisementId", advertisementId);
        post(requestMsg, httpTask, connectionType);
    }

    /**
     * 广告获取接口
     */
    @Override
    public void adGet(int position, HttpTask<AdGetBean> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("ad/get");
        requestMsg.put("position", position);
        post(requestMsg, httpTask, connectionType);
    }
}
