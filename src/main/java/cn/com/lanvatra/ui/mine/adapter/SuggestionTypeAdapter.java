/*
 * Lists suggestion type names in item_suggestiontype rows and highlights one of them as the
 * current choice. The highlighted index lives in selectorPosition, which starts at 0, so the first
 * type is highlighted until changeState is called. changeState then redraws the list so that the
 * row at the new index gets the blue gradient and white text.
 */
package cn.com.lanvatra.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.SuggestionInfoBean;

import java.util.List;

public class SuggestionTypeAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater layoutInflater;
    private List<SuggestionInfoBean.SuggestionTypeBean> suggestionTypeBeanList;
    private int selectorPosition;
    public SuggestionTypeAdapter(Context context,List<SuggestionInfoBean.SuggestionTypeBean> suggestionTypeBeanList) {
        this.suggestionTypeBeanList = suggestionTypeBeanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }
    public SuggestionTypeAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getCount() {
        return suggestionTypeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestionTypeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_suggestiontype,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.tv_suggestiontype.setText(suggestionTypeBeanList.get(position).getTypeName());
        // Both branches set the background and the text colour because rows are recycled. A view
        // that was highlighted must be reset when it is rebound to an unselected position.
        if(selectorPosition ==  position){
            viewHolder.tv_suggestiontype.setBackground(context.getResources().getDrawable(R.drawable.gradient_blue_title));
            viewHolder.tv_suggestiontype.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            viewHolder.tv_suggestiontype.setTextColor(context.getResources().getColor(R.color.color_333333));
            viewHolder.tv_suggestiontype.setBackground(null);
        }
        return convertView;
    }
    public static class ViewHolder {
        public View rootView;
        public TextView tv_suggestiontype;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_suggestiontype = (TextView) rootView.findViewById(R.id.tv_suggestiontype);
        }
    }
    /**
     * Call this with the index of the chosen type. An index outside the list leaves every row
     * unhighlighted, since no position equals it.
     */
    public void changeState(int pos){
        selectorPosition = pos;
        notifyDataSetChanged();    //刷新显示
    }
}
