package cn.com.lanvatra.service.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: the api path and the parameters, sent with their keys exactly as put.
 */
public class RequestMsg {

    private String api;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public void setApi(String api) {
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
