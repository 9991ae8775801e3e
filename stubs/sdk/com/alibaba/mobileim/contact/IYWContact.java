package com.alibaba.mobileim.contact;

/**
 * Stand-in for the OpenIM SDK's IYWContact: a cached contact profile.
 */
public interface IYWContact {
    String getAvatarPath();

    String getShowName();
}
