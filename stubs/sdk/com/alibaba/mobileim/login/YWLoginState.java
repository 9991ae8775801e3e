package com.alibaba.mobileim.login;

/**
 * Stand-in for the OpenIM SDK's YWLoginState.
 */
public enum YWLoginState {
    idle
}
