// Stand-in for the Google Play services API client used by app indexing, which is not served here: it
// talks to no service and only keeps the view actions that are in progress.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ApiClient {

    private boolean connected;
    private final List<wi> actionsInProgress = new ArrayList<wi>();

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public List<wi> getActionsInProgress() {
        return actionsInProgress;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(wj api) {
            return this;
        }

        public ApiClient build() {
            return new ApiClient();
        }
    }
}
