/*
 * Each request runs on its own new thread, which builds the URL from the server base and the
 * request's api path, POSTs the params as JSON or GETs with no body, and splits the reply
 * envelope. The outcome is posted to the main looper, where a success receives data converted to
 * the type read by reflection from the task's class. Network errors become code -1 and parse or
 * other runtime errors -2, each with a fixed message.
 */
package cn.com.lanvatra.service.base;

import android.os.Handler;
import android.os.Looper;

import cn.com.lanvatra.R;
import cn.com.lanvatra.application.LanvaTraApplication;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;
import cn.com.lanvatra.util.HttpUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Superclass of the service implementations. Sends a RequestMsg to the server on a background
 * thread and hands the envelope {"code","msg","data"} to the HttpTask on the main thread: code "1"
 * delivers data parsed into the task's type argument, any other code goes to onFailure.
 */
public abstract class BaseService {

    /**
     * serializeNulls writes null params as explicit nulls, and disableHtmlEscaping sends
     * characters such as < and = as they are rather than as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The server base URL ending in "/": system property "lanvatra.server", else R.string.server_url. */
    public static String getServerUrl() {
        String url = System.getProperty("lanvatra.server");
        if (url == null) url = LanvaTraApplication.getContext().getString(R.string.server_url);
        // Normalized so a base with or without its trailing slash joins the api path the same way.
        return url.endsWith("/") ? url : url + "/";
    }

    /** POSTs the parameters as a JSON object. connectionType names the connection; there is one. */
    protected <T> void post(RequestMsg req, HttpTask<T> httpTask, String connectionType) {
        send(req, httpTask, GSON.toJson(req.getParams()));
    }

    /** GETs the api path alone. */
    protected <T> void get(RequestMsg req, HttpTask<T> httpTask, String connectionType) {
        send(req, httpTask, null);
    }

    private <T> void send(RequestMsg req, final HttpTask<T> httpTask, final String body) {
        final String url = getServerUrl() + req.getApi();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code;
                String msg;
                Object data = null;
                try {
                    JsonObject envelope = JsonParser.parseString(request(url, body)).getAsJsonObject();
                    code = string(envelope.get("code"));
                    msg = string(envelope.get("msg"));
                    // Data is parsed only on code "1"; a failure reply's data is never read, so it
                    // cannot turn the failure into -2.
                    if ("1".equals(code)) data = parse(envelope.get("data"), httpTask);
                } catch (IOException e) {
                    code = "-1";
                    msg = "网络连接失败";
                } catch (RuntimeException e) {
                    code = "-2";
                    msg = "数据解析失败";
                }
                final String c = code, m = msg;
                final Object d = data;
                // A new main-looper Handler each time, so callbacks may touch views; the task gets
                // exactly one call, onSuccessd or onFailure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if ("1".equals(c)) httpTask.onSuccessd((T) d);
                        else httpTask.onFailure(c, m);
                    }
                });
            }
        }).start();
    }

    private static String request(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect and 30 s to read; a timeout is an IOException and so reports code -1.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        if (body != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            } catch (IOException e) {
                conn.disconnect();
                throw e;
            }
        }
        return HttpUtil.readBody(conn);
    }

    private static String string(JsonElement e) {
        // A missing or JSON null value reads as "", so a reply without a code reaches onFailure
        // with code "" instead of throwing.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** data into the HttpTask's type argument; a missing list is empty, OnlyStringBean takes any data. */
    private static Object parse(JsonElement data, HttpTask<?> httpTask) {
        // Reads the first type argument of the task class's direct generic superclass; when that
        // superclass is not parameterized the target is Object, and Gson then yields maps and
        // lists.
        Type superType = httpTask.getClass().getGenericSuperclass();
        Type type = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
        Class<?> raw = TypeToken.get(type).getRawType();
        // E.g. data "ok" or null for an OnlyStringBean task gives an empty bean instead of a Gson
        // error; a JSON object is still parsed normally.
        if (raw == OnlyStringBean.class && (data == null || !data.isJsonObject())) return new OnlyStringBean();
        // Null data gives an empty ArrayList when the target is a List, so callers can iterate;
        // any other type receives null.
        if (data == null || data.isJsonNull()) return List.class.isAssignableFrom(raw) ? new ArrayList<Object>() : null;
        return GSON.fromJson(data, type);
    }
}
