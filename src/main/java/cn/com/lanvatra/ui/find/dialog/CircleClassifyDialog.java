/*
 * Shows a themed dialog holding two grids of community categories. The constructor prepares an
 * empty list, and onCreate fills it with seven generated entries before binding it to the second
 * grid through CircleClassifyMoreAdapter.
 */
package cn.com.lanvatra.ui.find.dialog;

import android.content.Context;
import android.os.Bundle;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.bean.CircleClassifyBean;
import cn.com.lanvatra.bean.PaymentCenterCountBean;
import cn.com.lanvatra.ui.estatemanagement.adapter.EstateManagementAdapter;
import cn.com.lanvatra.ui.find.adapter.CircleClassifyMoreAdapter;
import cn.com.lanvatra.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区分类更多
 */

public class CircleClassifyDialog extends BaseDialog {

    private CustomGridView clv_circleclassify;
    private CustomGridView clv_circleclassifymore;
    private EstateManagementAdapter circleClassifyAdapter;
    private CircleClassifyMoreAdapter circleClassifyMoreAdapter;
    /**
     * Category entries handed to the adapter; the constructor creates the list empty so setData
     * can append to it.
     */
    private List<CircleClassifyBean> circleClassifyBeanList;


    public CircleClassifyDialog(Context context) {
        super(context, R.style.CircleClassifyDialog);
        // Assigns the context field inherited from BaseDialog, which initView later passes to the
        // adapter.
        this.context = context;
        circleClassifyBeanList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_circleclassify);
        // Touching outside the dialog's window cancels it.
        setCanceledOnTouchOutside(true);
        // setData runs before initView so the adapter is constructed over the seven filled entries
        // rather than an empty list.
        setData();
        initView();
    }

    private void setData() {
        // Each name is a fixed prefix followed by the loop index, so the first entry ends in "0"
        // and the last in "6".
        for (int i = 0; i < 7; i++) {
            CircleClassifyBean circleClassifyBean = new CircleClassifyBean();
            circleClassifyBean.setCircleClassifyName("运动" + i);
            circleClassifyBeanList.add(circleClassifyBean);
        }
    }

    private void initView() {
        final PaymentCenterCountBean paymentCenterCountBean = new PaymentCenterCountBean();
        clv_circleclassify = (CustomGridView) findViewById(R.id.clv_circleclassify);
        clv_circleclassifymore = (CustomGridView) findViewById(R.id.clv_circleclassifymore);
        circleClassifyMoreAdapter = new CircleClassifyMoreAdapter(context, circleClassifyBeanList);
        clv_circleclassifymore.setAdapter(circleClassifyMoreAdapter);
    }


}
