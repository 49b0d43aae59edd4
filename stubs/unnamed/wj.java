// Stand-in for the app-indexing API, which is not served here: starting an action records it on the
// client, ending it removes it; neither reaches a service.
package unnamed;

public class wj {

    /** The API to add to the client. */
    public static final wj a = new wj();

    /** Starts and ends view actions. */
    public static final AppIndexApi a_3 = new AppIndexApi();

    public static class AppIndexApi {

        /** Starts the action; the client must be connected. */
        public void a(ApiClient client, wi action) {
            if (!client.isConnected())
                throw new IllegalStateException("ApiClient is not connected");
            client.getActionsInProgress().add(action);
        }

        /** Ends the action; the client must be connected. */
        public void b(ApiClient client, wi action) {
            if (!client.isConnected())
                throw new IllegalStateException("ApiClient is not connected");
            client.getActionsInProgress().remove(action);
        }
    }
}
