/*
 * Confirmation dialog for removing an account binding. Cancel only dismisses. Confirm dismisses
 * first and then calls bindRemove with the binding id. On success or failure alike, it shows a
 * RelieveResultDialog for "relieve" with the outcome and fires a "reliverefresh" event carrying
 * the platform name. The callbacks cast the context to Activity, so it must be one.
 */
package cn.com.lanvatra.widget.customdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.lanvatra.R;
import cn.com.lanvatra.base.BaseDialog;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;

import com.evnetra.base.EventBusProvider;
import com.evnetra.base.eventbus.EventBus;

/**
 * Module 解除绑定
 *
 */

public class RelieveDialog extends BaseDialog implements
        View.OnClickListener {

    private TextView tv_cancel;
    private TextView tv_relieve;
    private TextView textView;
    private Context context;
    private int accountBindId;
    /**
     * Taken from the shared provider when the dialog is constructed and used only to fire the
     * refresh event.
     */
    private EventBus eventBus = EventBusProvider.INSTANCE.getEventBus();
    /**
     * Platform label, used both in the result dialog's text and as the event payload.
     */
    private String bindPlaform;

    public RelieveDialog(Context context, int accountBindId, String bindPlaform) {
        super(context);
        this.context = context;
        this.accountBindId = accountBindId;
        this.bindPlaform = bindPlaform;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relieve);
        setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_relieve = (TextView) findViewById(R.id.tv_relieve);

        tv_cancel.setOnClickListener(this);
        tv_relieve.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tv_cancel.getId()) {
            this.dismiss();
        } else if (id == tv_relieve.getId()) {
            // This dialog closes before the request, so the callbacks build the result dialog from
            // context rather than from this dialog.
            this.dismiss();
            // The int id is sent as a string, for example 42 becomes "42".
            ServiceFactory.getUserService().bindRemove("" + accountBindId, new HttpTask<OnlyStringBean>() {
                @Override
                public void onSuccessd(OnlyStringBean data) {
                    // runOnUiThread runs the event on the main thread, whichever thread this
                    // callback arrives on.
                    RelieveResultDialog relieveResultDialog = new RelieveResultDialog(context, "relieve", "success", bindPlaform);
                    relieveResultDialog.show();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            eventBus.fireEvent("reliverefresh", bindPlaform);
                        }
                    });
                }

                @Override
                public void onFailure(String errCode, String msg) {
                    // Same steps as the success path, except for the flag, so listeners of
                    // "reliverefresh" refresh whatever the outcome.
                    RelieveResultDialog relieveResultDialog = new RelieveResultDialog(context, "relieve", "failed", bindPlaform);
                    relieveResultDialog.show();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            eventBus.fireEvent("reliverefresh", bindPlaform);
                        }
                    });
                }
            });

        }
    }

}
