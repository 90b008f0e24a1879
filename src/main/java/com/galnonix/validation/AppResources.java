/*
 * Copies resource ids of the validation library's R into int constants grouped by resource type,
 * so callers write AppResources.IdRes.usernameEditText instead of R.id.usernameEditText. Each
 * field holds the same int as the R entry it copies. Types with many entries are split across two
 * classes, such as IdRes and IdRes2, or LayoutRes and LayoutRes2. Field names repeat the resource
 * names exactly, spelling included, so renaming or deleting a resource stops this file from
 * compiling until the field is changed to match.
 */
package com.galnonix.validation;

/** The validation library's resource table (R) under the name its callers use. */
public final class AppResources {
    /**
     * Private so the holder is never instantiated; only the nested constants are meant to be used.
     */
    private AppResources() {
    }

    /**
     * Left and right slide animations, each side with an in resource and an out resource.
     */
    public static final class AnimRes {
        public static final int slide_left_in = R.anim.slide_left_in;
        public static final int slide_left_out = R.anim.slide_left_out;
        public static final int slide_right_in = R.anim.slide_right_in;
        public static final int slide_right_out = R.anim.slide_right_out;
    }

    /**
     * Two boolean resources; their values live in the resource files, so changing them needs no
     * code change here.
     */
    public static final class BoolRes {
        public static final int social_networks_sing_in_enabled = R.bool.social_networks_sing_in_enabled;
        public static final int welcome_screen_display_footer_image = R.bool.welcome_screen_display_footer_image;
    }

    /**
     * Three color ids; like every field here, each is an R.color id to resolve through the
     * resources, not a color value.
     */
    public static final class ColorRes {
        public static final int error_oip = R.color.error_oip;
        public static final int icon_primary_color_oip = R.color.icon_primary_color_oip;
        public static final int text_white_semi_transparent = R.color.text_white_semi_transparent;
    }

    /**
     * Navigation button size and padding, plus solid_alpha and transparent_alpha. All four are
     * declared as dimension resources, so they are looked up through R.dimen like the sizes.
     */
    public static final class DimenRes {
        public static final int navigation_button_size = R.dimen.navigation_button_size;
        public static final int navigation_buttons_padding = R.dimen.navigation_buttons_padding;
        public static final int solid_alpha = R.dimen.solid_alpha;
        public static final int transparent_alpha = R.dimen.transparent_alpha;
    }

    /**
     * The only drawable exposed here; any other drawable must still be reached through R.
     */
    public static final class DrawableRes {
        public static final int welcome_screen_app_logo = R.drawable.welcome_screen_app_logo;
    }

    /**
     * First half of the view ids. validationCircleProgressBar is also in IdRes2, and both fields
     * copy R.id.validationCircleProgressBar, so they hold the same value and either one can be
     * used.
     */
    public static final class IdRes {
        public static final int appNameTextView = R.id.appNameTextView;
        public static final int errorMessageTextView = R.id.errorMessageTextView;
        public static final int fragmentHolder = R.id.fragmentHolder;
        public static final int lockIconFont = R.id.lockIconFont;
        public static final int numberKeyboardContainer = R.id.numberKeyboardContainer;
        public static final int phoneNumberTextView = R.id.phoneNumberTextView;
        public static final int resendSmsTextView = R.id.resendSmsTextView;
        public static final int usernameAvatarIconFont = R.id.usernameAvatarIconFont;
        public static final int usernameDividerView = R.id.usernameDividerView;
        public static final int usernameEditText = R.id.usernameEditText;
        public static final int validationCircleProgressBar = R.id.validationCircleProgressBar;
        public static final int validationCodeEditText = R.id.validationCodeEditText;
        public static final int validationDividerView = R.id.validationDividerView;
        public static final int validationMessageTextView = R.id.validationMessageTextView;
        public static final int validationProgressBar = R.id.validationProgressBar;
        public static final int welcomeTextView = R.id.welcomeTextView;
    }

