// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel: only the Result callback the app
// replies through.
package io.flutter.plugin.common;

public final class MethodChannel {

    private MethodChannel() {
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
