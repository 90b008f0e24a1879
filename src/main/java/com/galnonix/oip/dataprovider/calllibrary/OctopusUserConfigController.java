/*
 * Gives the call library the current user's id and treats the user as validated only when that id
 * is non-empty.
 */
package com.galnonix.oip.dataprovider.calllibrary;

import android.text.TextUtils;

import com.galnonix.call.library.configuration.UserInfoProvider;

import kotlin.jvm.internal.Intrinsics;

public final class OctopusUserConfigController implements UserInfoProvider {
   /**
    * Starts empty, so an instance built with the no-argument constructor is never validated.
    */
   private String userId = "";

   public OctopusUserConfigController() {
   }

   public OctopusUserConfigController(String userId) {
      Intrinsics.checkParameterIsNotNull(userId, "userId");
      this.userId = userId;
   }

   public String getUserId() {
      return this.userId;
   }

   public boolean isUserValidated() {
      // Validated only when userId is non-empty.
      return !TextUtils.isEmpty(this.userId);
   }

   /**
    * Fixed true, whatever userId holds.
    */
   public boolean isUserIdConfiguration() {
      return true;
   }
}
