/*
 * Lets the user pick an installed map app and start navigation to a point. The constructor builds
 * three fixed map-app entries and keeps only those whose package CommonUtil.isAvilible accepts;
 * onCreate shows that filtered list. Tapping a row reads the row's flag and calls the matching
 * MapUtil method with the coordinates stored by setLatLng. The filtering runs once, at
 * construction, so an app installed while the dialog object exists does not appear until a new
 * dialog is built.
 */
package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.bean.LocAppBean;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.MapUtil;
import cn.com.lanvatra.widget.CustomListView;
import cn.com.lanvatra.widget.customdialog.adapter.LocAppsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Module 导航对话框
 */
public class NavigationDialog extends BaseDialog {
    /**
     * Kept here and read by the item click handler when it starts a map app.
     */
    public Context context;
    private LocAppBean locAppBean;
    /**
     * All candidate entries, in the order they are added: "baidu", "gaode", "tencent".
     */
    private List<LocAppBean> locAppBeanList;
    /**
     * The installed subset of locAppBeanList, in the same order, which the adapter displays; it is
     * empty when no candidate is installed.
     */
    private List<LocAppBean> haveLocAppList;
    private LocAppsAdapter locAppsAdapter;
    /**
     * Null until setLatLng is called, and passed to MapUtil unchanged.
     */
    private String latitude;
    private String longitude;
    private CustomListView lv_locapps;

    public NavigationDialog(Context context) {
        super(context);
        this.context = context;
        locAppBeanList = new ArrayList<>();
        haveLocAppList = new ArrayList<>();
        haveLocAppList.clear();
        // A new instance is created before each entry is filled, so the three list elements are
        // separate objects; reusing one instance would leave three references to the last entry.
        locAppBean = new LocAppBean();
        locAppBean.setApplogo(context.getResources().getDrawable(R.mipmap.icon_baidumap));
        locAppBean.setAppPackageName("com.baidu.BaiduMap");
        locAppBean.setFlag("baidu");
        locAppBean.setAppName("百度地图");
        locAppBeanList.add(locAppBean);
        locAppBean = new LocAppBean();
        locAppBean.setApplogo(context.getResources().getDrawable(R.mipmap.icon_gaodemap));
        locAppBean.setAppPackageName("com.autonavi.minimap");
        locAppBean.setFlag("gaode");
        locAppBean.setAppName("高德地图");
        locAppBeanList.add(locAppBean);
        locAppBean = new LocAppBean();
        locAppBean.setApplogo(context.getResources().getDrawable(R.mipmap.icon_tencentmap));
        locAppBean.setAppPackageName("com.tencent.map");
        locAppBean.setFlag("tencent");
        locAppBean.setAppName("腾讯地图");
        locAppBeanList.add(locAppBean);
        // 只保留已安装的地图应用
        for (int i = 0; i < locAppBeanList.size(); i++) {
            // The package name is the only thing checked. For example, if only the "gaode" and
            // "tencent" packages pass, the list holds those two in that order.
            if (CommonUtil.isAvilible(context, locAppBeanList.get(i).getAppPackageName())) {
                haveLocAppList.add(locAppBeanList.get(i));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_navigation);
        setCanceledOnTouchOutside(true);
        lv_locapps = (CustomListView) findViewById(R.id.lv_locapps);
        locAppsAdapter = new LocAppsAdapter(context, haveLocAppList);
        lv_locapps.setAdapter(locAppsAdapter);
        lv_locapps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter built from haveLocAppList, so the flag belongs
                // to the tapped row; a flag matching none of the three strings does nothing.
                String flag = ((LocAppBean) (locAppsAdapter.getItem(position))).getFlag();
                System.out.println("flag:" + flag);
                if ("baidu".equals(flag)) {
                    MapUtil.goToBaiDuActivity(context, latitude, longitude);
                } else if ("gaode".equals(flag)) {
                    MapUtil.goToGaoDeActivity(context, latitude, longitude);
                } else if ("tencent".equals(flag)) {
                    MapUtil.goToTencentActivity(context, latitude, longitude);
                }

            }
        });
    }

    /**
     * The values are read when a row is tapped, so this can be called before or after show; the
     * latest call wins.
     */
    public void setLatLng(String latitude, String longitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
