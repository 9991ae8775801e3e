package cn.com.lanvatra.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The payment in progress. Keys are read exactly as the writers spell them: "amount " and
 * "propertyExesId " end with a space.
 */
public enum PayContext {
    INSTANCE;

    private final Map<String, Object> values = new HashMap<String, Object>();

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    private synchronized String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getAmount() {
        return getString("amount ");
    }

    public String getPropertyExesId() {
        return getString("propertyExesId ");
    }

    public String getOutTradeNo() {
        return getString("outTradeNo");
    }

    public String getTransactionType() {
        return getString("transactionType");
    }

    /** 1 property, 2 water, 3 electricity, 4 gas; 0 when none was stored. */
    public synchronized int getPayFlag() {
        Object value = values.get("payFlag");
        return value == null ? 0 : (Integer) value;
    }

    public synchronized void clearAll() {
        values.clear();
    }
}
