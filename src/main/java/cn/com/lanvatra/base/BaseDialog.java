package cn.com.lanvatra.base;

import android.app.Dialog;
import android.content.Context;

import cn.com.lanvatra.R;

import com.evnetra.base.EventBusProvider;
import com.evnetra.base.eventbus.EventBus;

/**
 * Base for the app's dialogs. Without a theme it uses R.style.customDialog (no title,
 * transparent window).
 */
public class BaseDialog extends Dialog {

    protected Context context;
    protected EventBus eventBus = EventBusProvider.INSTANCE.getEventBus();

    public BaseDialog(Context context) {
        this(context, R.style.customDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
}
