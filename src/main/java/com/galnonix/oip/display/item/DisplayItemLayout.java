/*
 * Maps a numeric display item type to the layout resource that renders it. The constructor
 * resolves the layout once and keeps it, and getLayoutRes returns that stored value. Several types
 * share one layout, such as list_item_card or base_item_horizontal_list.
 */
package com.galnonix.oip.display.item;

import androidx.annotation.LayoutRes;

import com.galnonix.oip.AppResources;

public class DisplayItemLayout {

    @LayoutRes
    private int layoutRes;

    private int type;

    /**
     * An unknown type throws here, so an invalid type fails when the object is created rather than
     * when its layout is used.
     */
    public DisplayItemLayout(int type) {
        this.type = type;
        this.layoutRes = resolveLayout(type);
    }

    /**
     * The numbers 8, 16 and 17 are absent, as are 0, anything below 1 and anything above 39, so
     * all of them fall to the default branch.
     */
    private static int resolveLayout(int type) {
        switch (type) {
            case 1:
                return AppResources.Layout2.list_item_card;
            case 2:
                return AppResources.Layout2.base_item_horizontal_list;
            case 3:
                return AppResources.Layout2.channel_footer_item;
            case 4:
                return AppResources.Layout2.channel_header_item;
            case 5:
                return AppResources.Layout2.follow_chat_item;
            case 6:
                return AppResources.Layout2.list_item_card;
            case 7:
                return AppResources.Layout2.base_item_horizontal_list;
            case 9:
                return AppResources.Layout2.list_item_card;
            case 10:
                return AppResources.Layout2.list_item_card;
            case 11:
                return AppResources.Layout2.list_item_card;
            case 12:
                return AppResources.Layout2.list_item_card;
            case 13:
                return AppResources.Layout2.list_item_card;
            case 14:
                return AppResources.Layout2.base_item_horizontal_list;
            case 15:
                return AppResources.Layout2.list_item_card;
            case 18:
                return AppResources.Layout2.display_item_spotlight;
            case 19:
                return AppResources.Layout2.base_loyalty_card;
            case 20:
                return AppResources.Layout2.item_earn_points;
            case 21:
                return AppResources.Layout2.base_loyalty_card;
            case 22:
                return AppResources.Layout2.base_item_horizontal_list;
            case 23:
                return AppResources.Layout2.base_loyalty_card;
            case 24:
                return AppResources.Layout2.base_loyalty_card;
            case 25:
                return AppResources.Layout2.item_view_all;
            case 26:
                return AppResources.Layout2.progress_bar_circular;
            case 27:
                return AppResources.Layout2.home_buttons_grid;
            case 28:
                return AppResources.Layout2.base_item_vertical_list;
            case 29:
                return AppResources.Layout2.my_places_item;
            case 30:
                return AppResources.Layout2.base_item_vertical_list;
            case 31:
                return AppResources.Layout2.list_item_stylized_channel_card;
            case 32:
                return AppResources.Layout2.home_loyalty_header;
            case 33:
                return AppResources.Layout2.item_point_card;
            case 34:
                return AppResources.Layout2.home_chat_bot_button;
            case 35:
                return AppResources.Layout2.bot_preview_item;
            case 36:
                return AppResources.Layout2.home_one_on_one_session_button;
            case 37:
                return AppResources.Layout2.dialog_my_media;
            case 38:
                return AppResources.Layout2.base_item_vertical_list;
            case 39:
                return AppResources.Layout2.home_horizontal_chat_layout;
            default:
                throw new IllegalArgumentException("You must define a new DisplayItemType");
        }
    }

    /**
     * Fixed at construction; the type is not read again.
     */
    @LayoutRes
    public int getLayoutRes() {
        return layoutRes;
    }
}
