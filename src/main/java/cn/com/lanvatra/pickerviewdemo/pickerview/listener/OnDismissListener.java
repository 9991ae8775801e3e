/*
 * A single callback, onDismiss, that takes one untyped Object argument.
 */
package cn.com.lanvatra.pickerviewdemo.pickerview.listener;

public interface OnDismissListener {
    public void onDismiss(Object o);
}
