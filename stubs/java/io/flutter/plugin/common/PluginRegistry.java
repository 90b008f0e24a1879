// Stand-in for Flutter's io.flutter.plugin.common.PluginRegistry: only the permission result
// listener the app implements.
package io.flutter.plugin.common;

public interface PluginRegistry {

    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
