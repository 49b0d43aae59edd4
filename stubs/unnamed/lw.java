// Stand-in for the Google Mobile Ads ad request and its builder, which are not served here.
package unnamed;

public class lw {

    /** The emulator's test device id. */
    public static final String a_14 = "B3EEABB8EE11C2BE770B684D95219ECB";

    public static class a {

        /** Adds a test device: no ad is served here, so it is not kept. */
        public a b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public lw a() {
            return new lw();
        }
    }
}
