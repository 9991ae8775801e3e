/*
 * A single callback, customLayout, that receives a View.
 */
package cn.com.lanvatra.pickerviewdemo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    public void customLayout(View v);
}
