package com.alibaba.mobileim.conversation;

/**
 * Stand-in for the OpenIM SDK's YWMessageChannel: makes the messages the app sends.
 */
public final class YWMessageChannel {
    private YWMessageChannel() {
    }

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(body.summary);
    }

    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new YWMessage("[位置]" + address);
    }
}
