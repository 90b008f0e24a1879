/*
 * Process-wide entry point that sets up networking, the device id and the Room database once, then
 * hands out the database, API executor, stored user and sync calls. init must run before
 * getInstance, which otherwise throws IllegalStateException. During init, the tenant key saved in
 * preferences is compared with the app's current one, and a change clears the auth token and all
 * tables. Which sync call is returned depends on the home screen preference at call time.
 */
package com.galnonix.oip.dataprovider;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.galnonix.android.networking.ApiExecutor;
import com.galnonix.android.networking.CronetInfoProvider;
import com.galnonix.android.networking.NetworkManager;
import com.galnonix.android.networking.mock.ApiMockedHttpManager;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.dataprovider.network.authorization.DeviceIdGenerator;
import com.galnonix.oip.dataprovider.network.base.RequestBase;
import com.galnonix.oip.dataprovider.network.executor.sync.BaseSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.sync.InfluencerSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.sync.OctopusSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.request.chat.RequestChatBase;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.subscription.PushOperationCallback;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.dataprovider.util.TenantAppUtility;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;

/**
 * This is main model  provider. It should be used to retrieve data from Octopus database or initialize network calls.
 */
public class DataProvider {
    public static final String DEV_NAME = "Test User";
    public static final String DEV_MDN = "15555550100";
    public static final String DEV_EMAIL = "test.user@mail.example";
    public static final String DEV_GENDER = "Male";
    public static final String DEV_DATE_OF_BIRTH = "13.04.1983";
    public static final String DEV_PHOTO_URI = "http://a.espncdn.com/combiner/i?img=/i/headshots/nba/players/full/2585616.png&w=350&h=254";

    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep an activity or other short-lived context.
     */
    private Context applicationContext;
    private ApiExecutor apiExecutor;
    /**
     * Volatile so that the unlocked null checks in init and getInstance see the value written
     * under the lock.
     */
    private static volatile DataProvider instance;

    private DataProvider(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    /**
     * Builds the API executor, sets the base URLs and checks the tenant key, then creates the
     * device id and opens the database singleton.
     */
    private void setupData() {
        networkSetup(applicationContext);
        new DeviceIdGenerator(applicationContext).createDeviceId();
        OctopusDatabase.getInstance(applicationContext);
    }

    public static void init(Context context) {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from building two instances. Later calls do nothing, even when given a different
        // context.
        if (instance == null) {
            synchronized (DataProvider.class) {
                if (instance == null) {
                    instance = new DataProvider(context);
                    instance.setupData();
                }
            }
        }
    }

    public static DataProvider getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DataProvider is not initialized");
        }
        return instance;
    }

    public void cleanupGeneratedData() {
        // Empties every table on the calling thread; the async variant hands the same work to
        // TaskExecutor2.execute.
        getDatabase().clearAllTables();
    }

    public void cleanupGeneratedDataAsync() {
        TaskExecutor2.execute(() -> cleanupGeneratedData());
    }

    public OctopusDatabase getDatabase() {
        return OctopusDatabase.getInstance(applicationContext);
    }

    private void networkSetup(Context context) {
        initializeNetwork(context);
        RequestBase.setBaseUrl(ServerConfig.instance.getOctopusServerAddress());
        RequestChatBase.setBaseUrl(ServerConfig.instance.getChatServerAddress());
        setupTenantKey(context);
    }

    private void setupTenantKey(Context context) {
        String tenantKey = PreferenceUtility.getTenantKey(context);
        // An empty stored key means there was no earlier tenant, so nothing is cleared. A stored
        // key that differs from the current tenant's key shows a toast, blanks the auth token and
        // clears all tables in the background.
        if (!TextUtils.isEmpty(tenantKey)) {
            if (!tenantKey.equals(TenantAppUtility.INSTANCE.getTenantKey())) {
                UiUtils.showToast(context, AppResources.StringResources.uat_tenant_changed);
                //Invalidate token here
                PreferenceUtility.setAuthTokenKey(context, "");
                cleanupGeneratedDataAsync();
            }
        }
        // Runs in every case, so the next start compares against the current tenant.
        PreferenceUtility.setTenantKey(context, TenantAppUtility.INSTANCE.getTenantKey());
    }

    private void initializeNetwork(Context context) {
        CronetInfoProvider cronetInfoProvider = buildCronetInfoProvider(context);
        NetworkManager.NetworkInitialization initialization = new NetworkManager.NetworkInitialization(context, cronetInfoProvider);
        apiExecutor = new NetworkManager(initialization);
    }

    private CronetInfoProvider buildCronetInfoProvider(Context context) {
        return new CronetInfoProvider.Builder()
                .disableStetho()
                .build();
    }

    public Context getApplicationContext() {
        return this.applicationContext;
    }

    @VisibleForTesting
    public User generateUser() {
        // Fills a user with the fixed DEV_ sample values and writes it to preferences, where
        // getUserDataFromPreferences reads it back.
        User user = new User();
        user.setName(DEV_NAME);
        user.setPhoneNumber(DEV_MDN);
        user.setEmail(DEV_EMAIL);
        user.setGender(DEV_GENDER);
        user.setDateOfBirth(DEV_DATE_OF_BIRTH);
        user.setUserPhotoUri(DEV_PHOTO_URI);

        user.saveToPreferences(applicationContext);

        return user;
    }

    @NonNull
    public User getUserDataFromPreferences() {
        User user = new User();
        user.initFromPreferences(applicationContext);
        return user;

    }

    public ApiExecutor getApiExecutor() {
        return apiExecutor;
    }

    @VisibleForTesting
    public ApiMockedHttpManager initMockedApiExecutor() {
        // Replaces the executor built during init; the cast relies on getMockedExecutor returning
        // an ApiMockedHttpManager.
        apiExecutor = NetworkManager.getMockedExecutor();
        return (ApiMockedHttpManager)apiExecutor;
    }

    public BaseSyncNetworkCall getSyncNetworkCall() {
        // The simple home screen preference is read on each call, so a changed setting takes
        // effect on the next sync; this overload passes a null callback.
        if (PreferenceUtility.isSimpleHomeScreen(applicationContext))
            return new InfluencerSyncNetworkCall(null);
        else
            return new OctopusSyncNetworkCall(null);
    }

    public BaseSyncNetworkCall getSyncNetworkCall(PushOperationCallback callback) {
        if (PreferenceUtility.isSimpleHomeScreen(applicationContext))
            return new InfluencerSyncNetworkCall(callback);
        else
            return new OctopusSyncNetworkCall(callback);
    }
}
