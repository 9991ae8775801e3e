/*
 * Holds one image to upload: its name, an Android Bitmap, an int sort position and a last-item
 * flag, all through plain accessors.
 */
package cn.com.lanvatra.bean;

import android.graphics.Bitmap;

import cn.com.lanvatra.base.BaseBean;

public class UpLoadImageBean extends BaseBean {
    private String uploadImageName;
    private Bitmap uploadImageBitMap;

    private boolean IsLast;

    private int sort;

    public String getUploadImageName() {
        return uploadImageName;
    }

    public void setUploadImageName(String uploadImageName) {
        this.uploadImageName = uploadImageName;
    }

    public Bitmap getUploadImageBitMap() {
        return uploadImageBitMap;
    }

    public void setUploadImageBitMap(Bitmap uploadImageBitMap) {
        this.uploadImageBitMap = uploadImageBitMap;
    }

    /**
     * The field begins with a capital letter, yet its accessors are isLast() and setLast(). It
     * defaults to false, so an entry marks the end only after setLast(true) is called on it.
     */
    public boolean isLast() {
        return IsLast;
    }

    public void setLast(boolean last) {
        IsLast = last;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
