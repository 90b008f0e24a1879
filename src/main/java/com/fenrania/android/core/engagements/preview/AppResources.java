/*
 * Re-exposes the preview library's generated R identifiers as int constants grouped by kind:
 * colors, drawables, view ids, layouts, strings and styles. Several groups overlap. ColorRes and
 * Drawable hold only entries that ColorRes2 and Drawable2 also hold, and a name found in two
 * groups takes the same R field in both. Each constant names its R field directly, so renaming or
 * removing a resource breaks the build here until the matching line is changed.
 */
package com.fenrania.android.core.engagements.preview;

/** The preview library's resource table (R) under the name its callers use. */
public final class AppResources {
    /**
     * The private constructor leaves no way to create an instance from outside the class; only the
     * static nested groups are used.
     */
    private AppResources() {
    }

    /**
     * Two of the five colors in ColorRes2, read from the same R fields. Either group gives the
     * same id for how_to_earn_text_color and text_button_primary_oip.
     */
    public static final class ColorRes {
        public static final int how_to_earn_text_color = R.color.how_to_earn_text_color;
        public static final int text_button_primary_oip = R.color.text_button_primary_oip;
    }

    /**
     * Full color set, each entry mapped one to one from R.color. It is a superset of ColorRes, so
     * a new color added only here is unreachable through ColorRes.
     */
    public static final class ColorRes2 {
        public static final int how_to_earn_text_color = R.color.how_to_earn_text_color;
        public static final int icon_primary_color_oip = R.color.icon_primary_color_oip;
        public static final int progress_bar_light = R.color.progress_bar_light;
        public static final int status_bar_color_oip = R.color.status_bar_color_oip;
        public static final int text_button_primary_oip = R.color.text_button_primary_oip;
    }

    /**
     * Only the two rounded action-button backgrounds, both repeated in Drawable2 with identical
     * values.
     */
    public static final class Drawable {
        public static final int button_primary_action_rounded = R.drawable.button_primary_action_rounded;
        public static final int button_secondary_action_rounded = R.drawable.button_secondary_action_rounded;
    }

    /**
     * All six drawables, including the disabled-button background, the placeholders and the
     * watermark that Drawable lacks.
     */
    public static final class Drawable2 {
        public static final int banner_placeholder = R.drawable.banner_placeholder;
        public static final int button_disabled_rounded = R.drawable.button_disabled_rounded;
        public static final int button_primary_action_rounded = R.drawable.button_primary_action_rounded;
        public static final int button_secondary_action_rounded = R.drawable.button_secondary_action_rounded;
        public static final int octopus_watermark = R.drawable.octopus_watermark;
        public static final int watermarked_placeholder = R.drawable.watermarked_placeholder;
    }

    /**
     * View ids from the preview layouts, one per R.id entry. Each constant keeps R's spelling,
     * both camel case and snake case, so the name here matches the name in the layout XML.
     */
    public static final class Id {
        public static final int actionButtonsContainer = R.id.actionButtonsContainer;
        public static final int actionTextView = R.id.actionTextView;
        public static final int bonusPointsView = R.id.bonusPointsView;
        public static final int buttonActivate = R.id.buttonActivate;
        public static final int buttonPlay = R.id.buttonPlay;
        public static final int descriptionTextView = R.id.descriptionTextView;
        public static final int displayCodeRecyclerView = R.id.displayCodeRecyclerView;
        public static final int downloadButtonBackground = R.id.downloadButtonBackground;
        public static final int enter_pin_id = R.id.enter_pin_id;
        public static final int expirationDateView = R.id.expirationDateView;
        public static final int fragmentHolder = R.id.fragmentHolder;
        public static final int iconBack = R.id.iconBack;
        public static final int iconLock = R.id.iconLock;
        public static final int iconQrCode = R.id.iconQrCode;
        public static final int imageCarousel = R.id.imageCarousel;
        public static final int imageHeader = R.id.imageHeader;
        public static final int imageViewAvailableIcon = R.id.imageViewAvailableIcon;
        public static final int imageViewBanner = R.id.imageViewBanner;
        public static final int imageViewDownloaded = R.id.imageViewDownloaded;
        public static final int imageViewHourglass = R.id.imageViewHourglass;
        public static final int imageViewQrCode = R.id.imageViewQrCode;
        public static final int moreInfoButton = R.id.moreInfoButton;
        public static final int needMorePointsTextView = R.id.needMorePointsTextView;
        public static final int previewImageView = R.id.previewImageView;
        public static final int priceTextView = R.id.priceTextView;
        public static final int progressBar = R.id.progressBar;
        public static final int qrCodeDescription = R.id.qrCodeDescription;
        public static final int qrCodeTitle = R.id.qrCodeTitle;
        public static final int qrImageView = R.id.qrImageView;
        public static final int qr_code_item_tag = R.id.qr_code_item_tag;
        public static final int redeemLayout = R.id.redeemLayout;
        public static final int textCardDescription = R.id.textCardDescription;
        public static final int textCardTitle = R.id.textCardTitle;
        public static final int textViewQrCodeInfo = R.id.textViewQrCodeInfo;
        public static final int textViewShortCode = R.id.textViewShortCode;
        public static final int textViewStartDate = R.id.textViewStartDate;
        public static final int textViewTime = R.id.textViewTime;
        public static final int textViewTitle = R.id.textViewTitle;
        public static final int thumbnailImageView = R.id.thumbnailImageView;
        public static final int titleTextView = R.id.titleTextView;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbarTitle = R.id.toolbarTitle;
        public static final int watermark = R.id.watermark;
    }

