// Stands in for the remote config library's fetch step: reads the template, a JSON object of key
// to string value, from the URL in the system property remoteconfig.url into the fetched cache.
// Without the property, or when the read fails, the fetch fails as offline would.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigFetchStep implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    public final ConfigFetchHandler fetchHandler;
    public final long minFetchIntervalSeconds;
    public final HashMap<String, String> headers;

    public ConfigFetchStep(ConfigFetchHandler fetchHandler, long minFetchIntervalSeconds, HashMap<String, String> headers) {
        this.fetchHandler = fetchHandler;
        this.minFetchIntervalSeconds = minFetchIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cached) throws Exception {
        // A fetch younger than the minimum interval is answered from the cache.
        ConfigContainer last = cached.isSuccessful() ? cached.getResult() : null;
        // The SDK measures the interval from the last successful fetch time kept in its metadata
        // preferences, not from the cached container's time.
        if (last != null && System.currentTimeMillis() - last.fetchTime < minFetchIntervalSeconds * 1000L) {
            return cached;
        }
        String url = System.getProperty("remoteconfig.url");
        if (url == null) {
            // The SDK fails such a fetch with its own client exception, not an IOException.
            throw new IOException("No remote config URL");
        }
        URLConnection connection = new URL(url).openConnection();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        ConfigContainer.Builder builder = ConfigContainer.newBuilder();
        try (InputStream in = connection.getInputStream()) {
            builder.builderConfigsJson = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        return fetchHandler.fetchedConfigsCache.put(builder.build());
    }
}
