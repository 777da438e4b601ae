package com.quaravia.libs.advert.config;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
class BaiduConfigBuilder$ConfigJson {
    /**
     * Starts as an empty list rather than null, so it can be iterated when nothing has been added.
     */
    @Keep
    public List<BaiduConfigBuilder$ConfigBean> natives = new ArrayList<>();

    public BaiduConfigBuilder$ConfigJson() {
    }
}