    /**
     * Second half of the view ids: dial pad keys and button rows, password fields and labels, and
     * the views that lead back to login.
     */
    public static final class IdRes2 {
        public static final int backToLogin = R.id.backToLogin;
        public static final int buttonsRowDeleteZeroOk = R.id.buttonsRowDeleteZeroOk;
        public static final int buttonsRowStarZeroHash = R.id.buttonsRowStarZeroHash;
        public static final int dialpadButton1 = R.id.dialpadButton1;
        public static final int dialpadButton2 = R.id.dialpadButton2;
        public static final int dialpadButton3 = R.id.dialpadButton3;
        public static final int dialpadButton4 = R.id.dialpadButton4;
        public static final int dialpadButton5 = R.id.dialpadButton5;
        public static final int dialpadButton6 = R.id.dialpadButton6;
        public static final int dialpadButton7 = R.id.dialpadButton7;
        public static final int dialpadButton8 = R.id.dialpadButton8;
        public static final int dialpadButton9 = R.id.dialpadButton9;
        public static final int dialpadButtonDelete = R.id.dialpadButtonDelete;
        public static final int dialpadButtonHash = R.id.dialpadButtonHash;
        public static final int dialpadButtonOk = R.id.dialpadButtonOk;
        public static final int dialpadButtonStar = R.id.dialpadButtonStar;
        public static final int dialpadButtonZero = R.id.dialpadButtonZero;
        public static final int dialpadButtonZeroDeleteOk = R.id.dialpadButtonZeroDeleteOk;
        public static final int goBackToLogIn = R.id.goBackToLogIn;
        public static final int iconOk = R.id.iconOk;
        public static final int iconTogglePasswordVisibility = R.id.iconTogglePasswordVisibility;
        public static final int newPasswordButton = R.id.newPasswordButton;
        public static final int passwordDivider = R.id.passwordDivider;
        public static final int passwordEditText = R.id.passwordEditText;
        public static final int passwordLabel = R.id.passwordLabel;
        public static final int repeatPasswordDivider = R.id.repeatPasswordDivider;
        public static final int repeatPasswordEditText = R.id.repeatPasswordEditText;
        public static final int repeatPasswordLabel = R.id.repeatPasswordLabel;
        public static final int validationCircleProgressBar = R.id.validationCircleProgressBar;
    }

    /**
     * Layout ids are split over two classes like the view ids; every entry is a plain R.layout
     * value, and each can be inflated the same way.
     */
    public static final class LayoutRes {
        public static final int username_fragment = R.layout.username_fragment;
        public static final int validation_fragment = R.layout.validation_fragment;
        public static final int welcome_fragment = R.layout.welcome_fragment;
    }

    /**
     * Three more layouts, following the same copy-from-R rule as LayoutRes.
     */
    public static final class LayoutRes2 {
        public static final int new_password_email_fragment = R.layout.new_password_email_fragment;
        public static final int number_keyboard_fragment = R.layout.number_keyboard_fragment;
        public static final int password_reset_confirmation_fragment = R.layout.password_reset_confirmation_fragment;
    }

    /**
     * String ids; a caller passes each one to getString to get text, since the field holds the id
     * and not the text itself.
     */
    public static final class StringRes {
        public static final int app_name = R.string.app_name;
        public static final int icon_nav_back_arrow = R.string.icon_nav_back_arrow;
        public static final int sms_didt_arrived = R.string.sms_didt_arrived;
        public static final int validation_we_have_sent_sms = R.string.validation_we_have_sent_sms;
    }

    /**
     * The password-visibility icon strings and the sign-up error messages, kept apart from
     * StringRes.
     */
    public static final class StringRes2 {
        public static final int ic_visibility = R.string.ic_visibility;
        public static final int ic_visibility_off = R.string.ic_visibility_off;
        public static final int sign_up_input_error_password = R.string.sign_up_input_error_password;
        public static final int sign_up_input_error_repeat_password = R.string.sign_up_input_error_repeat_password;
        public static final int sign_up_server_error = R.string.sign_up_server_error;
    }
}
