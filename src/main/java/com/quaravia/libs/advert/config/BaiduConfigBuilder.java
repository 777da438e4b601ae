/*
 * Holds the JSON shape of a native-ad config: a list of entries, each carrying a pid string. @Keep
 * stops code shrinking from renaming or removing these classes and fields, which the JSON mapping
 * reaches by name.
 */
package com.quaravia.libs.advert.config;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

class BaiduConfigBuilder {

    @Keep
    static class ConfigJson {
        /**
         * Starts as an empty list rather than null, so it can be iterated when nothing has been added.
         */
        @Keep
        public List<ConfigBean> natives = new ArrayList<>();

        public ConfigJson() {
        }
    }

    @Keep
    static class ConfigBean {

        @Keep
        public String pid;

        /**
         * Public no-arg constructor, so the class can be instantiated by reflection.
         */
        public ConfigBean() {
        }
    }
}
