// Stands in for the remote config library's fetch step: reads the template, a JSON object of key
// to string value, from the URL in the system property remoteconfig.url into the fetched cache.
// Without the property, or when the read fails, the fetch fails as offline would.
package com.applovin.exoplayer2.a;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class o_2 implements Continuation<b_2, Task<b_2>> {
    public final c_2 a;
    public final long b;
    public final HashMap<String, String> c;

    public o_2(c_2 handler, long minFetchIntervalSeconds, HashMap<String, String> headers) {
        a = handler;
        b = minFetchIntervalSeconds;
        c = headers;
    }

    @Override
    public Task<b_2> then(Task<b_2> cached) throws Exception {
        // A fetch younger than the minimum interval is answered from the cache.
        b_2 last = cached.isSuccessful() ? cached.getResult() : null;
        if (last != null && System.currentTimeMillis() - last.fetchTime < b * 1000L) {
            return cached;
        }
        String url = System.getProperty("remoteconfig.url");
        if (url == null) {
            throw new IOException("No remote config URL");
        }
        URLConnection connection = new URL(url).openConnection();
        for (Map.Entry<String, String> header : c.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        b_2.b_3 builder = b_2.b();
        try (InputStream in = connection.getInputStream()) {
            builder.a = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        return a.e.c(builder.a());
    }
}
