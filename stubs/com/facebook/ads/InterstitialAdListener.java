/*
 * Stand-in for the Audience Network ad SDK (see Ad.java): what an interstitial reports.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
