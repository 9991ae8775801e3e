package cn.com.lanvatra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Part of the stand-in for the app's backend server, which can't be had: one api request, its
 * path and JSON body (the keys as the app spells them), with the helpers handlers read it by.
 */
public class Req {
    /** The app's DES key (util/SecretUtil); DES uses its first 8 bytes. */
    private static final byte[] DES_KEY = "@time-life@".getBytes(StandardCharsets.UTF_8);

    public final String path;
    public final JsonObject body;
    private final Db db;

    Req(Db db, String path, String json) {
        this.db = db;
        this.path = path;
        JsonElement e;
        try {
            e = json.trim().isEmpty() ? new JsonObject() : json.trim().startsWith("{") ? JsonParser.parseString(json) : form(json);
        } catch (RuntimeException ex) {
            throw ApiError.of("请求格式错误");
        }
        if (!e.isJsonObject()) {
            throw ApiError.of("请求格式错误");
        }
        body = e.getAsJsonObject();
    }

    /** A form-encoded body (a payment service's notice) as an object of strings. */
    private static JsonObject form(String body) {
        JsonObject o = new JsonObject();
        for (String kv : body.trim().split("&")) {
            String[] p = kv.split("=", 2);
            o.addProperty(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length < 2 ? "" : URLDecoder.decode(p[1], StandardCharsets.UTF_8));
        }
        return o;
    }

    /** A value as text; null when absent or null. */
    public String str(String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A whole number sent as a number or a numeric string; def when absent or empty. */
    public int num(String key, int def) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return new java.math.BigDecimal(s.trim()).intValueExact();
        } catch (RuntimeException e) {
            throw ApiError.of("参数" + key + "格式错误");
        }
    }

    /** A value of any shape (a bean, a list of beans...) read with Gson; null when absent. */
    public <T> T get(String key, Type type) {
        return StubServer.GSON.fromJson(body.get(key), type);
    }

    /** A value the app encrypted with util/SecretUtil (DES, Base64), decrypted; null when absent. */
    public String dec(String key) {
        String s = str(key);
        if (s == null || s.isEmpty()) {
            return s;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw ApiError.of("参数" + key + "解密失败");
        }
    }

    /** The user of the loginToken (or LoginToken) sent; fails with the token-expired msg. */
    public Db.User user() {
        Db.User u = userOrNull();
        if (u == null) {
            throw new ApiError(StubServer.FAIL, StubServer.TOKEN_MSG);
        }
        return u;
    }

    /** The user of the token sent, or null when none or an unknown one was sent. */
    public Db.User userOrNull() {
        String t = str("loginToken") != null ? str("loginToken") : str("LoginToken");
        return t == null || t.isEmpty() ? null : db.userByToken(t);
    }
}
