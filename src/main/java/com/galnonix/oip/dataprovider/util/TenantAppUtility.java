/*
 * Chooses the tenant key: a fixed key from resources when the UAT package is installed on the
 * device, otherwise the key held by ServerConfig. getTenantKey caches the installed check in a
 * static field, so the check runs once per process.
 */
package com.galnonix.oip.dataprovider.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.DataProvider;

public final class TenantAppUtility {
    public static final TenantAppUtility INSTANCE = new TenantAppUtility();
    /**
     * Stays null until getTenantKey first runs. isUATAppInstalled never reads or writes it,
     * because its local variable of the same name shadows it.
     */
    private static Boolean isUAT;

    private TenantAppUtility() {
    }

    public final boolean isUATAppInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean isUAT = true;
        try {
            packageManager.getPackageInfo(
                    context.getString(AppResources.StringResources.uat_tenant_key_package_name),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isUAT = false;
        }

        return isUAT;
    }

    public final String getTenantKey() {
        Context context = DataProvider.getInstance().getApplicationContext();
        if (isUAT == null) {
            isUAT = isUATAppInstalled(context);
        }

        if (isUAT) {
            return context.getString(AppResources.StringResources.uat_fixed_tenant_key);
        } else {
            return ServerConfig.instance.getTenantKey();
        }
    }
}
