/*
 * Hosts the SDK home screen: it inflates a layout with a fragment container and asks OipSdk to
 * place the home fragment into that container through this activity's fragment manager.
 */
package com.galnonix.oip.views;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.OipSdk;

public final class OctopusHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_octopus_home);

        //Show homeFragment
        OipSdk.getInstance().showHomeFragment(getSupportFragmentManager(), AppResources.Id.layoutFragmentContainer);
    }
}
