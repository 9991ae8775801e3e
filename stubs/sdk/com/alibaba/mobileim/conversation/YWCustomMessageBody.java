package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the OpenIM SDK's YWCustomMessageBody: a custom message's summary (what lists
 * show), content and tips.
 */
public class YWCustomMessageBody {
    String summary, content, tips;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
