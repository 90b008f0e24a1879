/*
 * Launches the app's launcher activity under Robolectric against a local stub of the main API and
 * saves what the screen shows. start resolves the launcher, starts MainApiStubServer on the port
 * from server_url, builds and sets up the activity, drains the main looper and calls write. write
 * renders the decor view into a PNG, and dump prints the visible view tree as indented text. The
 * stub starts before the activity, so it is already listening while the activity is set up, and it
 * is stopped in a finally block whether the launch succeeds or throws.
 */
package com.galnonix.oip.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.fenrania.influencer.aylenmilla.enduser.R;
import com.galnonix.oip.stub.MainApiStubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The README's start command (mvn test -Pstart): ShowcaseApplication is created from the manifest
 * (Robolectric reads its application and launcher there), the main API stub runs on the port that
 * the app's server_url names, then the launcher screen starts; what it shows is written to
 * target/start (screen.png, views.txt).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    /** The key the app signs its registration requests with (dataprovider AuthorizationUtility). */
    private static final String REGISTRATION_KEY = "YOUR_REGISTRATION_AUTHORIZATION_KEY";

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The intent is limited to the app's own package, so only its launcher matches; the same
        // intent is later handed to the activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        ResolveInfo launcher = application.getPackageManager().resolveActivity(main, 0);
        if (launcher == null) {
            throw new AssertionError("The manifest names no launcher activity");
        }
        MainApiStubServer mainApi = new MainApiStubServer(application.getString(R.string.server_tenant_key),
                application.getString(R.string.server_application_uid),
                REGISTRATION_KEY);
        // Uri.getPort gives -1 when server_url has no explicit port.
        mainApi.start(Uri.parse(application.getString(R.string.server_url)).getPort());
        try {
            Class<? extends Activity> launcherClass;
            try {
                // asSubclass throws ClassCastException, which is not caught here, if the class is
                // not an Activity.
                launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError("The launcher " + launcher.activityInfo.name + " is not in the build yet:"
                        + " see \"Left out of the build\" in README.md for what is missing.");
            }
            Activity activity = Robolectric.buildActivity(launcherClass, main).setup().get();
            // Runs the tasks posted to the main looper during setup, so their effects are on
            // screen before capture.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            write(application, activity);
        } finally {
            mainApi.stop();
        }
    }

    private static void write(Application application, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        File out = new File("target/start");
        out.mkdirs();
        int width = 1080, height = 1920;
        // EXACTLY specs force the tree to 1080 by 1920 whatever the window size, and layout then
        // gives every view bounds to draw into.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // ARGB_8888 uses 4 bytes per pixel, so this bitmap takes 1080 × 1920 × 4 = 8,294,400
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter tree = new PrintWriter(new File(out, "views.txt"), "UTF-8")) {
            tree.println(application.getClass().getName() + " / " + activity.getClass().getName());
            dump(root, "", tree);
        }
        System.out.println("Started " + activity.getClass().getName() + "; the screen is in " + out.getAbsolutePath());
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : " #" + safeName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level adds two spaces, so a grandchild of the root starts with four.
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // getResourceEntryName throws for ids with no resource entry, such as generated ids;
            // the id is then shown in hex, for example 255 as ff.
            return Integer.toHexString(view.getId());
        }
    }
}
