package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OpenIM SDK's YWIMCore: the login of one IM user. There is no IM server: login
 * answers onSuccess on the main looper and the connection drops only when a test says so.
 */
public class YWIMCore {
    private final String mLoginUserId;
    private final IYWContactService mContactService;
    private final List<IYWConnectionListener> mConnectionListeners = new ArrayList<>();

    YWIMCore(String loginUserId, IYWContactService contactService) {
        mLoginUserId = loginUserId;
        mContactService = contactService;
    }

    public String getLoginUserId() {
        return mLoginUserId;
    }

    public IYWContactService getContactManager() {
        return mContactService;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    public void login(String userId, String password, final IWxCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** For tests only: the IM server drops the connection with code (-3: the account logged in elsewhere). */
    public void disconnectByTest(int code, String info) {
        for (IYWConnectionListener l : new ArrayList<>(mConnectionListeners)) {
            l.onDisconnect(code, info);
        }
    }
}
