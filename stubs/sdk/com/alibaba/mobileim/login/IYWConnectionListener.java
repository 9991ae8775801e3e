package com.alibaba.mobileim.login;

/**
 * Stand-in for the OpenIM SDK's IYWConnectionListener: connection state changes.
 */
public interface IYWConnectionListener {
    void onDisconnect(int code, String info);

    void onReConnecting();

    void onReConnected();
}
