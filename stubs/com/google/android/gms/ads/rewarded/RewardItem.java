// Stand-in for the AdMob SDK's RewardItem: carries nothing.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
