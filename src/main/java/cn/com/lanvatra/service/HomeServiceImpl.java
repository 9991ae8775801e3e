/*
 * Client-side calls behind the home screen. Every method builds a new RequestMsg, sets an API path
 * under index/, and adds parameters where the endpoint needs them. It then passes the request,
 * with the caller's HttpTask and connectionType, to the inherited get or post. The refresh and
 * listing calls that take no parameters go through get, while the two that carry a user id and
 * login token go through post. Results reach the caller only through the HttpTask callback, not as
 * a return value.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.AllConvenienceBean;
import cn.com.lanvatra.bean.AnnouncementBean;
import cn.com.lanvatra.bean.ConvenienceServiceBean;
import cn.com.lanvatra.bean.MainIndexInitBean;
import cn.com.lanvatra.bean.NewsBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.util.List;

/**
 * 首页
 */
public class HomeServiceImpl extends BaseService implements HomeService {

    /**
     * Every method here passes this as the connection type argument to get and post.
     */
    private String connectionType = "User";

    /**
     * 首页初始化
     *
     * @param appUserId  用户ID
     * @param loginToken 请求标识
     * @param httpTask   请求回调
     */
    @Override
    public void mainIndexInit(String appUserId, String loginToken, HttpTask<MainIndexInitBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("index/init");
        req.put("appUserId", "0");
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    /**
     * 刷新公告
     *
     * @param appUserId  用户ID
     * @param loginToken 请求标识
     * @param httpTask   请求回调
     */
    @Override
    public void refreshAnnouncement(String appUserId, String loginToken, HttpTask<List<AnnouncementBean>> httpTask) {
        // This refresh sends the caller's appUserId and loginToken, which is why it uses post
        // rather than get like the other refreshes.
        RequestMsg req = new RequestMsg();
        req.setApi("index/refresh/announcement");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        post(req, httpTask, connectionType);
    }

    /**
     * 首页刷新便民服务
     *
     * @param httpTask 请求回调
     */
    @Override
    public void refreshConvenience(HttpTask<List<ConvenienceServiceBean>> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("index/refresh/convenience");
        get(req, httpTask, connectionType);
    }

    /**
     * 首页刷新快速服务
     *
     * @param httpTask 请求回调
     */
    @Override
    public void refreshNews(HttpTask<List<NewsBean>> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("index/refresh/news");
        get(req, httpTask, connectionType);
    }

    /**
     * 所有便民服务
     *
     * @param httpTask 请求回调
     */
    @Override
    public void allConvenience(HttpTask<AllConvenienceBean> httpTask) {
        // There are no parameters here, so the full convenience list is fetched through get.
        RequestMsg req = new RequestMsg();
        req.setApi("index/all/convenience");
        get(req, httpTask, connectionType);
    }
}
