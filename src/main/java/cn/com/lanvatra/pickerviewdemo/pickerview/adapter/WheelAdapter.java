/*
 * Gives a wheel indexed access to items: a count, the item at an index, and the index of an item.
 */
package cn.com.lanvatra.pickerviewdemo.pickerview.adapter;

public interface WheelAdapter<T> {

    public int getItemsCount();

    public T getItem(int index);

    public int indexOf(T o);
}
