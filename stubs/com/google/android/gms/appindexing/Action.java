// Stand-in for the app-indexing Action and its builder, which are not served here. Two actions of the same
// type about the same thing are the same action, so one built anew at the end matches the one started.
package com.google.android.gms.appindexing;

public class Action {

    final String type;
    final Thing object;

    private Action(String type, Thing object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Action && key().equals(((Action) other).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    private String key() {
        return type + " " + object.name + " " + object.url;
    }

    public static class Builder {

        private final String type;
        private Thing object;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        /** No service reads the status here, so it is not kept. */
        public Builder setActionStatus(String status) {
            return this;
        }

        public Action build() {
            return new Action(type, object);
        }
    }
}
