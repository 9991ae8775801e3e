/*
 * Shows a closable dialog listing task rows. onCreate sets the layout and creates the backing
 * list, then binds the views, then fills the list. initView must run before setData because
 * setData hands the adapter to clv_task. A tap outside the dialog or on the close icon dismisses
 * it.
 */
package cn.com.lanvatra.ui.mine.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseBean;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.ui.mine.adapter.DayTaskAdapter;
import cn.com.lanvatra.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class DayTaskDialog extends BaseDialog implements View.OnClickListener{

    private TextView tv_tasktitle;

    private ImageView iv_close;

    private CustomListView clv_task;

    private DayTaskAdapter dayTaskAdapter;

    private RelativeLayout rl_tasklayout;


    private List<BaseBean> baseBeanList;

    /**
     * Stores the context in the inherited context field, which setData later passes to the
     * adapter.
     */
    public DayTaskDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_daytask);
        baseBeanList = new ArrayList<>();
        // Lets a touch outside the dialog cancel it as well as the close icon.
        setCanceledOnTouchOutside(true);
        initView();
        setData();
    }

    private void setData() {
        // placeholder entries
        for (int i = 0; i < 5; i++) {
            BaseBean baseBean = new BaseBean();
            baseBeanList.add(baseBean);
        }
        // The adapter is built after the loop and wraps the same list, so each of the five empty
        // BaseBean objects becomes one row.
        dayTaskAdapter = new DayTaskAdapter(context, baseBeanList);
        clv_task.setAdapter(dayTaskAdapter);
    }

    private void initView() {

        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_tasktitle = (TextView) findViewById(R.id.tv_tasktitle);
        clv_task = (CustomListView) findViewById(R.id.clv_task);
        rl_tasklayout = (RelativeLayout) findViewById(R.id.rl_tasklayout);

        iv_close.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {

        int i = view.getId();
        // Only the close icon has this listener, so any other id does nothing.
        if (i == iv_close.getId()) {
            this.dismiss();
        }

    }


}
