package com.alibaba.mobileim.channel.cloud.contact;

/**
 * Stand-in for the OpenIM SDK's YWProfileInfo: a user's profile as fetched.
 */
public class YWProfileInfo {
    public String nick;
    public String icon;
}
