// Stands in for the remote config library's config container: the key to value JSON of one
// config and the time it was built.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject configsJson;
    /**
     * Always the construction time; the SDK's builder lets callers set it.
     */
    public final long fetchTime = System.currentTimeMillis();

    public ConfigContainer(JSONObject configs) {
        configsJson = configs;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public JSONObject builderConfigsJson = new JSONObject();

        public ConfigContainer build() throws JSONException {
            return new ConfigContainer(new JSONObject(builderConfigsJson.toString()));
        }
    }
}
