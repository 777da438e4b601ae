/*
 * Holds a listener and the last parsed RecommendInfo as two public fields.
 */
package recommend;

import ads.AdSourceListener;

/**
 * Recommendation helper: listener hears the parsed info.
 */
public class RecommendHelper {
    public AdSourceListener listener;
    public RecommendInfo info;
}
