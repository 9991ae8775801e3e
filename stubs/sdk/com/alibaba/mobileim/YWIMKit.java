package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.tribe.IYWTribeService;

/**
 * Stand-in for the OpenIM SDK's YWIMKit: one IM user's services. There is no chat screen: the
 * chatting intents are plain Intents with action ACTION_CHATTING and the chat partner in the
 * extras ("userId" and "appKey", or "tribeId"), for the host to record.
 */
public class YWIMKit {
    public static final String ACTION_CHATTING = "com.alibaba.mobileim.CHATTING";

    private final IYWConversationService mConversationService;
    private final IYWContactService mContactService = new IYWContactService();
    private final IYWTribeService mTribeService = new IYWTribeService();
    private final YWIMCore mIMCore;

    public YWIMKit(String userId, String appKey) {
        mConversationService = new IYWConversationService(userId);
        mIMCore = new YWIMCore(userId, mContactService);
    }

    public IYWConversationService getConversationService() {
        return mConversationService;
    }

    public IYWContactService getContactService() {
        return mContactService;
    }

    public IYWTribeService getTribeService() {
        return mTribeService;
    }

    public YWIMCore getIMCore() {
        return mIMCore;
    }

    public Intent getChattingActivityIntent(String userId, String appKey) {
        return new Intent(ACTION_CHATTING).putExtra("userId", userId).putExtra("appKey", appKey);
    }

    public Intent getTribeChattingActivityIntent(long tribeId) {
        return new Intent(ACTION_CHATTING).putExtra("tribeId", tribeId);
    }
}
