/*
 * Lazily builds one shared wrapper around FirebaseRemoteConfig. Its constructor loads defaults
 * from the R.xml.rm_config resource into the SDK's default cache. Each default is an "entry"
 * element holding "key" and "value" child elements, and the collected pairs become a JSON-backed
 * ConfigContainer. getLong and getBoolean read the SDK's activated cache first and fall back to
 * these defaults, while getFloat goes through FirebaseRemoteConfig.getString and parses the
 * result. The tasks in this package read their settings through getInstance.
 */
package app.adconfig;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.google.firebase.concurrent.DirectExecutor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.DiscardResult;
import com.nitwfi.peppa.jigsawpuzzle.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import store.ConfigStore;

public class RemoteConfig {
    public static RemoteConfig instance;
    public FirebaseRemoteConfig remoteConfig;
    public ConfigStore store;

    public RemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        store = new ConfigStore(remoteConfig);

        /* Read the default key/value entries from R.xml.rm_config */
        HashMap<String, String> defaultsMap = new HashMap<>();
        // tagName holds the element whose text is expected next, and key and value collect the
        // text of the current entry.
        String tagName = null, key = null, value = null;
        try {
            Resources resources = remoteConfig.context.getResources();
            if (resources != null) {
                XmlResourceParser parser = resources.getXml(R.xml.rm_config);
                int eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        String name = parser.getName();
                        // A pair is stored only at the close of an "entry" and only when both
                        // parts were seen, so an entry missing its key or value is dropped. A
                        // repeated key keeps the later value.
                        if (name.equals("entry")) {
                            if (key != null && value != null) {
                                defaultsMap.put(key, value);
                            }
                            // Cleared so that a part from one entry cannot carry over into the
                            // next.
                            key = null;
                            value = null;
                        }

                        // the two elements are independant tags, so we need to reset tagName
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT) {
                        // Text outside a "key" or "value" element, such as whitespace between tags
                        // after tagName was cleared, is ignored.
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

        ConfigContainer defaults;
        try {
            ConfigContainer.Builder builder = ConfigContainer.newBuilder();
            builder.builderConfigsJson = new JSONObject(defaultsMap);
            defaults = builder.build();
        } catch (JSONException ignored) {
            // If the JSON cannot be built, the constructor returns without storing any defaults.
            return;
        }

        // The write to the default cache is asynchronous, and its result is discarded.
        remoteConfig.defaultConfigsCache.put(defaults).onSuccessTask(DirectExecutor.INSTANCE, DiscardResult.INSTANCE);
    }

    public long getLong(String key) {
        ConfigGetParameterHandler store = remoteConfig.getHandler;
        // The activated configs are checked before the defaults. Only an activated hit also calls
        // the listeners.
        Long value = ConfigGetParameterHandler.getLongFromCache(store.activatedConfigsCache, key);
        if (value != null) {
            store.callListeners(key, ConfigGetParameterHandler.getConfigsFromCache(store.activatedConfigsCache));
            return value;
        }

        value = ConfigGetParameterHandler.getLongFromCache(store.defaultConfigsCache, key);
        if (value != null) {
            return value;
        }

        ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "Long");
        // A key found in neither cache yields 0 after the SDK logs it.
        return 0L;
    }

    public float getFloat(String key, float defaultValue) {
        String valueString = remoteConfig.getString(key);

        float value;
        try {
            // An empty or non-numeric string lands in the catch and returns defaultValue. For
            // example, "1.5" gives 1.5f.
            value = Float.parseFloat(valueString);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }

        return value;
    }

    public boolean getBoolean(String key) {
        ConfigGetParameterHandler store = remoteConfig.getHandler;
        String value = null;

        value = ConfigGetParameterHandler.getStringFromCache(store.activatedConfigsCache, key);
        if (value != null) {
            // An activated value counts only when it matches one of the SDK's true or false
            // patterns.
            if (ConfigGetParameterHandler.TRUE_REGEX.matcher(value).matches()) {
                store.callListeners(key, ConfigGetParameterHandler.getConfigsFromCache(store.activatedConfigsCache));
                return true;
            } else if (ConfigGetParameterHandler.FALSE_REGEX.matcher(value).matches()) {
                store.callListeners(key, ConfigGetParameterHandler.getConfigsFromCache(store.activatedConfigsCache));
                return false;
            }
        }

        // An activated value that matches neither pattern falls through to the defaults.
        value = ConfigGetParameterHandler.getStringFromCache(store.defaultConfigsCache, key);
        if (value != null) {
            if (ConfigGetParameterHandler.TRUE_REGEX.matcher(value).matches()) {
                return true;
            } else if (ConfigGetParameterHandler.FALSE_REGEX.matcher(value).matches()) {
                return false;
            }
        }

        ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "Boolean");
        // A key with no usable value in either cache yields false.
        return false;
    }

    /**
     * Synchronized so that concurrent first calls from background tasks build only one instance.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }
}
