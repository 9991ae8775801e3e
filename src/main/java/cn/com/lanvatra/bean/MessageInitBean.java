package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

import java.util.List;

/**
 * The message centre's categories from message/init.
 */
public class MessageInitBean extends BaseBean {

    private List<TypeBean> typeList;

    public List<TypeBean> getTypeList() {
        return typeList;
    }

    /**
     * One category: the typeEnum message/detail/list takes, its name, unread count and latest message.
     */
    public static class TypeBean extends BaseBean {

        private String typeEnum;
        private String typeName;
        private int unreadCount;
        private String messageBody;
        private String time;

        public String getTypeEnum() {
            return typeEnum;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public String getMessageBody() {
            return messageBody;
        }

        public String getTime() {
            return time;
        }
    }
}
