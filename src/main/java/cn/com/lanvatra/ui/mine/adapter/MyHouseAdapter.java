/*
 * Binds a list of RoomListBean entries to item_myhouse rows, each showing owner info, room info, a
 * round head image, a name and a number, and makes each row open the estate management screen for
 * its room. The list is held by reference, so the caller edits it and then calls
 * notifyDataSetChanged. Rows are recycled with a ViewHolder kept in the view tag. Every bind
 * rewrites all the shown fields and the click listener, so the recycled row shows only its current
 * entry.
 */
package cn.com.lanvatra.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.RoomListBean;
import cn.com.lanvatra.ui.estatemanagement.EstateManagementActivity;
import cn.com.lanvatra.util.ImageLoaderUtil;
import cn.com.lanvatra.widget.roundedimageview.RoundedImageView;

import java.util.List;

public class MyHouseAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater mlayoutInflate;
    private List<RoomListBean> roomListBeanList;
    public MyHouseAdapter(Context context,List<RoomListBean> roomListBeanList) {
        this.context = context;
        this.roomListBeanList = roomListBeanList;
        mlayoutInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return  roomListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return roomListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to the ListView. The holder lookups run once per newly inflated row.
        if(convertView == null){
            convertView = mlayoutInflate.inflate(R.layout.item_myhouse,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_houseername.setText(roomListBeanList.get(position).getOwnerInfo());
        viewHolder.tv_houseerinfo.setText(roomListBeanList.get(position).getRoomInfo());
        // Hands the entry's head image value and the rounded image view to
        // ImageLoaderUtil.display.
        ImageLoaderUtil.display(roomListBeanList.get(position).getHeadImg(),viewHolder.rv_circlehead);
        viewHolder.tv_housekeepername.setText(roomListBeanList.get(position).getSocialName());
        viewHolder.tv_unreadno.setText(roomListBeanList.get(position).getSocialNo());
        // A new listener replaces the old one on each bind, so a recycled row opens the room of
        // its current position. The position is final so the anonymous class can capture it, and
        // the list entry is read again when the click happens.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EstateManagementActivity.startActivity(context,"wuye",roomListBeanList.get(position).getEstateId(),roomListBeanList.get(position).getEstateRoomId(),roomListBeanList.get(position).getRoomInfo(),roomListBeanList.get(position).getIsFree());
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_houseername;
        public TextView tv_houseerinfo;
        public RoundedImageView rv_circlehead;
        public TextView tv_housekeepername;
        public TextView tv_iminfo;
        public LinearLayout ll_circleinfolayout;
        public TextView tv_unreadno;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_houseername = (TextView) rootView.findViewById(R.id.tv_houseername);
            this.tv_houseerinfo = (TextView) rootView.findViewById(R.id.tv_houseerinfo);
            this.rv_circlehead = (RoundedImageView) rootView.findViewById(R.id.rv_circlehead);
            this.tv_housekeepername = (TextView) rootView.findViewById(R.id.tv_housekeepername);
            this.tv_iminfo = (TextView) rootView.findViewById(R.id.tv_iminfo);
            this.ll_circleinfolayout = (LinearLayout) rootView.findViewById(R.id.ll_circleinfolayout);
            this.tv_unreadno = (TextView) rootView.findViewById(R.id.tv_unreadno);
        }
    }
}
