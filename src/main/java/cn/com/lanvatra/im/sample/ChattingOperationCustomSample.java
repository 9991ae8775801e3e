package cn.com.lanvatra.im.sample;

import android.content.Context;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.google.gson.JsonObject;

/**
 * 聊天操作定制: sends the location and share cards into a chat.
 */
public class ChattingOperationCustomSample {
    private static final long SEND_TIMEOUT = 120;

    private final YWConversation conversation;

    /** @param conversation the chat the operations send into; null when there is none */
    public ChattingOperationCustomSample(YWConversation conversation) {
        this.conversation = conversation;
    }

    /** 发送位置; nothing without a chat or a location fix. */
    public void sendGeo(Double lat, Double lon, String address) {
        if (conversation == null || lat == null || lon == null) {
            return;
        }
        conversation.getMessageSender().sendMessage(YWMessageChannel.createGeoMessage(lat, lon, address), SEND_TIMEOUT, null);
    }

    /** 分享到圈子群聊: a custom message whose content is the share card as JSON. */
    public static void sendTribeShareCustomMessage(Context context, YWConversation conversation, String title, String content,
                                                   String icon, int businessType, String linkUrl, int businessId, int plate) {
        JsonObject card = new JsonObject();
        card.addProperty("title", title);
        card.addProperty("content", content);
        card.addProperty("icon", icon);
        card.addProperty("businessType", businessType);
        card.addProperty("linkUrl", linkUrl);
        card.addProperty("businessId", businessId);
        card.addProperty("plate", plate);
        YWCustomMessageBody body = new YWCustomMessageBody();
        body.setSummary("[分享]" + title);
        body.setContent(card.toString());
        conversation.getMessageSender().sendMessage(YWMessageChannel.createCustomMessage(body), SEND_TIMEOUT, null);
    }
}
