package com.alibaba.mobileim.conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the OpenIM SDK's conversation service: the logged-in user's tribe conversations in
 * memory, one per tribe id. getConversationCreater() gives the service itself.
 */
public class IYWConversationService {
    final String loginUserId;
    IYWMessageLifeCycleListener lifeCycleListener;
    private final Map<Long, YWConversation> mTribes = new HashMap<>();

    public IYWConversationService(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setMessageLifeCycleListener(IYWMessageLifeCycleListener listener) {
        lifeCycleListener = listener;
    }

    public IYWConversationService getConversationCreater() {
        return this;
    }

    public YWConversation createTribeConversation(long tribeId) {
        YWConversation conversation = mTribes.get(tribeId);
        if (conversation == null) {
            conversation = new YWConversation(this);
            mTribes.put(tribeId, conversation);
        }
        return conversation;
    }
}
