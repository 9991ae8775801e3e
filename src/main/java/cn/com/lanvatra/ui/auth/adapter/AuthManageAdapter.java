/*
 * List adapter for the user's house authentication records: each row shows the record's text and a
 * status label whose text and colours follow its icon type. Tapping a row either shows a toast or
 * opens the screen that its type allows. Rows are recycled through ViewHolder instances stored as
 * view tags. The list is held by reference, so changes the caller makes to it show once the
 * adapter is refreshed.
 */
package cn.com.lanvatra.ui.auth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.CertificationListBean;
import cn.com.lanvatra.ui.auth.AuthFailResonActivity;
import cn.com.lanvatra.ui.auth.RealNameAuthStepThreeActivity;
import cn.com.lanvatra.util.CommonUtil;

import java.util.List;

/**
 * 房屋管理的adapter
 */
public class AuthManageAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Must be non-null: getCount and getView read it directly.
     */
    private List<CertificationListBean> certificationListBeanList;

    /**
     * The context serves both for inflating rows and for starting screens from row taps.
     */
    public AuthManageAdapter(Context context, List<CertificationListBean> certificationListBeanList) {
        this.certificationListBeanList = certificationListBeanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return certificationListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return certificationListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row only when no recycled view is offered; otherwise it reuses the holder
        // saved in the tag, so each row view looks up its children only once.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_authmanage, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_authinfo.setText(certificationListBeanList.get(position).getContext());
        // Types 0 and 4 share the under-review look, and 1 and 5 share the rejected look; any
        // other type leaves the label as it was, which on a recycled row is the previous item's
        // status.
        switch (certificationListBeanList.get(position).getIconType()) {
            //    0审核中1失败,可以点击重新认证2成功,不可点击3补充资料可点击4审核中5失败重新认证
            case 0:
                viewHolder.tv_authstatus.setText("审核中");
                viewHolder.tv_authstatus.setTextColor(context.getResources().getColor(R.color.color_00d2d5));
                viewHolder.tv_authstatus.setBackground(context.getResources().getDrawable(R.drawable.bg_r3_00d2d5));
                break;
            case 1:
                viewHolder.tv_authstatus.setText("被拒绝");
                viewHolder.tv_authstatus.setTextColor(context.getResources().getColor(R.color.color_fa618d));
                viewHolder.tv_authstatus.setBackground(context.getResources().getDrawable(R.drawable.bg_r3_fa618d));
                break;
            case 2:
                viewHolder.tv_authstatus.setText("已完成");
                viewHolder.tv_authstatus.setTextColor(context.getResources().getColor(R.color.color_748eeb));
                viewHolder.tv_authstatus.setBackground(context.getResources().getDrawable(R.drawable.bg_r3_748eeb));
                break;
            case 3:
                viewHolder.tv_authstatus.setText("补资料");
                viewHolder.tv_authstatus.setTextColor(context.getResources().getColor(R.color.color_fdc632));
                viewHolder.tv_authstatus.setBackground(context.getResources().getDrawable(R.drawable.bg_r3_fdc632));
                break;
            case 4:
                viewHolder.tv_authstatus.setText("审核中");
                viewHolder.tv_authstatus.setTextColor(context.getResources().getColor(R.color.color_00d2d5));
                viewHolder.tv_authstatus.setBackground(context.getResources().getDrawable(R.drawable.bg_r3_00d2d5));
                break;
            case 5:
                viewHolder.tv_authstatus.setText("被拒绝");
                viewHolder.tv_authstatus.setTextColor(context.getResources().getColor(R.color.color_fa618d));
                viewHolder.tv_authstatus.setBackground(context.getResources().getDrawable(R.drawable.bg_r3_fa618d));
                break;
            default:
                break;
        }
        // A new listener is set on each bind so that it reads the item at this row's current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again at tap time: 0, 2 and 4 only show a toast, 1 and 5 open
                // the failure-reason screen with the record id and type, and 3 opens step three
                // for that record so documents can be added.
                switch (certificationListBeanList.get(position).getIconType()) {
                    //    0审核中1失败,可以点击重新认证2成功,不可点击3补充资料可点击4审核中5失败重新认证
                    case 0:
                        CommonUtil.showToast("你的房屋认证信息正在审核中");
                        break;
                    case 1:
                        AuthFailResonActivity.startActivity(context,certificationListBeanList.get(position).getCertificationId(),certificationListBeanList.get(position).getIconType());
                        break;
                    case 2:
                        CommonUtil.showToast("你的房屋认证已完成");
                        break;
                    case 3:
                        RealNameAuthStepThreeActivity.startActivity(context, certificationListBeanList.get(position).getCertificationId());
                        break;
                    case 4:
                        CommonUtil.showToast("你的房屋认证（证件）信息正在审核中");
                        break;
                    case 5:
                        AuthFailResonActivity.startActivity(context,certificationListBeanList.get(position).getCertificationId(),certificationListBeanList.get(position).getIconType());
                        break;
                    default:
                        break;
                }

            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one inflated row, filled in its constructor from the row's root
     * view.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_authinfo;
        public RelativeLayout rl_editlayout;
        private TextView tv_authstatus;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_authinfo = (TextView) rootView.findViewById(R.id.tv_authinfo);
            this.rl_editlayout = (RelativeLayout) rootView.findViewById(R.id.rl_editlayout);
            this.tv_authstatus = (TextView) rootView.findViewById(R.id.tv_authstatus);
        }

    }
}
