/*
 * Shows a post's pictures in the same 80dp grid cells as the parent adapter, but a tap opens the
 * full-screen preview at the tapped picture instead of the circle's dynamics page.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.lanvatra.ui.perviewimage.PreviewImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情的图片: the pictures of one post; a tap previews them from the tapped one.
 */
public class DynamicDesPicAdapter extends DynamicPicAdapter {

    public DynamicDesPicAdapter(Context context, List<String> images) {
        // The socialId of 0 is never used, because getView replaces the parent's click listener.
        super(context, images, 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set on the same view the parent returned, so it replaces the parent's listener; the
        // preview gets its own copy of the list as an ArrayList.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewImageActivity.startActivity(context, position, new ArrayList<>(images));
            }
        });
        return view;
    }
}
