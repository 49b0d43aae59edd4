// Stand-in for the Google Mobile Ads ad listener, which is not served here.
package unnamed;

public abstract class AdCallback {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
