// Stand-in for the ad service's FullScreenContentCallback: each event does nothing unless overridden.
package com.google.android.gms.ads;

/**
 * Lacks the library's onAdClicked and onAdImpression events.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
