/*
 * Binds ActivityListBean entries to item_findhotactivity rows that show an image, the name and the
 * synopsis. Tapping a row opens WebActivity with the bean's name, URL, activity id and image, plus
 * fixed numeric arguments chosen by the bean's type. Only types 5 and 6 are handled; a row of any
 * other type ignores taps.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.ActivityListBean;
import cn.com.lanvatra.ui.web.WebActivity;
import cn.com.lanvatra.util.ImageLoaderUtil;

import java.util.List;

public class HotActivityAdapter extends BaseAdapter {

    private Context context;
    private List<ActivityListBean> activityListBeanList;
    private LayoutInflater layoutInflater;

    /**
     * The list is kept by reference, so later changes followed by notifyDataSetChanged are
     * reflected in getCount and getView.
     */
    public HotActivityAdapter(Context context, List<ActivityListBean> activityListBeanList) {
                this.context = context;
                this.activityListBeanList = activityListBeanList;
                layoutInflater = LayoutInflater.from(context);
    }

    @Override
            public int getCount() {
                return activityListBeanList.size();
    }

    @Override
            public Object getItem(int position) {
                return activityListBeanList.get(position);
    }

    @Override
            public long getItemId(int position) {
                // Every row reports id 0, so ids cannot tell rows apart.
                return 0;
    }

    @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The bean is captured as final so the click listener can pass its fields. The
                // switch reads the type from the list at click time, which is the same bean while
                // the list is unchanged.
                final ActivityListBean activityListBean = activityListBeanList.get(position);
                ViewHolder viewHolder;
                // Inflation and the findViewById lookups happen only for new rows. Recycled rows
                // reuse the ViewHolder stored in their tag.
                if(convertView == null){
                            convertView = layoutInflater.inflate(R.layout.item_findhotactivity,parent,false);
                            viewHolder = new ViewHolder(convertView);
                            convertView.setTag(viewHolder);
                        }
                else {
                            viewHolder = (ViewHolder) convertView.getTag();
                        }
                ImageLoaderUtil.display(activityListBeanList.get(position).getImage(),viewHolder.icon_findactivity);
                viewHolder.tv_activitytitle.setText(activityListBeanList.get(position).getName());
                viewHolder.tv_activityshortcontent.setText(activityListBeanList.get(position).getSynopsis());
                // The listener is set on the whole row and replaced on each bind, so a recycled
                // row acts for its current bean.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                            public void onClick(View view) {
                                // Both cases pass 6, then the type itself, then 4 and true. Type 5
                                // sends 6,5,...,4,true and type 6 sends 6,6,...,4,true.
                                switch (activityListBeanList.get(position).getType()){
                                                        case 5:
                                                            WebActivity.startActivity(context,
                                                                    activityListBean.getName(),
                                                                    activityListBean.getUrl(),
                                                                    activityListBean.getActivityId(),
                                                                    6,5,
                                                                    activityListBean.getImage(),4, true);
                                                            break;
                                                        case 6:
                                                            WebActivity.startActivity(context,
                                                                    activityListBean.getName(),
                                                                    activityListBean.getUrl(),
                                                                    activityListBean.getActivityId(),
                                                                    6,6,
                                                                    activityListBean.getImage(),4, true);
                                                            break;
                                                    }
                            }
                });

                return convertView;
    }
    /**
     * Caches the row's views so that later binds skip the findViewById lookups.
     */
    public static class ViewHolder{

            public View rootView;
            public ImageView icon_findactivity;
            public TextView tv_top;
            public TextView tv_activitytitle;
            public TextView tv_activityshortcontent;
            public ViewHolder(View rootView){
                        this.rootView = rootView;
                        this.icon_findactivity = (ImageView) rootView.findViewById(R.id.icon_findactivity);
                        this.tv_top = (TextView) rootView.findViewById(R.id.tv_top);
                        this.tv_activitytitle = (TextView) rootView.findViewById(R.id.tv_activitytitle);
                        this.tv_activityshortcontent = (TextView) rootView.findViewById(R.id.tv_activityshortcontent);
            }
        }
}
