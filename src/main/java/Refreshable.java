/**
 * Declares a single callback, onRefresh, taking nothing and returning nothing.
 */
public interface Refreshable {
    void onRefresh();
}
