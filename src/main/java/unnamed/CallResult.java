/*
 * Outcome passed to CallResultListener: a success flag plus a message for logging or display.
 */
package unnamed;

public interface CallResult {
    String getMessage();
    boolean isSuccessful();
}
