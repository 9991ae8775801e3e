package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the OpenIM SDK's IYWMessageListener: changes to a conversation's messages.
 */
public interface IYWMessageListener {
    void onItemUpdated();

    void onItemComing();

    void onInputStatus(byte status);
}
