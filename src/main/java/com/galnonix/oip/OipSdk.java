/*
 * Starts the SDK once per process. initialize builds the singleton, whose constructor sets up the
 * data provider, download manager and analytics with the application context and turns on both the
 * SDK and push flags. The help-desk, call and payment libraries are initialized on every
 * initialize call, outside the one-time block. After that, the instance can add the home fragment
 * to a container, register lifecycle callbacks and run an install-referrer check on first start.
 */
package com.galnonix.oip;

import android.app.Application;
import android.content.Context;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.calllibrary.CallLibraryInitializer;
import com.galnonix.oip.dataprovider.firebase.GooglePlayInstallReference;
import com.galnonix.oip.dataprovider.helpdesk.HelpDeskInitializer;
import com.galnonix.oip.dataprovider.paymentsdk.PaymentLibFacade;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.download.DownloadManagerWrapper;
import com.galnonix.oip.exception.NotInitializedException;
import com.galnonix.oip.views.OctopusHomeFragment;

/**
 * Process-wide singleton; initialize must run before getInstance, which otherwise throws
 * NotInitializedException.
 */
public final class OipSdk {
   /**
    * volatile so the double-checked lock in initialize publishes a fully constructed instance to
    * other threads.
    */
   private static volatile OipSdk instance;
   private SdkComponents components;
   private boolean sdkEnabled;
   private boolean pushEnabled;


   private OipSdk(Context context) {
      // The application context, not the caller's, is handed on, so an activity passed in is not
      // held by these components.
      DataProvider.init(context.getApplicationContext());
      DownloadManagerWrapper.initialize(context.getApplicationContext());
      OipAnalytics.initialize(context.getApplicationContext());
      components = new SdkComponents();
      sdkEnabled = true;
      pushEnabled = true;
   }

   public static void initialize(Context context) {
      if (instance == null) {
         synchronized (OipSdk.class) {
            if (instance == null) {
               // Only the first call builds the instance. Later calls skip this, but their context
               // still reaches the three library initializers below.
               instance = new OipSdk(context);
            }
         }
      }
      new HelpDeskInitializer().initializeCtsLibrary(context);
      new CallLibraryInitializer().initialize(context);
      PaymentLibFacade.INSTANCE.initialize(context);
   }

   public static OipSdk getInstance() {
      if (instance == null) {
         throw new NotInitializedException();
      }
      return instance;
   }

   public boolean isSdkEnabled() {
      return sdkEnabled;
   }

   public void setSdkEnabled(boolean enabled) {
      this.sdkEnabled = enabled;
   }

   public boolean isPushEnabled() {
      return pushEnabled;
   }

   public void setPushEnabled(boolean enabled) {
      this.pushEnabled = enabled;
   }

   public void showHomeFragment(FragmentManager transaction, @IdRes int containerId) {
      // The tag is the lookup key. Once a first add has been committed, later calls find the
      // fragment and add nothing, so a second home fragment is not stacked in the container.
      Fragment fragment = transaction.findFragmentByTag("OctopusHomeFragment");
      final OctopusHomeFragment newFragment = OctopusHomeFragment.newInstance();

      if (fragment == null) {
         final FragmentTransaction ft = transaction.beginTransaction();
         ft.add(containerId, newFragment, "OctopusHomeFragment");

         ft.commit();
      }
   }

   public void registerCallbacks(Application application) {
      application.registerActivityLifecycleCallbacks(AppVisibilityMonitor.getInstance());
      PaymentLibFacade.INSTANCE.registerLifecycleCallback(application);
   }

   public void checkInstallReference(final Context context) {
      // The referrer check runs only while preferences mark this as the app's first start.
      if (PreferenceUtility.isAppFirstTimeStared(context)) {
         new GooglePlayInstallReference().checkGooglePlayInstallReference(context);
      }
   }
}