    /**
     * Three layouts, none of them repeated in Layout2, so callers need both groups to reach all
     * ten.
     */
    public static final class Layout {
        public static final int activity_display_qrcode = R.layout.activity_display_qrcode;
        public static final int activity_qrpreview = R.layout.activity_qrpreview;
        public static final int qr_code_grid_view_item = R.layout.qr_code_grid_view_item;
    }

    /**
     * Seven layouts, all different from those in Layout.
     */
    public static final class Layout2 {
        public static final int activity_engagement = R.layout.activity_engagement;
        public static final int content_preview_activity = R.layout.content_preview_activity;
        public static final int fragment_coupon_redeem = R.layout.fragment_coupon_redeem;
        public static final int fragment_engagement_details = R.layout.fragment_engagement_details;
        public static final int fragment_promo = R.layout.fragment_promo;
        public static final int redeem_layout_qr_code = R.layout.redeem_layout_qr_code;
        public static final int redeem_layout_self_destruct = R.layout.redeem_layout_self_destruct;
    }

    /**
     * ResourceStrings, String and StringRes2 all read from R.string but share no name, so which
     * group to use depends only on which string is needed.
     */
    public static final class ResourceStrings {
        public static final int auto_activated = R.string.auto_activated;
        public static final int bonus_points_title_promo = R.string.bonus_points_title_promo;
        public static final int buy_status = R.string.buy_status;
        public static final int collect = R.string.collect;
        public static final int countdown_timer = R.string.countdown_timer;
        public static final int coupon_are_you_sure = R.string.coupon_are_you_sure;
        public static final int coupon_self_destruct_warning = R.string.coupon_self_destruct_warning;
        public static final int download_status = R.string.download_status;
        public static final int expired = R.string.expired;
        public static final int how_to_earn = R.string.how_to_earn;
        public static final int more_info = R.string.more_info;
        public static final int promo_tooltip = R.string.promo_tooltip;
        public static final int redeem = R.string.redeem;
        public static final int redeem_coupon_dialog_title = R.string.redeem_coupon_dialog_title;
        public static final int set = R.string.set;
        public static final int show_code = R.string.show_code;
        public static final int show_coupon_dialog_title = R.string.show_coupon_dialog_title;
        public static final int show_now = R.string.show_now;
    }

    /**
     * Inside AppResources this nested class hides java.lang.String, so any code added to
     * AppResources that needs text must write java.lang.String. Outside, callers reach it as
     * AppResources.String.
     */
    public static final class String {
        public static final int confirm = R.string.confirm;
        public static final int enter_pin = R.string.enter_pin;
        public static final int follow_param = R.string.follow_param;
        public static final int icon_lock_close = R.string.icon_lock_close;
        public static final int icon_lock_open = R.string.icon_lock_open;
        public static final int please_enter_pin_to_unlock_screen = R.string.please_enter_pin_to_unlock_screen;
        public static final int set_pin = R.string.set_pin;
        public static final int unlock_screen = R.string.unlock_screen;
        public static final int valid_pin = R.string.valid_pin;
    }

    /**
     * Five R.string entries, none repeated in ResourceStrings or String.
     */
    public static final class StringRes2 {
        public static final int available = R.string.available;
        public static final int bonus_points_title_content = R.string.bonus_points_title_content;
        public static final int need_more_points = R.string.need_more_points;
        public static final int points_available = R.string.points_available;
        public static final int points_not_available = R.string.points_not_available;
    }

    /**
     * R turns each dot in a style's name into an underscore, so a style declared with dots appears
     * here with underscores.
     */
    public static final class Style {
        public static final int AppTheme_OctopusBaseAlertDialog = R.style.AppTheme_OctopusBaseAlertDialog;
        public static final int EditTextOctopus = R.style.EditTextOctopus;
    }
}
