package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the OpenIM SDK's IYWMessageLifeCycleListener: before a message is sent (returning
 * null cancels it) and after.
 */
public interface IYWMessageLifeCycleListener {
    YWMessage onMessageLifeBeforeSend(YWConversation conversation, YWMessage message);

    void onMessageLifeFinishSend(YWMessage message, YWMessageType.SendState state);
}
