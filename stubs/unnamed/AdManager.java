// Stand-in for the Google Mobile Ads interstitial, which is not served here: no ad is ever loaded, so
// isLoaded() stays false and show() is never reached.
package unnamed;

import android.content.Context;

public class AdManager {

    public AdManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdCallback listener) {
    }

    public void loadAd(lw request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
