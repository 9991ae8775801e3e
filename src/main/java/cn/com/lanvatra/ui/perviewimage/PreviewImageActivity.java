/*
 * Shows a swipeable preview of a list of image strings passed in the launching Intent, opening at
 * a given index, with an "n/total" counter in the title bar and a save action. The static
 * startActivity packs the index and list into extras, onCreate reads them back and binds the
 * views, and the pager adapter is built in the first onResume only. Back finishes the screen; save
 * passes the currently shown image string to CommonUtil.savaImage on a new thread.
 */
package cn.com.lanvatra.ui.perviewimage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.ui.perviewimage.adapter.PreviewImagePagerAdapter;
import cn.com.lanvatra.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览界面
 */

public class PreviewImageActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager vp_preimage;
    private PreviewImagePagerAdapter previewImagePagerAdapter;
    //传递过来的图片集合
    private List<String> imageList;
    /**
     * Index of the page to show first, read from the "position" extra.
     */
    private int position;
    private ImageView iv_title_back;
    private TextView tv_title_txt, tv_save;
    private RelativeLayout rl_titleback, rl_title, rl_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewimage, false);
        // A missing extra opens the first image (index 0).
        position = getIntent().getIntExtra("position", 0);
        // setData calls size() on this list, so callers must always supply the "imageList" extra.
        imageList = getIntent().getStringArrayListExtra("imageList");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check makes setData run once per instance; without it each resume would install
        // a fresh adapter, add another page listener and jump back to the starting page.
        if (previewImagePagerAdapter == null) {
            setData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setOnClickListener(this);
        vp_preimage = (ViewPager) findViewById(R.id.vp_preimage);
        // Keeps two pages on each side of the visible one alive, so neighbouring images stay
        // loaded while swiping.
        vp_preimage.setOffscreenPageLimit(2);
        rl_save = (RelativeLayout) findViewById(R.id.rl_save);
        tv_save = (TextView) findViewById(R.id.tv_save);
        rl_save.setOnClickListener(this);
        tv_save.setOnClickListener(this);

    }

    private void setData() {
        previewImagePagerAdapter = new PreviewImagePagerAdapter(PreviewImageActivity.this, imageList);
        vp_preimage.setAdapter(previewImagePagerAdapter);
        // Must follow setAdapter, since the pager has no pages to select before an adapter is set.
        vp_preimage.setCurrentItem(position);
        // The counter is shown only for two or more images; opening index 2 of 5 shows "3/5",
        // while a single image hides it.
        if (imageList.size() > 1) {
            tv_title_txt.setVisibility(View.VISIBLE);
            tv_title_txt.setText((vp_preimage.getCurrentItem() + 1) + "/" + imageList.size());
        } else {
            tv_title_txt.setVisibility(View.GONE);
        }
        vp_preimage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The callback's position is zero-based and shadows the field, so page 0 of 5
                // displays "1/5".
                tv_title_txt.setText((position + 1) + "/" + imageList.size());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 打开界面
     *
     * @param context 上下文
     */
    public static void startActivity(Context context, int position, ArrayList<String> imageList) {
        // The list is taken as an ArrayList because Intent string-list extras require that type.
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imageList", imageList);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == rl_titleback.getId() || resId == iv_title_back.getId()) {
            finish();

        } else if (resId == rl_save.getId() || resId == tv_save.getId()) {
            // 保存当前正在显示的图片
            final int currentItem = vp_preimage.getCurrentItem();

            new Thread(new Runnable() {
                @Override
                public void run() {

                    CommonUtil.savaImage(PreviewImageActivity.this, imageList.get(currentItem));

                }

            }).start();

        }
    }
}
