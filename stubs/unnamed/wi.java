// Stand-in for the app-indexing Action and its builder, which are not served here. Two actions of the same
// type about the same thing are the same action, so one built anew at the end matches the one started.
package unnamed;

public class wi {

    final String type;
    final wl object;

    private wi(String type, wl object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof wi && key().equals(((wi) other).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    private String key() {
        return type + " " + object.name + " " + object.url;
    }

    public static class a {

        private final String type;
        private wl object;

        public a(String type) {
            this.type = type;
        }

        /** Sets what the action is about. */
        public a a(wl object) {
            this.object = object;
            return this;
        }

        /** Sets the action's status: no service reads it here, so it is not kept. */
        public a b(String status) {
            return this;
        }

        /** Builds the action. */
        public wi a() {
            return new wi(type, object);
        }
    }
}
