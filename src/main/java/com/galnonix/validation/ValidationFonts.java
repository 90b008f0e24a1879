/*
 * Copies resource ids from the validation library's R into nested classes named like R's own:
 * anim, color, dimen, drawable, id, layout and string. As a result, ValidationFonts.string.cancel
 * and R.string.cancel are the same int. Only the ids listed here can be reached this way; any
 * other resource still goes through R directly. Each field stops compiling if its resource is
 * renamed or removed.
 */
package com.galnonix.validation;

/** The validation library's resource table (R) under the name the permission screens use. */
public final class ValidationFonts {
    /**
     * Private constructor, because the class only carries constants.
     */
    private ValidationFonts() {
    }

    /**
     * A fade pair: one in animation and one out animation.
     */
    public static final class anim {
        public static final int fadein = R.anim.fadein;
        public static final int fadeout = R.anim.fadeout;
    }

    /**
     * Two icon colors, one for the selected state and one for the unselected state.
     */
    public static final class color {
        public static final int permission_selected_icon = R.color.permission_selected_icon;
        public static final int permission_unselected_icon = R.color.permission_unselected_icon;
    }

    /**
     * Dot padding and the two dot sizes, selected and unselected, plus the welcome logo's size and
     * right padding. All of these are R.dimen ids, not pixel values, so they must be resolved
     * through the resources before use.
     */
    public static final class dimen {
        public static final int permission_dots_padding = R.dimen.permission_dots_padding;
        public static final int permission_dots_selected_size = R.dimen.permission_dots_selected_size;
        public static final int permission_dots_unselected_size = R.dimen.permission_dots_unselected_size;
        public static final int permission_welcome_logo_right_padding = R.dimen.permission_welcome_logo_right_padding;
        public static final int permission_welcome_logo_size = R.dimen.permission_welcome_logo_size;
    }

    /**
     * A single drawable id, named background just as in R.
     */
    public static final class drawable {
        public static final int background = R.drawable.background;
    }

    /**
     * View ids whose names mix camelCase and snake_case, because each one copies its R.id name
     * letter for letter.
     */
    public static final class id {
        public static final int arrow_left = R.id.arrow_left;
        public static final int arrow_right = R.id.arrow_right;
        public static final int confirmTextView = R.id.confirmTextView;
        public static final int forwardIconFont = R.id.forwardIconFont;
        public static final int permissionExplanationIcon = R.id.permissionExplanationIcon;
        public static final int permissionFragmentContainer = R.id.permissionFragmentContainer;
        public static final int permissionViewPagerIndicatorLayout = R.id.permissionViewPagerIndicatorLayout;
        public static final int permissionsExplanationDescription = R.id.permissionsExplanationDescription;
        public static final int permissionsExplanationName = R.id.permissionsExplanationName;
        public static final int permissionsLogoContainer = R.id.permissionsLogoContainer;
        public static final int permissionsViewPager = R.id.permissionsViewPager;
        public static final int rootView = R.id.rootView;
        public static final int titleTextView = R.id.titleTextView;
        public static final int whyTextView = R.id.whyTextView;
    }

    /**
     * Layout ids for the permission activity, its welcome and explanation fragments, and one
     * explanation list item.
     */
    public static final class layout {
        public static final int permission_activity = R.layout.permission_activity;
        public static final int permission_welcome_fragment = R.layout.permission_welcome_fragment;
        public static final int permissions_explained_fragment = R.layout.permissions_explained_fragment;
        public static final int permissions_explanation_item = R.layout.permissions_explanation_item;
    }

    /**
     * String ids for dialog texts and buttons; each value is an R.string id to pass to getString.
     */
    public static final class string {
        public static final int cancel = R.string.cancel;
        public static final int go_to_app_settings = R.string.go_to_app_settings;
        public static final int icon_octopus = R.string.icon_octopus;
        public static final int permission_needed_dialog_body = R.string.permission_needed_dialog_body;
        public static final int permission_needed_dialog_body_go_to_app_settings = R.string.permission_needed_dialog_body_go_to_app_settings;
        public static final int permission_needed_dialog_title = R.string.permission_needed_dialog_title;
        public static final int permission_ok_button = R.string.permission_ok_button;
        public static final int permission_write_settings_dialog_body = R.string.permission_write_settings_dialog_body;
        public static final int would_you_like_to_enjoy_the_best_has_to_offer = R.string.would_you_like_to_enjoy_the_best_has_to_offer;
    }
}
