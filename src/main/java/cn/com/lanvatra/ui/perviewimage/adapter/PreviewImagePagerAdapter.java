/*
 * Builds a new black-backed, fit-to-screen image view for each page when the pager asks and
 * removes it when the pager drops the page, so only the pages the pager keeps exist at one time.
 */
package cn.com.lanvatra.ui.perviewimage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

/**
 * 图片预览: one whole picture per page, fitted to the screen.
 */
public class PreviewImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imageList;

    public PreviewImagePagerAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page's key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Black fills the margins FIT_CENTER leaves, for example above and below a wide picture on
        // a tall screen.
        imageView.setBackgroundColor(Color.BLACK);
        ImageLoaderUtil.display(imageList.get(position), imageView);
        // Added at full width and height so each picture fills the pager.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
