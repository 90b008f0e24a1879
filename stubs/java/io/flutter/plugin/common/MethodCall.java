// Stand-in for Flutter's io.flutter.plugin.common.MethodCall (Flutter's embedding is not served by
// the registries here): a method name with its arguments, only the members the app calls.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        return null;
    }
}
