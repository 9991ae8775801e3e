/*
 * Items supply, through getPickerViewText, the String that a picker shows for them.
 */
package cn.com.lanvatra.pickerviewdemo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
