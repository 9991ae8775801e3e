/*
 * Inflates the consult note into a wrap-content popup with a transparent background. It closes on
 * a tap on the note or a tap outside, and the caller decides where it shows.
 */
package cn.com.lanvatra.widget.customdialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.lanvatra.R;

/**
 * 时光积分说明popwindow: dropped down under the consult icon; a tap on it or outside closes it.
 */
public class ConsultPopupWindow extends PopupWindow {

    public ConsultPopupWindow(Context context) {
        super(context);
        // With no parent passed to inflate, the root's own layout params are dropped and the
        // popup's wrap-content size applies instead.
        View parentView = LayoutInflater.from(context).inflate(R.layout.popup_consult, null);
        setContentView(parentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background must be set for the outside-touch setting to close the popup on older
        // platform versions, so a transparent colour is used.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        parentView.findViewById(R.id.tv_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
