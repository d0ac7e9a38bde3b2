/*
 * Holds the parsed payment configuration: a version plus, per numeric channel id, channel
 * attributes and per-product settings, filled in by PaymentDynamicConfigManager.parse in the same
 * package.
 */
package com.misarel.gsp.android.config;

import org.json.simple.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class PaymentDynamicConfig implements DynamicConfig {

    int version;
    Map<Integer, ChannelConfig> channelConfigMap;

    @Override
    public int getVersion() {
        return version;
    }

    static public class ProductConfig {
        Map<String, String> attributes;
        Map<String, Map<String, String>> languages;

        /**
         * Every key except "languages" must map to a string, or the cast throws
         * ClassCastException; "languages" is kept as a map from locale to that locale's string
         * attributes.
         */
        ProductConfig(JSONObject map) {
            attributes = new HashMap<String, String>(map.size());
            for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) map.entrySet()) {
                if (entry.getKey().equals("languages")) {
                    languages = (Map<String, Map<String, String>>) entry.getValue();
                } else {
                    attributes.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }
    }
    static public class ChannelConfig {
        Map<String, String> attributes;
        Map<String, ProductConfig> products;

        /**
         * "products" must be present, since its size is read; "attributes" may be absent and then
         * stays null.
         */
        ChannelConfig(JSONObject map) {
            attributes = (Map<String, String>) map.get("attributes");
            Map<String, JSONObject> jsonProducts = (Map<String, JSONObject>) map.get("products");
            products = new HashMap<String, ProductConfig>(jsonProducts.size());
            for (Map.Entry<String, JSONObject> entry : jsonProducts.entrySet()) {
                products.put(entry.getKey(), new ProductConfig(entry.getValue()));
            }
        }
    }
}
