/*
 * Maps a loyalty program's type between its text key and an integer code, and gives a localized
 * title and description for it. A type built from a key keeps that key, while one built from a
 * code derives the key from the code. Equality and hashing use only the code.
 */
package com.galnonix.oip.database.entity.custom;

import android.content.Context;

import androidx.room.ColumnInfo;

import com.galnonix.oip.AppResources;

public class LoyaltyType {
    /**
     * Stored under the column named type; 0 marks an unrecognized key.
     */
    @ColumnInfo(name = "type")
    private int type;

    private String key;

    public LoyaltyType(String key) {
        // Switching on a null key throws NullPointerException. Any key not listed maps to code 0
        // but is still stored, so getKey returns it unchanged: "coins" gives code 0 and key
        // "coins".
        switch (key) {
            case "stamps":
                this.type = 1;
                break;
            case "points-system":
                this.type = 2;
                break;
            case "gamification":
                this.type = 3;
                break;
            case "advanced":
                this.type = 4;
                break;
            case "default":
                this.type = -1;
                break;
            case "xsell-upsell":
                this.type = -3;
                break;
            case "generic":
                this.type = -2;
                break;
            default:
                this.type = 0;
                break;
        }
        this.key = key;
    }

    /**
     * Leaves key null, so getKey derives it from the code: new LoyaltyType(-2).getKey() returns
     * "generic".
     */
    public LoyaltyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * A key passed to the constructor wins over the code mapping. Any unlisted code gives null
     * here.
     */
    public String getKey() {

        if (key != null)
            return key;

        switch (type) {
            case 1:
                return "stamps";
            case 2:
                return "points-system";
            case 3:
                return "gamification";
            case 4:
                return "advanced";
            case -1:
                return "default";
            case -3:
                return "xsell-upsell";
            case -2:
                return "generic";
            default:
                return null;
        }
    }

    public String getTitle(Context context) {
        // Only codes 1 to 4 have their own title; 0 and the negative codes all fall back to the
        // unknown string, and getDescription does the same.
        switch (type) {
            case 1:
                return context.getString(AppResources.StringResources.loyalty_type_stamps_title);
            case 2:
                return context.getString(AppResources.StringResources.loyalty_type_points_title);
            case 3:
                return context.getString(AppResources.StringResources.loyalty_type_gamification_title);
            case 4:
                return context.getString(AppResources.StringResources.loyalty_type_advanced_title);
            default:
                return context.getString(AppResources.StringResources.loyalty_type_unknown);
        }
    }

    public String getDescription(Context context) {
        switch (type) {
            case 1:
                return context.getString(AppResources.StringResources.loyalty_type_stamps_description);
            case 2:
                return context.getString(AppResources.StringResources.loyalty_type_points_description);
            case 3:
                return context.getString(AppResources.StringResources.loyalty_type_gamification_description);
            case 4:
                return context.getString(AppResources.StringResources.loyalty_type_advanced_description);
            default:
                return context.getString(AppResources.StringResources.loyalty_type_unknown);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        LoyaltyType that = (LoyaltyType) obj;
        // Compares codes only, so two types built from different unlisted keys, both code 0, are
        // equal even though their getKey results differ.
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Hashes the code alone, consistent with equals.
        return type;
    }
}
