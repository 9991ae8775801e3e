package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.FoodActivityBean;
import cn.com.lanvatra.bean.FoodDetailBean;
import cn.com.lanvatra.bean.FoodInitBean;
import cn.com.lanvatra.bean.HotelInfoBean;
import cn.com.lanvatra.bean.MallIndexInitBean;
import cn.com.lanvatra.bean.RepastBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

/**
 * 商城
 */
@Implementation(impl = MallServiceImpl.class)
public interface MallService {
    /**
     * 初始化商城
     *
     * @param pageNum  页码
     * @param pageSize 页面Size
     * @param httpTask 请求回调
     */
    void mallIndexInit(String pageNum, String pageSize, HttpTask<MallIndexInitBean> httpTask);

    /**
     * 酒店详情
     *
     * @param appUserId  用户ID
     * @param loginToken 请求标识
     * @param plate      产品类型
     * @param httpTask   请求回调
     */
    void hotelDetail(String appUserId, String loginToken, int plate, HttpTask<HotelInfoBean> httpTask);

    /**
     * 初始化餐饮列表
     *
     * @param orderType    排序规则
     * @param pageNum      页码
     * @param pageSize     页面size
     * @param repastTypeId 餐饮类型ID
     * @param httpTask     请求回调
     */
    void foodIndex(String orderType, String pageNum, String pageSize, String repastTypeId, HttpTask<FoodInitBean> httpTask);

    /**
     * 餐饮类型
     *
     * @param httpTask 请求回调
     */
    void foodTypeQuery(HttpTask<List<RepastBean>> httpTask);

    /**
     * 餐饮活动
     *
     * @param httpTask 请求回调
     */
    void foodActivityQuery(HttpTask<List<FoodActivityBean>> httpTask);

    /**
     * 商城活动
     *
     * @param httpTask 请求回调
     */
    void mallActivityQuery(HttpTask<List<FoodActivityBean>> httpTask);

    /**
     * 餐饮详情
     *
     * @param appUserId  用户ID
     * @param loginToken 请求标识
     * @param repastId   餐饮id
     * @param plate      产品类型
     * @param httpTask   请求回调
     */
    void foodDetail(String appUserId, String loginToken, String repastId, int plate, HttpTask<FoodDetailBean> httpTask);
}
