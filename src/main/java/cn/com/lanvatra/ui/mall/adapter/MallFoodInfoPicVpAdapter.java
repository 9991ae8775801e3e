package cn.com.lanvatra.ui.mall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.lanvatra.ui.perviewimage.PreviewImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 美食/酒店详情顶部图片轮播: pages are the caller's image views; a tap previews the pictures from
 * the tapped one.
 */
public class MallFoodInfoPicVpAdapter extends PagerAdapter {
    private Context context;
    private List<ImageView> picList;
    private ArrayList<String> imageList;

    public MallFoodInfoPicVpAdapter(Context context, List<ImageView> picList, ArrayList<String> imageList) {
        this.context = context;
        // A copy: the caller clears its list when it reloads, before it sets a new adapter.
        this.picList = new ArrayList<>(picList);
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = picList.get(position);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewImageActivity.startActivity(context, position, imageList);
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
