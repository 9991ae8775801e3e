/*
 * Shows a list of hotels on screen. onCreate creates the backing list and binds it to a
 * ChoiceHotelAdapter through initView. Each onResume then refills that same list object in place
 * and asks the adapter to redraw. The static startActivity opens this screen from any Context.
 */
package cn.com.lanvatra.ui.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.ChoiceHotelBean;
import cn.com.lanvatra.ui.hotel.adapter.ChoiceHotelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoiceHotelActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_topbg;

    private ChoiceHotelAdapter choiceHotelAdapter;
    private List<ChoiceHotelBean> choiceHotelBeanList;

    private RelativeLayout rl_titleback;
    private TextView tv_title_txt;
    private ImageView iv_title_back;
    private ListView ptr_hotel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicehotel, true);

        // Must exist before initView runs, because initView hands this list to the adapter's
        // constructor; creating it afterwards would give the adapter null.
        choiceHotelBeanList = new ArrayList<>();
        setTitleText("酒店选择");

        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Filling the list here rather than in onCreate repeats it every time the screen comes
        // back to the front.
        setData();
    }

    public void setData() {
        // Clearing first keeps repeated onResume calls from appending, so the list holds exactly
        // two entries after each call.
        choiceHotelBeanList.clear();
        for (int i = 0; i < 2; i++) {
            ChoiceHotelBean choiceHotelBean = new ChoiceHotelBean();
            choiceHotelBean.setUrl("drawable://" + R.mipmap.img_hotel_sample);
            choiceHotelBean.setHotelName("峨眉乐达度假酒店");
            // Counts are stored as strings because the adapter hands them straight to
            // TextView.setText; an int there would be read as a string resource id.
            choiceHotelBean.setCollectCount("120");
            choiceHotelBean.setShareCount("263");
            choiceHotelBeanList.add(choiceHotelBean);
        }
        // This relies on initView having assigned choiceHotelAdapter, which holds because onCreate
        // always runs before the first onResume.
        choiceHotelAdapter.notifyDataSetChanged();
    }

    /**
     * Puts no extras on the Intent, so this screen takes no input from its caller.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChoiceHotelActivity.class);
        context.startActivity(intent);
    }

    private void initView() {

        iv_title_back = (ImageView) this.findViewById(R.id.iv_title_back);
        iv_title_back.setOnClickListener(this);
        rl_titleback = (RelativeLayout) this.findViewById(R.id.rl_titleback);
        rl_titleback.setOnClickListener(this);
        tv_title_txt = (TextView) this.findViewById(R.id.tv_title_txt);
        tv_title_txt.setOnClickListener(this);

        rl_topbg = (RelativeLayout) this.findViewById(R.id.rl_topbg);
        rl_topbg.setOnClickListener(this);

        ptr_hotel = (ListView) findViewById(R.id.ptr_hotel);
        choiceHotelAdapter = new ChoiceHotelAdapter(this, choiceHotelBeanList);
        ptr_hotel.setAdapter(choiceHotelAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                break;
        }
    }
}
