package cn.com.lanvatra.im.sample;

/**
 * 聊天界面定制: the circle whose group chat opens next.
 */
public class ChattingUICustomSample {
    private static int sSocialId;

    /** 保存圈子id, before the group chat opens. */
    public static void socialId(int socialId) {
        sSocialId = socialId;
    }
}
