package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.AllConvenienceBean;
import cn.com.lanvatra.bean.AnnouncementBean;
import cn.com.lanvatra.bean.ConvenienceServiceBean;
import cn.com.lanvatra.bean.MainIndexInitBean;
import cn.com.lanvatra.bean.NewsBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

/**
 * 首页接口
 */
@Implementation(impl = HomeServiceImpl.class)
public interface HomeService {
    /**
     * 首页初始化
     *
     * @param appUserId  用户id
     * @param loginToken 请求标识
     * @param httpTask   请求回调
     */
    void mainIndexInit(String appUserId, String loginToken, HttpTask<MainIndexInitBean> httpTask);

    /**
     * 首页刷新公告
     *
     * @param httpTask 请求回调
     */
    void refreshAnnouncement(String appUserId, String loginToken, HttpTask<List<AnnouncementBean>> httpTask);

    /**
     * 首页刷新便民服务
     *
     * @param httpTask 请求回调
     */
    void refreshConvenience(HttpTask<List<ConvenienceServiceBean>> httpTask);

    /**
     * 首页刷新快速服务
     *
     * @param httpTask 请求回调
     */
    void refreshNews(HttpTask<List<NewsBean>> httpTask);

    /**
     * 所有便民服务
     *
     * @param httpTask 请求回调
     */
    void allConvenience(HttpTask<AllConvenienceBean> httpTask);
}
