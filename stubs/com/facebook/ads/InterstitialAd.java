// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded, so
// isAdLoaded() stays false and show() is never reached.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is dropped here, so no callback ever fires, unlike in the SDK.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    @Override
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
    }
}
