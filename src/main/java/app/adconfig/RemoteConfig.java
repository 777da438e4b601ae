package app.adconfig;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.applovin.exoplayer2.m.t_2;
import com.google.android.gms.tasks.Tasks;
import com.nitwfi.peppa.jigsawpuzzle.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import store.ConfigStore;

public class RemoteConfig {
    /**
     * Created lazily by getInstance.
     */
    public static RemoteConfig instance;
    public p7.d_2 remoteConfig;
    public ConfigStore store;

    public RemoteConfig() {
        remoteConfig = p7.d_2.a();
        store = new ConfigStore(remoteConfig);

        /* Read the default key/value entries from R.xml.rm_config */
        HashMap<String, String> defaultsMap = new HashMap<>();
        // These carry over between parser events. An entry's key and value are paired when its
        // closing "entry" tag is reached.
        String tagName = null, key = null, value = null;
        // A parse error stops reading but keeps the entries already gathered.
        try {
            Resources resources = remoteConfig.a.getResources();
            if (resources != null) {
                XmlResourceParser parser = resources.getXml(R.xml.rm_config);
                int eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        String name = parser.getName();
                        if (name.equals("entry")) {
                            // An entry missing its key or value is dropped. A repeated key
                            // overwrites the earlier value.
                            if (key != null && value != null) {
                                defaultsMap.put(key, value);
                            }
                            key = null;
                            value = null;
                        }

                        // the two elements are independant tags, so we need to reset tagName
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT) {
                        // Text counts only directly inside key or value. Whitespace after a
                        // closing tag is ignored because tagName was reset.
                        if (tagName != null) {
                            switch (tagName) {
                                case "key":
                                    key = parser.getText();
                                    break;
                                case "value":
                                    value = parser.getText();
                                    break;
                            }
                        }
                    }

                    eventType = parser.next();
                }
                parser.close();
            }
        } catch (XmlPullParserException | IOException ignored) {
        }

        com.google.firebase.remoteconfig.internal.b_2 defaults;
        try {
            com.google.firebase.remoteconfig.internal.b_2.b_3 builder = com.google.firebase.remoteconfig.internal.b_2.b();
            builder.a = new JSONObject(defaultsMap);
            defaults = builder.a();
        } catch (JSONException ignored) {
            // If building the defaults fails, none are applied. The instance still exists with
            // remoteConfig set.
            Tasks.forResult(null);
            return;
        }

        // The defaults are applied asynchronously, so reads right after construction may not see
        // them yet.
        remoteConfig.f.c(defaults).onSuccessTask(x6.h_2.INSTANCE, t_2.w);
    }

    public long getLong(String key) {
        q7.e_2 store = remoteConfig.h;
        // store.c is checked before store.d. Only a hit in store.c also calls store.a.
        Long value = q7.e_2.c(store.c, key);
        if (value != null) {
            store.a(key, q7.e_2.b(store.c));
            return value;
        }

        value = q7.e_2.c(store.d, key);
        if (value != null) {
            return value;
        }

        q7.e_2.e(key, "Long");
        // Missing from both gives 0L, which looks the same as a stored 0.
        return 0L;
    }

    public float getFloat(String key, float defaultValue) {
        String valueString = remoteConfig.b(key);

        float value;
        try {
            // A missing or non-numeric value throws and yields defaultValue. "1.5" gives 1.5.
            value = Float.parseFloat(valueString);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }

        return value;
    }

    public boolean getBoolean(String key) {
        q7.e_2 store = remoteConfig.h;
        String value = null;

        value = q7.e_2.d(store.c, key);
        if (value != null) {
            if (q7.e_2.e.matcher(value).matches()) {
                store.a(key, q7.e_2.b(store.c));
                return true;
            } else if (q7.e_2.f.matcher(value).matches()) {
                store.a(key, q7.e_2.b(store.c));
                return false;
            }
        }

        // A store.c value that matches neither pattern falls through to store.d.
        value = q7.e_2.d(store.d, key);
        if (value != null) {
            if (q7.e_2.e.matcher(value).matches()) {
                return true;
            } else if (q7.e_2.f.matcher(value).matches()) {
                return false;
            }
        }

        q7.e_2.e(key, "Boolean");
        // Missing or unmatched gives false, which looks the same as a stored false.
        return false;
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }
}
