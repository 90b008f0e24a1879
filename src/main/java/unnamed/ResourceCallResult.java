/*
 * Failure result whose message is resolved from a string resource once, at construction, with the
 * given context; CallResultHandler shows it as a toast.
 */
package unnamed;

import android.content.Context;

public class ResourceCallResult implements CallResult {
    private final String message;

    public ResourceCallResult(Context context, int messageResId) {
        this.message = context.getString(messageResId);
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
