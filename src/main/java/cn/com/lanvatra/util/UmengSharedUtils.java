/*
 * Shares a web link card, with title, description and an optional thumbnail, to one chosen social
 * platform through the Umeng share SDK and reports the outcome to the given listener.
 */
package cn.com.lanvatra.util;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UmengSharedUtils {

    public static void shared(Activity context, SHARE_MEDIA shareMedia,
                              String text, String title, String targeturl,
                              String thumurl, UMShareListener umShareListener) {
        SHARE_MEDIA[] shareMediaLists = new SHARE_MEDIA[] {
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE };
        UMWeb web = new UMWeb(targeturl);
        web.setTitle(title);
        // The thumbnail is loaded from thumurl through the application context and is left out for
        // a null or empty url.
        if (!TextUtils.isEmpty(thumurl)) {
            web.setThumb(new UMImage(context.getApplicationContext(), thumurl));  //缩略图
        }
        web.setDescription(text);
        if (web != null) {
            // The text is used both as the share body and as the card description. share() starts
            // the platform's flow, and umShareListener receives the outcome.
            new ShareAction(context)
                    .setPlatform(shareMedia)
                    .setCallback(umShareListener)
                    .withText(text)
                    .withMedia(web)
                    .share();
        } else {

            if (web == null && shareMedia == SHARE_MEDIA.QQ) {
                CommonUtil.showToast("分享失败");
            } else {
                new ShareAction(context)
                        .setPlatform(shareMedia)
                        .setCallback(umShareListener)
                        .withText(text)
                        .share();
            }
        }
    }

}
