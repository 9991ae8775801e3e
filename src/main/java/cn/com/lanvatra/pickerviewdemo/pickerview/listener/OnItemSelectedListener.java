/*
 * A single callback, onItemSelected, that reports a chosen item by its int index.
 */
package cn.com.lanvatra.pickerviewdemo.pickerview.listener;

public interface OnItemSelectedListener {
    public void onItemSelected(int index);
}
