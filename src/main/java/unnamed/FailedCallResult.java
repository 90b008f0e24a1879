/*
 * Failure result carrying a fixed text message; isSuccessful is always false, so CallResultHandler
 * only logs it.
 */
package unnamed;

public class FailedCallResult implements CallResult {

    private final String message;

    public FailedCallResult(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean isSuccessful() {
        return false;
    }
}
