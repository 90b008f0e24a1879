/*
 * Holds the values CtsSdk.initialize reads at startup: the app name, notification icon and color
 * that become notification settings, and the signed-in user. It is a value class whose equals,
 * hashCode and toString each cover all five fields, so two instances built from the same arguments
 * compare equal.
 */
package com.galnonix.messaging.cts;

import com.galnonix.ctsmessaging.base.user.CtsUser;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CtsConfiguration {
    private String appName;
    private int notificationIcon;

    private int notificationIconColor;

    /**
     * May be null; a null user adds 0 to the hash, and two null users compare equal through
     * Intrinsics.areEqual.
     */
    private CtsUser currentUser;

    /**
     * Has no getter; it is read only by equals, hashCode and toString.
     */
    private boolean shouldDisplayChatSubtitle;

    public final String getAppName() {
        return this.appName;
    }

    public final int getNotificationIcon() {
        return this.notificationIcon;
    }

    public final int getNotificationIconColor() {
        return this.notificationIconColor;
    }

    public final CtsUser getCurrentUser() {
        return this.currentUser;
    }

    public CtsConfiguration(String appName, int notificationIcon, int notificationIconColor, CtsUser currentUser, boolean shouldDisplayChatSubtitle) {
        super();
        this.appName = appName;
        this.notificationIcon = notificationIcon;
        this.notificationIconColor = notificationIconColor;
        this.currentUser = currentUser;
        this.shouldDisplayChatSubtitle = shouldDisplayChatSubtitle;
    }

    // Defaults shouldDisplayChatSubtitle to false when bit 0x10 of the mask is set
    public CtsConfiguration(String appName, int notificationIcon, int notificationIconColor, CtsUser currentUser, boolean shouldDisplayChatSubtitle, int mask, DefaultConstructorMarker marker) {
        // With mask 0x10 the passed value is ignored and false is stored; with mask 0 the passed
        // value is kept; other bits change nothing here.
        this(appName, notificationIcon, notificationIconColor, currentUser, (mask & 0x10) != 0 ? false : shouldDisplayChatSubtitle);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CtsConfiguration) {
                CtsConfiguration other = (CtsConfiguration) o;
                // Fields are compared in declaration order and the check stops at the first
                // mismatch; Intrinsics.areEqual lets null names or null users match each other.
                if (Intrinsics.areEqual(this.appName, other.appName) && this.notificationIcon == other.notificationIcon && this.notificationIconColor == other.notificationIconColor && Intrinsics.areEqual(this.currentUser, other.currentUser) && this.shouldDisplayChatSubtitle == other.shouldDisplayChatSubtitle) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int currentUserHash = 0;
        int appNameHash;
        if (this.appName != null) {
            appNameHash = this.appName.hashCode();
        } else {
            appNameHash = 0;
        }

        if (this.currentUser != null) {
            currentUserHash = this.currentUser.hashCode();
        }

        int subtitleHash = this.shouldDisplayChatSubtitle ? 1 : 0;

        // Standard 31-multiplier fold in field order, wrapping silently on int overflow: appName
        // null, icon 1, color 2, user null, subtitle true gives ((1*31+2)*31+0)*31+1 = 31714.
        return ((((appNameHash * 31 + notificationIcon) * 31 + notificationIconColor) * 31 + currentUserHash) * 31) + subtitleHash;
    }

    public String toString() {
        return "CtsConfiguration(appName=" + appName + ", notificationIcon=" + this.notificationIcon + ", notificationIconColor=" + this.notificationIconColor + ", currentUser=" + this.currentUser + ", shouldDisplayChatSubtitle=" + this.shouldDisplayChatSubtitle + ")";
    }
}
