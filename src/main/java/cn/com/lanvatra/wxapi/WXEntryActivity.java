/*
 * Receives WeChat callbacks through the social SDK's WXCallbackActivity and leaves their handling
 * to the superclass. It only prints a trace line in onCreate, onResp and onReq.
 */
package cn.com.lanvatra.wxapi;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 *Description:分享到微信
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("微信支付1：到这里");
    }

    /**
     * 接受到微信客户端返回的响应
     *
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        // The superclass handles the response first; the print then logs it through toString.
        super.onResp(resp);
        System.out.println("微信支付1：到这里onResp" + resp.toString());
    }

    /**
     * 微信客户端向第三方程序发起请求
     *
     * @param req
     */
    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
        System.out.println("微信支付1：到这里onReq" + req.toString());
    }
}
