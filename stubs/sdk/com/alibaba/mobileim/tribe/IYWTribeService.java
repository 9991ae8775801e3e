package com.alibaba.mobileim.tribe;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;

/**
 * Stand-in for the OpenIM SDK's tribe (group chat) service. There is no IM server holding tribe
 * members: getMembersFromServer answers onSuccess with an empty list.
 */
public class IYWTribeService {

    public void getMembersFromServer(final IWxCallback callback, long tribeId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<Object>());
            }
        });
    }
}
