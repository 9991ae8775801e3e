package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * What the repair and housekeeping forms start from (payment/contact/init).
 */
public class PaymentContactBean extends BaseBean {

    private List<TypeInfoBean> typeInfo;
    /** "name phone", the phone being the last 11 characters; empty without a contact */
    private String contactInfo;
    /** yyyy-MM-dd, the earliest day to choose */
    private String date;

    public List<TypeInfoBean> getTypeInfo() {
        return typeInfo;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getDate() {
        return date;
    }

    /**
     * One service type to choose.
     */
    public static class TypeInfoBean extends BaseBean {

        private int type;
        private String typeName;

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
