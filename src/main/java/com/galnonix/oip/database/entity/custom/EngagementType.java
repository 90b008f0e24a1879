/*
 * Wraps an integer engagement type code and turns it into a localized label. A code comes either
 * straight from an int or from a data-type string matched in the String constructor. The many
 * getters all return that same code, and equals, hashCode and getId work from it alone. getLabel
 * maps the code to a string resource for display.
 */
package com.galnonix.oip.database.entity.custom;

import android.content.Context;

import androidx.room.ColumnInfo;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.contract.Identifiable;

public class EngagementType implements Identifiable {
    /**
     * Named codes; the String constructor and getLabel also use the unnamed codes 0, 1, 5, 7 and
     * 12 as literals.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_WALLPAPER = 2;
    public static final int TYPE_STICKER = 3;
    public static final int TYPE_COUPON = 6;
    public static final int TYPE_COMMUNITY = 11;
    public static final int TYPE_BOT_CUSTOMER_SERVICE = 13;
    public static final int TYPE_POINT_ACTIVITY_PROMO = 15;
    public static final int TYPE_POST = 16;
    public static final int TYPE_LIVE_STREAM = 17;
    public static final int TYPE_STORY = 18;

    /**
     * Room maps this to the type column.
     */
    @ColumnInfo(name = "type")
    private int code;

    public EngagementType(int code) {
        this.code = code;
    }

    public EngagementType(String fcmDataType) {
        // A null string gives TYPE_UNKNOWN (-1), which is distinct from code 0, the code every
        // unrecognized string gets.
        if (null == fcmDataType) {
            code = TYPE_UNKNOWN;
        } else {
            switch (fcmDataType) {
                case "chat":
                    code = TYPE_COMMUNITY;
                    break;
                case "message":
                    code = 12;
                    break;
                case "promo":
                    code = 1;
                    break;
                case "points":
                    code = TYPE_POINT_ACTIVITY_PROMO;
                    break;
                case "coupon":
                    code = TYPE_COUPON;
                    break;
                case "bot_customer_service":
                    code = TYPE_BOT_CUSTOMER_SERVICE;
                    break;
                case "content_wallpaper":
                    code = TYPE_WALLPAPER;
                    break;
                case "content_sticker_pack":
                    code = TYPE_STICKER;
                    break;
                case "content_ringtones":
                    code = 5;
                    break;
                case "post":
                    code = TYPE_POST;
                    break;
                case "live_stream":
                    code = TYPE_LIVE_STREAM;
                    break;
                case "story":
                    code = TYPE_STORY;
                    break;
                // Matching is exact and case-sensitive, so "Coupon" and "content" both land here
                // and yield 0, whereas "coupon" gives 6 and "content_ringtones" gives 5.
                case "content":
                default:
                    code = 0;
                    break;
            }
        }
    }

    // The chat and launcher screens read the code under these names.

    public int getType() {
        return code;
    }

    public int getSubType() {
        return code;
    }

    public int getDisplayType() {
        return code;
    }

    public int getTypeId() {
        return code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Two types are equal only when their classes match exactly and their codes match, so hashCode
     * can simply be the code.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return code == ((EngagementType) obj).code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    /**
     * Only codes 1, 2, 3, 5, 6, 7, 16, 17 and 18 get their own resource. Every other code,
     * including -1, 0, 11, 12, 13 and 15, gets the unknown label; e.g. new EngagementType("chat")
     * yields 11 and so the unknown label.
     */
    public String getLabel(Context context) {
        int resourceIdForLabel;
        switch (code) {
            case 1:
                resourceIdForLabel = AppResources.StringResources.engagement_type_promo_plural;
                break;
            case TYPE_WALLPAPER:
                resourceIdForLabel = AppResources.StringResources.engagement_type_wallpaper_plural;
                break;
            case TYPE_STICKER:
                resourceIdForLabel = AppResources.StringResources.engagement_type_sticker_plural;
                break;
            case 5:
                resourceIdForLabel = AppResources.StringResources.engagement_type_ringtone_plural;
                break;
            case TYPE_COUPON:
                resourceIdForLabel = AppResources.StringResources.engagement_type_coupon_plural;
                break;
            case 7:
                resourceIdForLabel = AppResources.StringResources.engagement_type_loyalty;
                break;
            case TYPE_POST:
                resourceIdForLabel = AppResources.StringResources.post;
                break;
            case TYPE_LIVE_STREAM:
                resourceIdForLabel = AppResources.StringResources.live_stream;
                break;
            case TYPE_STORY:
                resourceIdForLabel = AppResources.StringResources.story;
                break;
            default:
                resourceIdForLabel = AppResources.StringResources.engagement_type_unknown_plural;
                break;
        }
        return context.getString(resourceIdForLabel);
    }

    @Override
    public int getId() {
        return code;
    }

    /**
     * Compares ids only, so an EngagementType counts as the same as an Identifiable of any other
     * class whose getId returns the same code.
     */
    @Override
    public boolean isSameAs(Identifiable other) {
        return getId() == other.getId();
    }

    /**
     * Every instance returns the same key, so the key never tells two types apart; identity rests
     * on getId.
     */
    @Override
    public String getKey() {
        return "";
    }
}
