/*
 * Detects and talks to a separate partner app whose package name and chat action string come from
 * app resources. ApplicationUtility uses isPartnerAppInstalled to turn in-app subscriptions off.
 * isPartnerChatAvailable should be checked before openPartnerChat, because openPartnerChat starts
 * the activity without checking that anything handles the action.
 */
package com.galnonix.oip.dataprovider.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.galnonix.oip.AppResources;

import java.util.List;

public final class PartnerAppUtility {
    /**
     * Extra key under which openPartnerChat passes the chat uid to the partner app.
     */
    private static String predefinedChatUid = "predefined_chat_uid";
    public static final PartnerAppUtility INSTANCE = new PartnerAppUtility();

    private PartnerAppUtility() {
    }

    public final boolean isPartnerAppInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether the lookup succeeds matters: the returned info is discarded, and a
            // missing package shows up as NameNotFoundException.
            packageManager.getPackageInfo(
                    context.getString(AppResources.StringResources.partner_package_name),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public final boolean isPartnerChatAvailable(Context context) {
        final Intent partnerChatIntent = new Intent(context.getString(AppResources.StringResources.partner_open_chat_action));
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(partnerChatIntent, 0);
        return !apps.isEmpty();
    }

    public final void openPartnerChat(Context context, String uid) {
        final Intent partnerChatIntent = new Intent(context.getString(AppResources.StringResources.partner_open_chat_action));
        partnerChatIntent.putExtra(predefinedChatUid, uid);
        context.startActivity(partnerChatIntent);
    }
}
