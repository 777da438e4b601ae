// Stand-in for the AppLovin SDK's MaxAd: carries nothing.
package com.applovin.mediation;

/**
 * Declares no methods here, unlike the SDK's MaxAd, which has getters such as getAdUnitId.
 */
public interface MaxAd {
}
