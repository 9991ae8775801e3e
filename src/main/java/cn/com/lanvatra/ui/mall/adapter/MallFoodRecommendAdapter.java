package cn.com.lanvatra.ui.mall.adapter;

/**
 * 推荐列表的adapter. MallFoodInfoActivity and HotelActivity only declare a field of this type
 * and never build one (their recommendations use MallFoodInfoAdapter), so it has no members.
 */
public class MallFoodRecommendAdapter {
}
