package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for Flutter's host activity (the Flutter engine and its Dart screens are not part of
 * this build): it takes the initial route from the intent's "route" extra and, in place of the
 * Flutter UI, shows that route as plain text.
 */
public class FlutterActivity extends Activity {
    public static final String EXTRA_INITIAL_ROUTE = "route";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView routeView = new TextView(this);
        routeView.setText(getInitialRoute());
        setContentView(routeView);
    }

    /**
     * The route the Flutter screen opens on; "/" when the intent names none.
     */
    public String getInitialRoute() {
        String route = getIntent().getStringExtra(EXTRA_INITIAL_ROUTE);
        return route != null ? route : "/";
    }
}
