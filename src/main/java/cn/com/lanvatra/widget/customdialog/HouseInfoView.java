/*
 * Wraps a one-column OptionsPickerView that lets the user pick one string from a list and writes
 * the choice into a given TextView. setData stores the list, a label and the target view, then
 * builds a fresh picker, so it must be called before show, dismiss or isShowing, which forward to
 * that picker. The picker uses a custom layout whose confirm area returns the selection before
 * closing and whose cancel area only closes.
 */
package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.pickerviewdemo.pickerview.OptionsPickerView;
import cn.com.lanvatra.pickerviewdemo.pickerview.listener.CustomListener;

import java.util.List;

/**
 * Package: cn.com.lanvatra.widget.customdialog
 * Description：酒店房间信息选择view
 */
public class HouseInfoView {

    private OptionsPickerView pvCustomOptions;

    private List<String> pickerDataList;

    private String pickerTxt;

    private TextView textView;//信息展示textview

    private Context context;

    public HouseInfoView(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     *
     * @param pickerDataList
     * @param pickerTxt
     * @param textView
     */
    public void setData(final List<String> pickerDataList, final String pickerTxt, final TextView textView) {
        // Each call replaces the stored list, label and target and builds a new picker through
        // initView.
        this.pickerDataList = pickerDataList;
        this.pickerTxt = pickerTxt;
        this.textView = textView;
        initView();
    }

    private void initView() {

        //条件选择器
        pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes pickerDataList, since setPicker is given just one level; e.g.
                // index 2 writes the third string into textView.
                String tx = pickerDataList.get(options1);
                textView.setText(tx);
            }
        })

                .setLayoutRes(R.layout.dialog_pickerview, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        RelativeLayout rl_confirmlayout = (RelativeLayout) v.findViewById(R.id.rl_confirmlayout);
                        RelativeLayout rl_cancellayout = (RelativeLayout) v.findViewById(R.id.rl_cancellayout);
                        TextView tv_pickerunite = (TextView) v.findViewById(R.id.tv_pickerunite);

                        //确定
                        rl_confirmlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current choice to onOptionsSelect, so it
                                // runs before dismiss to update the TextView.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();

                            }
                        });
                        //取消
                        rl_cancellayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                        // The label text passed to setData is shown in the custom layout.
                        tv_pickerunite.setText(pickerTxt);

                    }
                })
                .isDialog(false)
                .build();

        pvCustomOptions.setPicker(pickerDataList);//一级选择器

    }

    public void show() {
        pvCustomOptions.show();
    }

    public void dismiss() {
        pvCustomOptions.dismiss();
    }

    public boolean isShowing() {
        return pvCustomOptions.isShowing();
    }
}
