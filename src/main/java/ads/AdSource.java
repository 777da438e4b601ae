/*
 * Common view of a loaded ad: type, info, timestamp, release.
 */
package ads;

import wrappers.AdInfo;

public interface AdSource {
    long getTimestamp();

    void setTimestamp(long value);

    int getType();

    AdInfo getInfo();

    void release();
}
