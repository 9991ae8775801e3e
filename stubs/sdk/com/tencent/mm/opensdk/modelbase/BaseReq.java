package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's BaseReq: a request from WeChat to the app.
 */
public abstract class BaseReq {
}
