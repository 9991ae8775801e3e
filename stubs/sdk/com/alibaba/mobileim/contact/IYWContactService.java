package com.alibaba.mobileim.contact;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OpenIM SDK's contact service (also what YWIMCore.getContactManager() gives).
 * There is no IM server holding profiles: the cache stays empty and a fetch answers onSuccess with
 * an empty List<YWProfileInfo>.
 */
public class IYWContactService {

    public IYWContact getContactProfileInfo(String userId, String appKey) {
        return null;
    }

    public void clearAllContactInfoCache() {
    }

    public void clearContactInfoCache(String userId, String appKey) {
    }

    public void fetchUserProfile(List<String> userIds, String appKey, final IWxCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<YWProfileInfo>());
            }
        });
    }
}
