/*
 * Parsed from one response: the feedback types, each a numeric code with a display name, and the
 * phone number to contact; all fields are read-only.
 */
package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * Feedback types and the contact phone (app-user/suggestion/type).
 */
public class SuggestionInfoBean extends BaseBean {

    private List<SuggestionTypeBean> suggestionType;
    private String contactPhone;

    /**
     * Null when the response has no such list, as Gson leaves absent fields unset.
     */
    public List<SuggestionTypeBean> getSuggestionType() {
        return suggestionType;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * One feedback type.
     */
    public static class SuggestionTypeBean extends BaseBean {

        private int typeCode;
        private String typeName;

        public int getTypeCode() {
            return typeCode;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
