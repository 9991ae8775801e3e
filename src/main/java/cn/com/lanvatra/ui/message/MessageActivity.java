package cn.com.lanvatra.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseActivity;
import cn.com.lanvatra.bean.MessageDetailListBean;
import cn.com.lanvatra.bean.MessageInitBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.util.CommonUtil;
import cn.com.lanvatra.util.PreferenceUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心: the categories from message/init with their unread counts; a category opens its
 * messages (message/detail/list, paged), and back returns to the categories. The unread counts
 * are kept in the preferences HomeFragment sums for its badge.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    // typeEnum of each category and the preference holding its unread count (keys as HomeFragment
    // reads them, "intgralUnread" included).
    private static final String[] TYPES = {"SYSTEM", "PAYMENT", "INTEGRAL", "SERVICE"};
    private static final String[] KEYS = AppContext.UNREAD_KEYS;

    private PullToRefreshListView plv_message;
    private List<MessageInitBean.TypeBean> typeList = new ArrayList<>();
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    /** The category whose messages are shown; null while the categories are shown. */
    private MessageInitBean.TypeBean openType;
    private int pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false: back returns to the categories before it leaves the screen.
        setContentView(R.layout.activity_message, false);
        findViewById(R.id.rl_titleback).setOnClickListener(this);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        plv_message = (PullToRefreshListView) findViewById(R.id.plv_message);
        plv_message.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
        plv_message.getRefreshableView().setAdapter(adapter);
        plv_message.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - ((ListView) parent).getHeaderViewsCount();
                if (openType == null && index >= 0 && index < typeList.size()) {
                    openType = typeList.get(index);
                    pageNum = 1;
                    loadMessages();
                }
            }
        });
        plv_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                load();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                load();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        load();
    }

    private void load() {
        if (openType == null) {
            loadTypes();
        } else {
            loadMessages();
        }
    }

    private void loadTypes() {
        setTitleText("消息中心");
        ServiceFactory.getMessageService().messageInit("", AppContext.INSTANCE.getUserLoginToken(), new HttpTask<MessageInitBean>() {
            @Override
            public void onSuccessd(MessageInitBean data) {
                plv_message.onRefreshComplete();
                typeList = data.getTypeList() != null ? data.getTypeList() : new ArrayList<MessageInitBean.TypeBean>();
                rows.clear();
                // A category the server did not list has nothing unread.
                int[] unread = new int[TYPES.length];
                for (MessageInitBean.TypeBean type : typeList) {
                    rows.add(row(type.getTypeName() + (type.getUnreadCount() > 0 ? " (" + type.getUnreadCount() + ")" : ""),
                            type.getMessageBody() == null ? "暂无消息" : type.getMessageBody() + "  " + type.getTime()));
                    int i = Arrays.asList(TYPES).indexOf(type.getTypeEnum());
                    if (i >= 0) {
                        unread[i] = type.getUnreadCount();
                    }
                }
                adapter.notifyDataSetChanged();
                for (int i = 0; i < TYPES.length; i++) {
                    PreferenceUtil.setPrefInt(MessageActivity.this, KEYS[i], unread[i]);
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                plv_message.onRefreshComplete();
                CommonUtil.showToast(msg);
            }
        });
    }

    private void loadMessages() {
        final MessageInitBean.TypeBean type = openType;
        setTitleText(type.getTypeName());
        ServiceFactory.getMessageService().messageDetailList("", AppContext.INSTANCE.getUserLoginToken(), pageNum, 10,
                type.getTypeEnum(), new HttpTask<List<MessageDetailListBean>>() {
                    @Override
                    public void onSuccessd(List<MessageDetailListBean> data) {
                        plv_message.onRefreshComplete();
                        if (type != openType) {
                            return; // back was pressed meanwhile
                        }
                        if (pageNum == 1) {
                            rows.clear();
                            // Read now: the category's count no longer adds to the home badge.
                            int i = Arrays.asList(TYPES).indexOf(type.getTypeEnum());
                            if (i >= 0) {
                                PreferenceUtil.setPrefInt(MessageActivity.this, KEYS[i], 0);
                            }
                        } else if (data.isEmpty()) {
                            pageNum--;
                            CommonUtil.showToast("已经到底了");
                        }
                        for (MessageDetailListBean message : data) {
                            rows.add(row(message.getMessageBody(), message.getTime()));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        plv_message.onRefreshComplete();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        CommonUtil.showToast(msg);
                    }
                });
    }

    private static Map<String, String> row(String title, String text) {
        Map<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("text", text);
        return row;
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (openType != null) {
            // Back to the categories, with the counts the server now reports.
            openType = null;
            rows.clear();
            adapter.notifyDataSetChanged();
            loadTypes();
        } else {
            super.onBackPressed();
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }
}
