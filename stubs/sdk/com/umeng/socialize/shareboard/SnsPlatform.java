package com.umeng.socialize.shareboard;

/**
 * Stand-in for Umeng's SnsPlatform; the app only declares a list of this type.
 */
public class SnsPlatform {
}
