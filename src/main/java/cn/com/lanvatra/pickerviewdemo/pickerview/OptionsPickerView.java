/*
 * Builds a one-wheel picker from a caller's layout and shows it either in a Dialog or as a dimmed
 * overlay added to the Activity's content view. The Builder gathers context, listener, layout and
 * mode, and the private constructor does all the view work at once, so the layout must be set
 * before build. setPicker fills the wheel, show and dismiss attach and detach the view, and
 * returnData passes the chosen index on.
 */
package cn.com.lanvatra.pickerviewdemo.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.com.lanvatra.R;
import cn.com.lanvatra.pickerviewdemo.pickerview.listener.CustomListener;
import cn.com.lanvatra.pickerviewdemo.pickerview.model.IPickerViewData;
import cn.com.lanvatra.pickerviewdemo.pickerview.utils.PickerViewAnimateUtil;
import cn.com.lanvatra.widget.datetime.wheelview.WheelAdapter;
import cn.com.lanvatra.widget.datetime.wheelview.WheelView;

import java.util.List;

/**
 * 条件选择器 (one level): the layout given to setLayoutRes, slid up from the bottom over the
 * Activity (or in a dialog), with a wheel placed in its R.id.optionspicker container. The layout
 * brings its own buttons, which call returnData and dismiss.
 */
public class OptionsPickerView {

    /**
     * Only options1 carries data: returnData passes 0 for the other two indexes and a null view.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private Context context;
        private OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        /**
         * Must be called before build, which inflates this layout and calls the listener without
         * any check.
         */
        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        /**
         * Left false, the picker overlays the Activity, so the Builder's context must then be an
         * Activity.
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OnOptionsSelectListener optionsSelectListener;
    private FrameLayout rootView;
    private View contentView;
    private ViewGroup decorView;
    private Dialog dialog;
    private WheelView wheelView;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        optionsSelectListener = builder.optionsSelectListener;
        rootView = new FrameLayout(context);
        // Inflated against rootView so it gets FrameLayout.LayoutParams, which the next line casts
        // to; attachToRoot is false, so it is added by hand below.
        contentView = LayoutInflater.from(context).inflate(builder.layoutRes, rootView, false);
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = Gravity.BOTTOM;
        // Clickable so taps on the panel stop here and do not reach rootView's listener, which
        // would dismiss the picker.
        contentView.setClickable(true);
        rootView.addView(contentView);
        wheelView = new WheelView(context);
        wheelView.setId(R.id.wheel_options);
        ((ViewGroup) contentView.findViewById(R.id.optionspicker)).addView(wheelView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Called only after the wheel is in place, so the listener's code finds both its buttons
        // and the wheel in contentView.
        builder.customListener.customLayout(contentView);
        if (builder.isDialog) {
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
        } else {
            // Over the Activity's content; a tap on the dimmed rest of the screen closes it.
            decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Items implementing IPickerViewData show their picker text, others String.valueOf, so a null
     * item shows as "null". The adapter keeps the list itself, so later changes to it reach the
     * wheel.
     */
    public void setPicker(final List<?> optionsItems) {
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return optionsItems.size();
            }

            @Override
            public String getItem(int index) {
                Object item = optionsItems.get(index);
                return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }

            @Override
            public int getMaximumLength() {
                return -1;
            }
        });
    }

    /**
     * Reports the current wheel position to the OnOptionsSelectListener.
     */
    public void returnData() {
        // Reports only the wheel index, e.g. 2 for the third item of the setPicker list; mapping
        // it back to the item is the caller's work.
        optionsSelectListener.onOptionsSelect(wheelView.getCurrentItem(), 0, 0, null);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (!isShowing()) {
            decorView.addView(rootView);
            contentView.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),
                    PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            // Removal is immediate, with no slide-out, and removing a view that is not attached
            // does nothing, so repeated dismiss calls are harmless.
            decorView.removeView(rootView);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : rootView.getParent() != null;
    }
}
