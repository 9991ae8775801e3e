package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's (libammsdk) BaseReq: a request of the app to WeChat.
 */
public abstract class BaseReq {
}
