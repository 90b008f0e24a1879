/*
 * Application start-up that configures server endpoints and identifiers from string resources
 * before initialising the SDK and its helpers. ServerConfig is filled first, then OipSdk is
 * initialised, logging is set up through LoggingInitializer and the context is validated by
 * StartupChecker. Finally OipSdk registers its application callbacks and checks the install
 * reference. OipSdk.getInstance is called only after OipSdk.initialize, and ShowcaseActivity later
 * compares ServerConfig's application UID with a stored one, so the configuration has to be
 * complete here.
 */
package com.galnonix.oip.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.galnonix.oip.OipSdk;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.app.startup.StartupChecker;
import com.fenrania.influencer.aylenmilla.enduser.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShowcaseApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ServerConfig serverConfig = ServerConfig.instance;
        String serverUrl = this.getString(R.string.server_url);
        // These Kotlin null checks throw, naming the resource, if a lookup returns null, so
        // configure never receives a null value.
        Intrinsics.checkExpressionValueIsNotNull(serverUrl, "getString(R.string.server_url)");
        String chatServerUrl = this.getString(R.string.chat_server_url);
        Intrinsics.checkExpressionValueIsNotNull(chatServerUrl, "getString(R.string.chat_server_url)");
        String signalingServer = this.getString(R.string.signaling_server);
        Intrinsics.checkExpressionValueIsNotNull(signalingServer, "getString(R.string.signaling_server)");
        String eCommerceUrl = this.getString(R.string.e_commerce_url);
        Intrinsics.checkExpressionValueIsNotNull(eCommerceUrl, "getString(R.string.e_commerce_url)");
        String paymentServer = this.getString(R.string.payment_server);
        Intrinsics.checkExpressionValueIsNotNull(paymentServer, "getString(R.string.payment_server)");
        String tenantKey = this.getString(R.string.server_tenant_key);
        Intrinsics.checkExpressionValueIsNotNull(tenantKey, "getString(R.string.server_tenant_key)");
        String applicationUid = this.getString(R.string.server_application_uid);
        Intrinsics.checkExpressionValueIsNotNull(applicationUid, "getString(R.string.server_application_uid)");
        String partnerAppUid = this.getString(R.string.partner_app_uid);
        Intrinsics.checkExpressionValueIsNotNull(partnerAppUid, "getString(R.string.partner_app_uid)");
        String partnerWebUrl = this.getString(R.string.partner_web_url);
        Intrinsics.checkExpressionValueIsNotNull(partnerWebUrl, "getString(R.string.partner_web_url)");
        String shareChannelLinkFormat = this.getString(R.string.share_channel_link_format);
        Intrinsics.checkExpressionValueIsNotNull(shareChannelLinkFormat, "getString(R.string.share_channel_link_format)");
        // The ten values are passed by position, so their order here must match the parameter
        // order of configure.
        serverConfig.configure(serverUrl, chatServerUrl, signalingServer, eCommerceUrl, paymentServer, tenantKey, applicationUid, partnerAppUid, partnerWebUrl, shareChannelLinkFormat);
        OipSdk.initialize(this.getApplicationContext());
        LoggingInitializer loggingInitializer = new LoggingInitializer();
        Context context = (Context)this;
        // Logging is set up after SDK initialisation and before the startup check, so
        // StartupChecker and the callbacks registered below run with Logger already configured.
        loggingInitializer.initialize(context);
        (new StartupChecker()).validateContext(context);
        OipSdk.getInstance().registerCallbacks((Application)this);
        OipSdk.getInstance().checkInstallReference(context);
    }
}
