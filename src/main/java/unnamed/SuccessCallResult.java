/*
 * Success result with a fixed confirmation message; isSuccessful is always true.
 */
package unnamed;

public class SuccessCallResult implements CallResult {
    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public String getMessage() {
        return "Call is successfully created";
    }
}
