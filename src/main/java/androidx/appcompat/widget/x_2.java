package androidx.appcompat.widget;

import ads.AdSourceListener;
import recommend.RecommendInfo;

/**
 * Recommendation helper: c hears the parsed info d.
 */
public class x_2 {
    public AdSourceListener c;
    public RecommendInfo d;
}
