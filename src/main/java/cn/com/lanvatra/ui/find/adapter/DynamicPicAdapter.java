/*
 * Fills a grid with one full-width, 80dp-high, center-cropped thumbnail per picture URL, and each
 * tap opens the circle's dynamics page for the socialId given at construction. Cells come back
 * through convertView, so each call loads that position's picture into the reused view and sets
 * its listener again. Subclasses read the protected context and images to change what a tap does.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.lanvatra.ui.find.CircleDynamicActivity;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

/**
 * 圈子最新动态的图片九宫格: one thumbnail per picture; a tap opens the circle's dynamics.
 */
public class DynamicPicAdapter extends BaseAdapter {
    protected Context context;
    protected List<String> images;
    private int socialId;

    public DynamicPicAdapter(Context context, List<String> images, int socialId) {
        this.context = context;
        this.images = images;
        this.socialId = socialId;
    }

    @Override
    public int getCount() {
        // A circle with no dynamic yet has no picture list.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is either null or an ImageView made by an earlier call, since this adapter
        // only creates ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // AbsListView.LayoutParams because the parent is a list-type view; the width fills the
            // column and the height is 80dp converted to pixels for the screen density.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtil.dip2px(context, 80)));
        }
        ImageLoaderUtil.display(images.get(position), imageView);
        // Every cell leads to the same page, so the position plays no part in the tap.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDynamicActivity.startActivity(context, socialId);
            }
        });
        return imageView;
    }
}
