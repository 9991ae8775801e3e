/*
 * Shows a list of LocPoiBean entries as rows of item_locpoi, with the title on one line and the
 * snippet on another. Each row's views are cached in a ViewHolder kept in the row's tag, so
 * recycled rows skip the lookups.
 */
package cn.com.lanvatra.ui.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.LocPoiBean;

import java.util.List;

public class LocPoiAdapter extends BaseAdapter {

    private Context context;
    private List<LocPoiBean> locPoiBeanList;
    private LayoutInflater layoutInflater;
    private double latitude;
    private double longitude;

    /**
     * Keeps the list by reference along with the given coordinates, so changes to the list show up
     * after notifyDataSetChanged.
     */
    public LocPoiAdapter(Context context, List<LocPoiBean> locPoiBeanList, double latitude, double longitude) {
                this.context = context;
                this.locPoiBeanList = locPoiBeanList;
                layoutInflater = LayoutInflater.from(context);
                this.latitude = latitude;
                this.longitude = longitude;
    }

    @Override
            public int getCount() {
                return locPoiBeanList.size();
    }

    @Override
            public Object getItem(int position) {
                return locPoiBeanList.get(position);
    }

    @Override
            public long getItemId(int position) {
                // Every row reports id 0, so ids cannot tell rows apart.
                return 0;
    }

    @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // Inflates only when no recycled view is offered. Otherwise it takes the holder
                // created at that view's inflation.
                if(convertView == null){
                            convertView = layoutInflater.inflate(R.layout.item_locpoi,parent,false);
                            viewHolder = new ViewHolder(convertView);
                            convertView.setTag(viewHolder);
                        }
                else
                            viewHolder = (ViewHolder) convertView.getTag();
                // Both texts are overwritten on every bind, so a recycled row never shows the
                // previous point's title or snippet.
                viewHolder.tv_poititle.setText(locPoiBeanList.get(position).getTitle());
                viewHolder.tv_poides.setText(locPoiBeanList.get(position).getSnippet());

                return convertView;
    }

    /**
     * Private because only getView creates and reads it, through the row's tag.
     */
    private static class ViewHolder{

                public View rootView;
                public TextView tv_poititle;
                public TextView tv_poides;
                public ViewHolder(View rootView){
                            this.rootView = rootView;
                            this.tv_poititle = (TextView) rootView.findViewById(R.id.tv_poititle);
                            this.tv_poides = (TextView) rootView.findViewById(R.id.tv_poides);
                }
        }
}
