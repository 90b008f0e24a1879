/*
 * Hosts the user profile screen by setting its layout and asking for a light status bar on its
 * window.
 */
package com.galnonix.oip.display.user;

import android.os.Bundle;

import com.galnonix.oip.AppResources.LayoutResources;
import com.galnonix.oip.display.NavigableActivity;

public class UserProfileActivity extends NavigableActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResources.activity_user_profile_octopus);
    applyLightStatusBar(getWindow());
  }
}
