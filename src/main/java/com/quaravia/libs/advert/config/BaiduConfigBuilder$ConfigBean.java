package com.quaravia.libs.advert.config;

import androidx.annotation.Keep;

@Keep
class BaiduConfigBuilder$ConfigBean {

    @Keep
    public String pid;

    /**
     * Public no-arg constructor, so the class can be instantiated by reflection.
     */
    public BaiduConfigBuilder$ConfigBean() {
    }
}
