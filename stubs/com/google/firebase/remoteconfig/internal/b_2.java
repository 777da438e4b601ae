// Stands in for the remote config library's config container: the key to value JSON of one
// config and the time it was built.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    public final JSONObject a;
    public final long fetchTime = System.currentTimeMillis();

    public b_2(JSONObject configs) {
        a = configs;
    }

    public static b_3 b() {
        return new b_3();
    }

    public static class b_3 {
        public JSONObject a = new JSONObject();

        public b_2 a() throws JSONException {
            return new b_2(new JSONObject(a.toString()));
        }
    }
}
