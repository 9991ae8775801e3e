package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the OpenIM SDK's YWMessageType.
 */
public final class YWMessageType {
    private YWMessageType() {
    }

    public enum SendState {
        sended
    }
}
