/*
 * Holds shared string constants: a preferences file name, a store link for this app's package, and
 * two interstitial ad identifiers.
 */
package unnamed;

/**
 * Names and links shared by the screens.
 */
public class AppConstants {

    public static final String PREFS_NAME = "collagemaker3d";
    public static final String MARKET_URL = "market://details?id=global.collagemaker3d";

    // The ad ids are placeholders to be replaced by the publisher's own.
    public static final String INTERSTITIAL_AD_UNIT_ID = "INSERT_YOUR_AD_UNIT_ID_HERE";
    public static final String FB_INTERSTITIAL_PLACEMENT_ID = "INSERT_YOUR_PLACEMENT_ID_HERE";
}
