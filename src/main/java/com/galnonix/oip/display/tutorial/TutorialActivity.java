/*
 * Hosts the tutorial screen: it sets the tutorial layout, makes the status bar transparent and
 * switches the status bar icons to their dark style on this activity's window.
 */
package com.galnonix.oip.display.tutorial;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.utilitylibrary.UiUtils;

public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.tutorial_activity);
        UiUtils.makeStatusBarTransparent(getWindow());
        ViewUtils.applyDarkStatusBarIcons(this,getWindow());
    }


}
