// Stand-in for the Facebook Audience Network SDK, which is not served here: no ad is ever loaded.
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
