// Stand-in for com.mastercard.gateway:gateway-android (not served here): the request/response map; a dotted
// key such as "sourceOfFunds.provided.card.number" is stored as nested maps.
package com.mastercard.gateway.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GatewayMap extends LinkedHashMap<String, Object> {

    @SuppressWarnings("unchecked")
    public GatewayMap set(String path, Object value) {
        Map<String, Object> map = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = map.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new GatewayMap();
                map.put(keys[i], child);
            }
            map = (Map<String, Object>) child;
        }
        map.put(keys[keys.length - 1], value);
        return this;
    }
}
