package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the OpenIM SDK's YWMessage: its author and the content a conversation list shows.
 */
public class YWMessage {
    String authorUserId;
    final String content;

    YWMessage(String content) {
        this.content = content;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getContent() {
        return content;
    }
}
