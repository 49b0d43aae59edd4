// Stand-in for the app-indexing Thing (what an action is about) and its builder, which are not served here.
package unnamed;

import android.net.Uri;

public class wl {

    final String name;
    final Uri url;

    private wl(String name, Uri url) {
        this.name = name;
        this.url = url;
    }

    public static class a {

        private String name;
        private Uri url;

        /** Sets the name. */
        public a a(String name) {
            this.name = name;
            return this;
        }

        /** Sets the link. */
        public a a(Uri url) {
            this.url = url;
            return this;
        }

        /** Builds the thing. */
        public wl a() {
            return new wl(name, url);
        }
    }
}
