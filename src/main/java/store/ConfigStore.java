package store;

import app.adconfig.RemoteConfig;

/**
 * String reads of remote config: the activated value, else the default, else "".
 */
public class ConfigStore {
    public final p7.d_2 config;

    public ConfigStore(p7.d_2 config) {
        this.config = config;
    }

    public static ConfigStore getInstance() {
        return RemoteConfig.getInstance().store;
    }

    public String getString(String key) {
        return config.b(key);
    }
}
