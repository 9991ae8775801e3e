/*
 * Holds a download link, a force-update flag and a version string through plain accessors. Nothing
 * here compares versions.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

public class VersionBean extends BaseBean {

    private String downloadUrl;
    private int isForceDownload;//是否强制更新(0:识别更新 1.强制更新)
    /**
     * Kept as a String, so comparing versions requires the caller to parse it. Plain string order
     * would put 1.10 before 1.9.
     */
    private String versionNumber;//当前版本

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getIsForceDownload() {
        return isForceDownload;
    }

    public void setIsForceDownload(int isForceDownload) {
        this.isForceDownload = isForceDownload;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
