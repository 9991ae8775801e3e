/*
 * Client-side calls for the mall, hotel and restaurant (repast) screens. Each method creates a new
 * RequestMsg, sets the API path, and copies its arguments into it under the same names. It then
 * passes the request, with the callback and connectionType, to the inherited get or post. The
 * three query methods send no parameters and use get, while the rest use post. The paging values
 * for the mall and repast lists are taken as strings and plate is taken as an int, so each value
 * goes out with the type the caller passed.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.FoodActivityBean;
import cn.com.lanvatra.bean.FoodDetailBean;
import cn.com.lanvatra.bean.FoodInitBean;
import cn.com.lanvatra.bean.HotelInfoBean;
import cn.com.lanvatra.bean.MallIndexInitBean;
import cn.com.lanvatra.bean.RepastBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.util.List;

/**
 * 商城
 */
public class MallServiceImpl extends BaseService implements MallService {

    /**
     * Every get and post call in this class receives this value, so all requests share one
     * connection type.
     */
    private String connectionType = "User";

    /**
     * 初始化商城
     *
     * @param pageNum  页码
     * @param pageSize 页面Size
     * @param httpTask 请求回调
     */
    @Override
    public void mallIndexInit(String pageNum, String pageSize, HttpTask<MallIndexInitBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("mall/init");
        req.put("pageNum", pageNum);
        req.put("pageSize", pageSize);
        post(req, httpTask, connectionType);
    }

    /**
     * 酒店详情
     *
     * @param appUserId  用户ID
     * @param loginToken 请求标识
     * @param plate      产品类型
     * @param httpTask   请求回调
     */
    @Override
    public void hotelDetail(String appUserId, String loginToken, int plate, HttpTask<HotelInfoBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("hotel/detail");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        // plate goes out as an int, unlike the string paging values used elsewhere in this class.
        req.put("plate", plate);

        post(req, httpTask, connectionType);

    }

    /**
     * 初始化餐饮列表
     *
     * @param orderType    排序规则
     * @param pageNum      页码
     * @param pageSize     页面size
     * @param repastTypeId 餐饮类型ID
     * @param httpTask     请求回调
     */
    @Override
    public void foodIndex(String orderType, String pageNum, String pageSize, String repastTypeId, HttpTask<FoodInitBean> httpTask) {
        // All four string parameters, including repastTypeId, are passed through unchanged. The
        // API path is repast/init even though the method is named foodIndex.
        RequestMsg req = new RequestMsg();
        req.setApi("repast/init");
        req.put("orderType", orderType);
        req.put("pageNum", pageNum);
        req.put("pageSize", pageSize);
        req.put("repastTypeId", repastTypeId);
        post(req, httpTask, connectionType);

    }

    /**
     * 餐饮类型
     *
     * @param httpTask 请求回调
     */
    @Override
    public void foodTypeQuery(HttpTask<List<RepastBean>> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("repast/type/query");
        get(req, httpTask, connectionType);
    }

    /**
     * 餐饮活动
     *
     * @param httpTask 请求回调
     */
    @Override
    public void foodActivityQuery(HttpTask<List<FoodActivityBean>> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("repast/activity/query");
        get(req, httpTask, connectionType);
    }

    /**
     * This takes the same callback type as foodActivityQuery, a FoodActivityBean list, but reads
     * the mall/ path instead of the repast/ path.
     */
    @Override
    public void mallActivityQuery(HttpTask<List<FoodActivityBean>> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("mall/activity/query");
        get(req, httpTask, connectionType);
    }

    /**
     * 餐饮详情
     *
     * @param appUserId  用户ID
     * @param loginToken 请求标识
     * @param repastId   餐饮id
     * @param plate      产品类型
     * @param httpTask   请求回调
     */
    @Override
    public void foodDetail(String appUserId, String loginToken, String repastId, int plate, HttpTask<FoodDetailBean> httpTask) {
        RequestMsg req = new RequestMsg();
        req.setApi("repast/detail");
        req.put("appUserId", appUserId);
        req.put("loginToken", loginToken);
        // repastId selects the item, and the user id, token and plate are sent along with it.
        req.put("repastId", repastId);
        req.put("plate", plate);
        post(req, httpTask, connectionType);
    }
}
