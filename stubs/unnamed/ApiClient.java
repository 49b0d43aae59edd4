// Stand-in for the Google Play services API client used by app indexing: the real one takes only APIs
// built from the library's internals, and app indexing is not served here. It talks to no service and
// only keeps the view actions that are in progress.
package unnamed;

import android.content.Context;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;

import java.util.ArrayList;
import java.util.List;

public class ApiClient {

    private boolean connected;
    private final List<Action> actionsInProgress = new ArrayList<Action>();

    public void connect() {
        // This stub connects at once, while the real GoogleApiClient connects in the background
        // and reports through its callbacks.
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public List<Action> getActionsInProgress() {
        return actionsInProgress;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(AppIndex api) {
            return this;
        }

        public ApiClient build() {
            return new ApiClient();
        }
    }
}
