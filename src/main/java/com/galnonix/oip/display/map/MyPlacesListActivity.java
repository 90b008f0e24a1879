/*
 * Hosts a MyPlacesListFragment under a toolbar titled with the my_places string. The intent built
 * by createIntent carries a channel UID list plus a latitude and a longitude, and onCreate passes
 * those extras unchanged to the fragment as its arguments. Because of FLAG_ACTIVITY_CLEAR_TOP,
 * starting this activity while an instance is already in the task brings that instance forward and
 * removes the activities above it.
 */
package com.galnonix.oip.display.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.oip.R;
import com.galnonix.oip.display.NavigableActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MyPlacesListActivity extends NavigableActivity {
    /**
     * Single shared instance through which the intent factory is reached.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_details_toolbar);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        toolbar.setTitle(getString(R.string.my_places));
        setSupportActionBar(toolbar);
        enableHomeButton();
        showMyPlacesFragment();
    }

    private void showMyPlacesFragment() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");

        final Fragment fragment = new MyPlacesListFragment();
        final Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // getExtras returns null when the intent has no extras, in which case the fragment gets no
        // arguments.
        fragment.setArguments(intent.getExtras());

        // replace removes any fragment already in fragmentHolder before adding this one, so
        // running onCreate again never stacks two list fragments.
        transaction.replace(R.id.fragmentHolder, fragment, "MyPlacesListFragment");
        transaction.commit();
    }

    /** The companion's factory as Kotlin callers name it. */
    public static Intent createIntent(Context context, ArrayList<String> channelUidList, double latitude, double longitude) {
        return Companion.createIntent(context, channelUidList, latitude, longitude);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context, ArrayList<String> channelUidList, double latitude, double longitude) {
            // A null context or list throws at once instead of producing an intent that lacks its
            // data.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(channelUidList, "channelUidList");
            final Intent intent = new Intent(context, MyPlacesListActivity.class);
            intent.putExtra("channel_uid_list", channelUidList);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
