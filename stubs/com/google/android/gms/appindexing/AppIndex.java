// Stand-in for the app-indexing API, which is not served here: starting an action records it on the
// client, ending it removes it; neither reaches a service. The client is the stand-in unnamed.ApiClient,
// as the real GoogleApiClient only takes APIs built from the library's own internals.
package com.google.android.gms.appindexing;

import unnamed.ApiClient;

public class AppIndex {

    /** The API to add to the client. */
    public static final AppIndex API = new AppIndex();

    /** Starts and ends view actions. */
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static class AppIndexApi {

        /** Starts the action; the client must be connected. */
        public void start(ApiClient client, Action action) {
            if (!client.isConnected())
                throw new IllegalStateException("ApiClient is not connected");
            // This start returns nothing, whereas the library's start hands back a PendingResult
            // with the status.
            client.getActionsInProgress().add(action);
        }

        /** Ends the action; the client must be connected. */
        public void end(ApiClient client, Action action) {
            if (!client.isConnected())
                throw new IllegalStateException("ApiClient is not connected");
            client.getActionsInProgress().remove(action);
        }
    }
}
