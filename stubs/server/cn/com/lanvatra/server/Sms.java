package cn.com.lanvatra.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's backend server, which can't be had; this class also stands in
 * for its SMS gateway: a code per (phone, action) is "sent" by printing it on the console, checked
 * by sms/check, and a passed check lets the following step (register, change password...) go on.
 */
public class Sms {
    /** How long a code stays valid. */
    static final long TTL_MS = 10 * 60 * 1000L;

    private static class Sent {
        String code;
        long at;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Sent> sent = new HashMap<>();
    private final Set<String> passed = new HashSet<>();
    private final Map<String, String> last = new ConcurrentHashMap<>();

    /** Makes a new 6-digit code for phone and action, prints it and returns the request key. */
    public String send(String phone, String action) {
        Sent s = new Sent();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.at = System.currentTimeMillis();
        sent.put(phone + "|" + action, s);
        passed.remove(phone + "|" + action);
        last.put(phone, s.code);
        System.out.println("[SMS] to " + phone + ": " + s.code + " (" + action + ")");
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Checks a code; on success the phone counts as verified for that action. */
    public void check(String phone, String action, String code) {
        Sent s = sent.get(phone + "|" + action);
        if (s == null) {
            throw ApiError.of("请先获取验证码");
        }
        if (System.currentTimeMillis() - s.at > TTL_MS) {
            throw ApiError.of("验证码已过期，请重新获取");
        }
        if (!s.code.equals(code)) {
            throw ApiError.of("验证码错误");
        }
        passed.add(phone + "|" + action);
    }

    /** Uses up a passed check of phone for action, or fails when there is none. */
    public void require(String phone, String action) {
        if (!passed.remove(phone + "|" + action)) {
            throw ApiError.of("请先完成短信验证");
        }
        sent.remove(phone + "|" + action);
    }

    /** The last code sent to a phone, for tests; null when none was sent. */
    public String lastCode(String phone) {
        return last.get(phone);
    }
}
