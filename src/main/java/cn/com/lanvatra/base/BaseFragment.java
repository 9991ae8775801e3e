/*
 * Base fragment whose subclasses pick a layout by calling setContentView with a resource id before
 * the view is created. onCreateView inflates that id, runs xUtils view injection against it and
 * keeps the result in contentView. The constructor takes the shared EventBus from
 * EventBusProvider, and onCreate builds a LoadingDialog for the host activity.
 * EventInjectUtil.inject runs in onResume and unInject in onPause, so the two calls stay paired
 * across the fragment's lifecycle.
 */
package cn.com.lanvatra.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.lanvatra.widget.customdialog.LoadingDialog;

import com.evnetra.base.EventBusProvider;
import com.evnetra.base.eventbus.EventBus;
import com.evnetra.base.eventbus.EventInjectUtil;

import org.xutils.x;

public abstract class BaseFragment extends Fragment {

    protected EventBus eventBus;
    public View contentView;
    private LayoutInflater layoutInflater;
    /**
     * Zero until setContentView is called, and onCreateView inflates it as-is, so a subclass must
     * set it before the view is created.
     */
    protected int layoutResId;
    protected LoadingDialog loadingDialog;

    public BaseFragment() {

        eventBus = EventBusProvider.INSTANCE.getEventBus();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(getActivity());
        loadingDialog = new LoadingDialog(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        contentView = inflater.inflate(layoutResId, container, false);
        x.view().inject(this, contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matched by unInject in onPause, so the inject and unInject calls are balanced on every
        // resume and pause.
        EventInjectUtil.inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventInjectUtil.unInject(this);
    }

    public void setContentView(int layoutResId) {
        this.layoutResId = layoutResId;
    }
}
