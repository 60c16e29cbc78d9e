// Stand-in for the Tealium library's dispatch.
package com.tealium.internal.data;

import java.util.Map;

public class Dispatch {

    private final Map<String, Object> data;

    public Dispatch(Map<String, Object> data) {
        this.data = data;
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
