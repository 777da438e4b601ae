/*
 * An ad source that keeps only a timestamp: its type is always 0, it offers no AdInfo, and release
 * does nothing.
 */
package recommend;

import ads.AdSource;
import wrappers.AdInfo;

/**
 * The recommendation parsed from the recommend_info config value, handed to listeners as an ad.
 */
public class RecommendInfo implements AdSource {
    public long timestamp;

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long value) {
        timestamp = value;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public AdInfo getInfo() {
        // Callers always get null here, so they must not rely on info from this source.
        return null;
    }

    @Override
    public void release() {
    }
}
