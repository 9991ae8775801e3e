/*
 * Shows a dialog that lists phone numbers and reports the one the user taps. The constructor
 * inflates the layout and wires the close controls through initView. setData then supplies the
 * list and builds the AuthContactAdapter. A tap looks up the number at that position in the same
 * list and passes it to the listener set by setOnselectListenr, if there is one, without closing
 * the dialog.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.widget.CustomListView;
import cn.com.lanvatra.widget.customdialog.adapter.AuthContactAdapter;

import java.util.List;

/**
 * 获取联系人Dialog
 * Time Mall
 *
 */
public class AuthContactDialog extends Dialog implements View.OnClickListener {


    private View viewDialog;
    private TextView tv_close;
    private RelativeLayout rl_closelayout;
    private Context context;
    private CustomListView lv_authcontact;
    private List<String> phoneList;
    private AuthContactAdapter authContactAdapter;

    /**
     * Optional; while it is null, tapping a number only prints it.
     */
    private onSelectListenr onselectListenr;


    public void setOnselectListenr(onSelectListenr onselectListenr) {
        this.onselectListenr = onselectListenr;
    }


    public AuthContactDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
        viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_authcontact, null);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        setContentView(viewDialog);
        // initView looks up views inside viewDialog, so it has to run after the inflate above.
        initView();
    }

    /**
     * Must be called before any row is tapped, because the click handler reads phoneList, which
     * stays null until then. Calling it again swaps in a new list and a new adapter.
     */
    public void setData(List<String> phoneList) {
        this.phoneList = phoneList;
        authContactAdapter = new AuthContactAdapter(context, phoneList);
        lv_authcontact.setAdapter(authContactAdapter);
    }

    private void initView() {
        lv_authcontact = (CustomListView) viewDialog.findViewById(R.id.lv_authcontact);
        tv_close = (TextView) viewDialog.findViewById(R.id.tv_close);
        rl_closelayout = (RelativeLayout) viewDialog.findViewById(R.id.rl_closelayout);
        rl_closelayout.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        lv_authcontact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes phoneList directly, which lines up with the rows because
                // the adapter was built from that same list.
                System.out.println("获取的电话号码:" + phoneList.get(position));
                if (onselectListenr != null) {
                    onselectListenr.onSelect(phoneList.get(position));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The close text and the surrounding layout both just dismiss; any other id is ignored.
        int id = v.getId();
        if (id == tv_close.getId()) {
            dismiss();
        } else if (id == rl_closelayout.getId()) {
            dismiss();
        }
    }

    public interface onSelectListenr {
        void onSelect(String phone);
    }
}
