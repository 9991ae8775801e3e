/*
 * Account summary holding a bound phone, a housekeeping contact phone, a third-party account info
 * string and a nested certification record. All four fields are null until set. The nested
 * CertificationInfoBean implements Serializable directly instead of extending BaseBean, so it
 * keeps Object's toString rather than the bean2string output.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.io.Serializable;

public class AccountInfoBean extends BaseBean {

    private String bindingPhone;
    /**
     * May be null, so callers must check it before reading certStatus or context.
     */
    private CertificationInfoBean certificationInfo;
    private String housekeepingContactPhone;
    private String thirdAccountInfo;

    public String getBindingPhone() {
        return bindingPhone;
    }

    public void setBindingPhone(String bindingPhone) {
        this.bindingPhone = bindingPhone;
    }

    public CertificationInfoBean getCertificationInfo() {
        return certificationInfo;
    }

    public void setCertificationInfo(CertificationInfoBean certificationInfo) {
        this.certificationInfo = certificationInfo;
    }

    public String getHousekeepingContactPhone() {
        return housekeepingContactPhone;
    }

    public void setHousekeepingContactPhone(String housekeepingContactPhone) {
        this.housekeepingContactPhone = housekeepingContactPhone;
    }

    public String getThirdAccountInfo() {
        return thirdAccountInfo;
    }

    public void setThirdAccountInfo(String thirdAccountInfo) {
        this.thirdAccountInfo = thirdAccountInfo;
    }

    /**
     * Must stay Serializable, because Java serialization of the outer bean throws
     * NotSerializableException on a non-null field whose type is not Serializable.
     */
    public static class CertificationInfoBean implements Serializable {

        private int certStatus;
        private String context;

        public int getCertStatus() {
            return certStatus;
        }

        public void setCertStatus(int certStatus) {
            this.certStatus = certStatus;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
