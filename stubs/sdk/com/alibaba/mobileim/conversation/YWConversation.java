package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OpenIM SDK's YWConversation, in memory: its messages and listeners.
 * getMessageLoader() and getMessageSender() give the conversation itself. Sending runs the
 * service's life-cycle listener around it and notifies this conversation's listeners.
 */
public class YWConversation {
    private final IYWConversationService mService;
    private final List<YWMessage> mMessages = new ArrayList<>();
    private final List<IYWMessageListener> mListeners = new ArrayList<>();

    YWConversation(IYWConversationService service) {
        mService = service;
    }

    public YWConversation getMessageLoader() {
        return this;
    }

    public YWConversation getMessageSender() {
        return this;
    }

    public void addMessageListener(IYWMessageListener listener) {
        mListeners.add(listener);
    }

    public void removeMessageListener(IYWMessageListener listener) {
        mListeners.remove(listener);
    }

    public String getLatestContent() {
        return mMessages.isEmpty() ? "" : mMessages.get(mMessages.size() - 1).content;
    }

    /** Only the user's own messages are here, and those are read. */
    public int getUnreadCount() {
        return 0;
    }

    public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
        IYWMessageLifeCycleListener lifeCycle = mService.lifeCycleListener;
        if (lifeCycle != null) {
            message = lifeCycle.onMessageLifeBeforeSend(this, message);
            if (message == null) {
                return;
            }
        }
        message.authorUserId = mService.loginUserId;
        mMessages.add(message);
        for (IYWMessageListener listener : new ArrayList<>(mListeners)) {
            listener.onItemUpdated();
        }
        if (lifeCycle != null) {
            lifeCycle.onMessageLifeFinishSend(message, YWMessageType.SendState.sended);
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
    }
}
