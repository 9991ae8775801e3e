package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * The home page's content from index/init.
 */
public class MainIndexInitBean extends BaseBean {

    /** never null */
    private AdBean ad;
    private List<AnnouncementBean> announcementList;
    /** the home page appends "全部服务" to it */
    private List<ConvenienceServiceBean> convenienceServiceList;
    private List<NewsBean> newsList;

    public AdBean getAd() {
        return ad;
    }

    public List<AnnouncementBean> getAnnouncementList() {
        return announcementList;
    }

    public List<ConvenienceServiceBean> getConvenienceServiceList() {
        return convenienceServiceList;
    }

    public List<NewsBean> getNewsList() {
        return newsList;
    }
}
