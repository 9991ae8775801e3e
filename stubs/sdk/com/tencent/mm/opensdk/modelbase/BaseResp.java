package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's BaseResp: WeChat's answer to a request of the app.
 */
public abstract class BaseResp {
    public int errCode;
}
