package cn.com.lanvatra.ui.mall.listener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

/**
 * 图片轮播的指示点: on each page change the dot of the shown page gets the selected image and
 * the others the plain one. The dot list is read live, since the caller refills it in place.
 */
public class MallFoodInfoPicViewPageChangeListener implements ViewPager.OnPageChangeListener {
    private List<ImageView> dotViewList;
    private int startIndex;

    /**
     * startIndex is the pager position of the first picture (0 here).
     */
    public MallFoodInfoPicViewPageChangeListener(Context context, ViewPager viewPager, List<ImageView> dotViewList, int startIndex) {
        this.dotViewList = dotViewList;
        this.startIndex = startIndex;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotViewList.size(); i++) {
            ImageLoaderUtil.display(i == position - startIndex ? "drawable://" + R.mipmap.icon_dot_selected : "drawable://" + R.mipmap.icon_dot_normal, dotViewList.get(i));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
