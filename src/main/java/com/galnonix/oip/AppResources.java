/*
 * Gathers resource ids from the app's R into nested holder classes, with one or more holders for
 * each resource type, so other code can refer to them through these names. Each field is a static
 * final int copied from R when its holder class is first loaded. It therefore equals the R id and
 * is used the same way: it is handed to Resources, a Context or a view, which looks up the value
 * for the current configuration. Several holders of one type repeat an entry. Both copies hold the
 * same id, so either can be used and they compare equal.
 */
package com.galnonix.oip;

/**
 * The main app's resource tables under the names its code uses (several spellings per type); each
 * entry points at R.
 */
public final class AppResources {

    /**
     * The outer class has no instances. Its nested holders have only static fields and are reached
     * by class name.
     */
    private AppResources() {
    }

    /**
     * An array resource id. Resources.getStringArray, getIntArray or obtainTypedArray reads it,
     * and which call fits depends on what the array's items are.
     */
    public static final class ArrayResources {
        public static final int sentences = R.array.sentences;
    }

    /**
     * Boolean resource ids, read at run time with Resources.getBoolean. The value returned can
     * differ between resource configurations, such as a values folder with qualifiers, while the
     * id stays the same.
     */
    public static final class AppBools {
        public static final int activate_session_when_sending_message = R.bool.activate_session_when_sending_message;
        public static final int disable_earn_points_screen_filters = R.bool.disable_earn_points_screen_filters;
        public static final int enable_call_library = R.bool.enable_call_library;
        public static final int enable_discover_screen_pull_to_refresh = R.bool.enable_discover_screen_pull_to_refresh;
        public static final int enable_dismiss_notifications_on_swipe = R.bool.enable_dismiss_notifications_on_swipe;
        public static final int enable_ecommerce = R.bool.enable_ecommerce;
        public static final int enable_ecommerce_in_home_screen = R.bool.enable_ecommerce_in_home_screen;
        public static final int enable_location_services = R.bool.enable_location_services;
        public static final int enable_push_logging = R.bool.enable_push_logging;
        public static final int enable_simple_home_screen = R.bool.enable_simple_home_screen;
        public static final int enable_story_feature = R.bool.enable_story_feature;
        public static final int exclude_followed_channel_for_new_channels_sync = R.bool.exclude_followed_channel_for_new_channels_sync;
        public static final int home_screen_display_loyalty_header = R.bool.home_screen_display_loyalty_header;
        public static final int how_to_earn_enable_spend_button = R.bool.how_to_earn_enable_spend_button;
        public static final int influnecer_force_open_flutter_screen = R.bool.influnecer_force_open_flutter_screen;
        public static final int is_in_app_purchases_enabled = R.bool.is_in_app_purchases_enabled;
        public static final int is_status_bar_info_dark = R.bool.is_status_bar_info_dark;
        public static final int loyalty_display_end_date = R.bool.loyalty_display_end_date;
        public static final int move_about_icon_to_social_networks = R.bool.move_about_icon_to_social_networks;
        public static final int remove_qr_scan_from_loyalty_details = R.bool.remove_qr_scan_from_loyalty_details;
        public static final int should_send_analytics = R.bool.should_send_analytics;
        public static final int show_my_channel_before_new_channels = R.bool.show_my_channel_before_new_channels;
        public static final int show_update_profile_dialog = R.bool.show_update_profile_dialog;
        public static final int show_video_call_icons_in_chat = R.bool.show_video_call_icons_in_chat;
    }

    /**
     * A single color id kept apart from ColorResources and color. Inside AppResources the simple
     * name Color means this class, so android.graphics.Color has to be written out in full here.
     */
    public static final class Color {
        public static final int primary_oip = R.color.primary_oip;
    }

    /**
     * Color ids, turned into an ARGB int by ContextCompat.getColor. If an id names a selector,
     * getColor gives that selector's default color, and getColorStateList gives the whole list.
     * Three entries, navigation_back_button, status_bar_color_oip and text_secondary_color_oip,
     * appear again in the lowercase color holder with the same values.
     */
    public static final class ColorResources {
        public static final int active_page_indicator_tutorial_color = R.color.active_page_indicator_tutorial_color;
        public static final int button_primary_color_oip = R.color.button_primary_color_oip;
        public static final int channel_card_flat_follow_button_text_color = R.color.channel_card_flat_follow_button_text_color;
        public static final int inactive_page_indicator_tutorial_color = R.color.inactive_page_indicator_tutorial_color;
        public static final int navigation_back_button = R.color.navigation_back_button;
        public static final int static_how_to_earn_title_text_color = R.color.static_how_to_earn_title_text_color;
        public static final int static_how_to_earn_title_text_highlighted_color = R.color.static_how_to_earn_title_text_highlighted_color;
        public static final int status_bar_color_oip = R.color.status_bar_color_oip;
        public static final int swipe_to_refresh_color = R.color.swipe_to_refresh_color;
        public static final int text_how_to_earn_color_oip = R.color.text_how_to_earn_color_oip;
        public static final int text_secondary_color_oip = R.color.text_secondary_color_oip;
        public static final int text_toolbar_color_oip = R.color.text_toolbar_color_oip;
        public static final int white_oip = R.color.white_oip;
    }

    /**
     * A lowercase holder next to Color. The two Java names differ only in case, so
     * AppResources.Color and AppResources.color are separate classes, and each reference must use
     * the exact case.
     */
    public static final class color {
        public static final int navigation_back_button = R.color.navigation_back_button;
        public static final int status_bar_color_oip = R.color.status_bar_color_oip;
        public static final int text_secondary_color_oip = R.color.text_secondary_color_oip;
    }

    public static final class DimenResources {
        public static final int active_page_indicator_tutorial_size = R.dimen.active_page_indicator_tutorial_size;
        public static final int base_vertical_grid_margin = R.dimen.base_vertical_grid_margin;
        public static final int card_item_elevation = R.dimen.card_item_elevation;
        public static final int channel_details_item_bottom_padding = R.dimen.channel_details_item_bottom_padding;
        public static final int channel_vertical_list_right_card_padding = R.dimen.channel_vertical_list_right_card_padding;
        public static final int chat_bot_item_answer_layout_padding = R.dimen.chat_bot_item_answer_layout_padding;
        public static final int details_vertical_spacing = R.dimen.details_vertical_spacing;
        public static final int filter_tags_vertical_list_padding = R.dimen.filter_tags_vertical_list_padding;
        public static final int footer_image_size_social_icon = R.dimen.footer_image_size_social_icon;
        public static final int inactive_page_indicator_tutorial_size = R.dimen.inactive_page_indicator_tutorial_size;
        public static final int live_icon_padding_start = R.dimen.live_icon_padding_start;
        public static final int location_channel_icon_size = R.dimen.location_channel_icon_size;
        public static final int map_activity_markers_edge_padding = R.dimen.map_activity_markers_edge_padding;
        public static final int material_margin_average = R.dimen.material_margin_average;
        public static final int material_margin_large = R.dimen.material_margin_large;
        public static final int multi_video_messages_play_button_size = R.dimen.multi_video_messages_play_button_size;
        public static final int multi_video_messages_play_button_text_size = R.dimen.multi_video_messages_play_button_text_size;
        public static final int my_media_icon_spacing = R.dimen.my_media_icon_spacing;
        public static final int no_margin = R.dimen.no_margin;
        public static final int notification_icon_size = R.dimen.notification_icon_size;
        public static final int promo_message_content_item_size = R.dimen.promo_message_content_item_size;
        public static final int single_channel_card_item_right_padding = R.dimen.single_channel_card_item_right_padding;
        public static final int tooltip_y_margin_my_id = R.dimen.tooltip_y_margin_my_id;
        public static final int tooltip_y_margin_toolbar = R.dimen.tooltip_y_margin_toolbar;
    }

    /**
     * Holds one dimension id that DimenResources does not have; the two holders share no entries.
     */
    public static final class dimen {
        public static final int points_list_item_spacing = R.dimen.points_list_item_spacing;
    }

    /**
     * Drawable ids, read with ContextCompat.getDrawable or set with ImageView.setImageResource.
     * Drawables loaded from one id share their constant state, so a drawable needs mutate() before
     * it is tinted on its own. Both entries appear again in Drawable2.
     */
    public static final class Drawable {
        public static final int button_disabled_rounded = R.drawable.button_disabled_rounded;
        public static final int button_secondary_action_rounded = R.drawable.button_secondary_action_rounded;
        public static final int button_tertiary_action_rounded = R.drawable.button_tertiary_action_rounded;
        public static final int ic_default_profile = R.drawable.ic_default_profile;
        public static final int octopus_icon_gray = R.drawable.octopus_icon_gray;
    }

    /**
     * A second drawable holder. It repeats both of Drawable's entries, so
     * Drawable.ic_default_profile == Drawable2.ic_default_profile is true.
     */
    public static final class Drawable2 {
        public static final int audio_icon_round = R.drawable.audio_icon_round;
        public static final int banner_placeholder = R.drawable.banner_placeholder;
        public static final int bot_active = R.drawable.bot_active;
        public static final int bot_inactive = R.drawable.bot_inactive;
        public static final int channel_chat = R.drawable.channel_chat;
        public static final int channel_livestream = R.drawable.channel_livestream;
        public static final int channel_notifications = R.drawable.channel_notifications;
        public static final int ic_about = R.drawable.ic_about;
        public static final int ic_arrow_back = R.drawable.ic_arrow_back;
        public static final int ic_comments = R.drawable.ic_comments;
        public static final int ic_default_profile = R.drawable.ic_default_profile;
        public static final int ic_feed = R.drawable.ic_feed;
        public static final int ic_story = R.drawable.ic_story;
        public static final int icon_clear = R.drawable.icon_clear;
        public static final int icon_notification = R.drawable.icon_notification;
        public static final int list_item_divider = R.drawable.list_item_divider;
        public static final int octopus_icon_gray = R.drawable.octopus_icon_gray;
        public static final int ringtone_in_chat = R.drawable.ringtone_in_chat;
        public static final int shops = R.drawable.shops;
        public static final int tutorial_first_page_image = R.drawable.tutorial_first_page_image;
        public static final int tutorial_second_page_image = R.drawable.tutorial_second_page_image;
        public static final int tutorial_third_page_image = R.drawable.tutorial_third_page_image;
        public static final int watermarked_placeholder = R.drawable.watermarked_placeholder;
    }

    /**
     * A third drawable holder, whose entries appear in neither Drawable nor Drawable2.
     */
    public static final class DrawableResources {
        public static final int ic_facebook = R.drawable.ic_facebook;
        public static final int ic_info = R.drawable.ic_info;
        public static final int ic_instagram = R.drawable.ic_instagram;
        public static final int ic_location = R.drawable.ic_location;
        public static final int ic_pinterest = R.drawable.ic_pinterest;
        public static final int ic_twitter = R.drawable.ic_twitter;
        public static final int ic_web = R.drawable.ic_web;
        public static final int ic_youtube = R.drawable.ic_youtube;
        public static final int phone = R.drawable.phone;
    }

    /**
     * Font ids. ResourcesCompat.getFont turns each into a Typeface on every supported platform
     * version, while Resources.getFont exists only from API 26.
     */
    public static final class Font {
        public static final int octostamps = R.font.octostamps;
        public static final int oip_icons = R.font.oip_icons;
    }

    /**
     * View and menu item ids. findViewById takes them, and a value from View.getId or
     * MenuItem.getItemId can be compared with them. One id can belong to many views, because every
     * layout that declares the same id name gets the same value. The numbers are generated at
     * build time, so a saved number may not match after an update.
     */
    public static final class Id {
        public static final int action_bots = R.id.action_bots;
        public static final int action_scan = R.id.action_scan;
        public static final int itemDisableNotifications = R.id.itemDisableNotifications;
        public static final int itemEnableNotifications = R.id.itemEnableNotifications;
        public static final int itemScan = R.id.itemScan;
        public static final int itemShare = R.id.itemShare;
        public static final int itemUnfollow = R.id.itemUnfollow;
        public static final int availableToSpendValueTextView = R.id.availableToSpendValueTextView;
        public static final int botAnalyticsButton = R.id.botAnalyticsButton;
        public static final int botImageView = R.id.botImageView;
        public static final int botTextView = R.id.botTextView;
        public static final int bot_view_transparent_black = R.id.bot_view_transparent_black;
        public static final int buttonAction = R.id.buttonAction;
        public static final int buttonChannelFollow = R.id.buttonChannelFollow;
        public static final int buttonChannelFollowDone = R.id.buttonChannelFollowDone;
        public static final int buttonCollectEarn = R.id.buttonCollectEarn;
        public static final int buttonFollow = R.id.buttonFollow;
        public static final int buttonLicense = R.id.buttonLicense;
        public static final int buttonLockedOverlay = R.id.buttonLockedOverlay;
        public static final int buttonPlay = R.id.buttonPlay;
        public static final int buttonScan = R.id.buttonScan;
        public static final int buttonSpend = R.id.buttonSpend;
        public static final int buttonTitle = R.id.buttonTitle;
        public static final int buttonsRecycler = R.id.buttonsRecycler;
        public static final int call_audio = R.id.call_audio;
        public static final int cardContainer = R.id.cardContainer;
        public static final int channelButtonImageView = R.id.channelButtonImageView;
        public static final int channelButtonTitleTextView = R.id.channelButtonTitleTextView;
        public static final int chatButton = R.id.chatButton;
        public static final int chat_bot_answers_recycler_view = R.id.chat_bot_answers_recycler_view;
        public static final int chat_bot_container = R.id.chat_bot_container;
        public static final int chat_bot_recycler_view = R.id.chat_bot_recycler_view;
        public static final int circleImageViewNewDot = R.id.circleImageViewNewDot;
        public static final int compose_message_fragment = R.id.compose_message_fragment;
        public static final int contentCountTextView = R.id.contentCountTextView;
        public static final int contentItemImageView = R.id.contentItemImageView;
        public static final int contentPlayButton = R.id.contentPlayButton;
        public static final int couponsListContainer = R.id.couponsListContainer;
        public static final int emptyIcon = R.id.emptyIcon;
        public static final int expirationDateView = R.id.expirationDateView;
        public static final int filterLabel = R.id.filterLabel;
        public static final int filterLayout = R.id.filterLayout;
        public static final int filterTagsList = R.id.filterTagsList;
        public static final int filterTextList = R.id.filterTextList;
        public static final int finisTutorialButton = R.id.finisTutorialButton;
        public static final int firstPageIndicator = R.id.firstPageIndicator;
        /**
         * The lowercase id holder has this entry again with the same value.
         */
        public static final int fragmentHolder = R.id.fragmentHolder;
        public static final int horizontalLinearLayout = R.id.horizontalLinearLayout;
        public static final int howToEarnFilterLayout = R.id.howToEarnFilterLayout;
        public static final int howToEarnInfoTextView = R.id.howToEarnInfoTextView;
        public static final int howToEarnTitle = R.id.howToEarnTitle;
        public static final int iconEngagementState = R.id.iconEngagementState;
        public static final int iconNumberOfFollowers = R.id.iconNumberOfFollowers;
        public static final int iconQrCode = R.id.iconQrCode;
        public static final int iconToggleNumberVisibility = R.id.iconToggleNumberVisibility;
        public static final int imageCardThumbnail = R.id.imageCardThumbnail;
        public static final int imageCarousel = R.id.imageCarousel;
        public static final int imageViewBanner = R.id.imageViewBanner;
        public static final int imageViewLogo = R.id.imageViewLogo;
        public static final int imageViewMyPlacesLogo = R.id.imageViewMyPlacesLogo;
        public static final int imageViewNotificationIcon = R.id.imageViewNotificationIcon;
        public static final int imageViewProfile = R.id.imageViewProfile;
        public static final int imageViewQrCode = R.id.imageViewQrCode;
        public static final int imagesRecycler = R.id.imagesRecycler;
        public static final int imagesViewPager = R.id.imagesViewPager;
        public static final int itemListVertical = R.id.itemListVertical;
        public static final int labelSubscription = R.id.labelSubscription;
        public static final int layoutCardFooter = R.id.layoutCardFooter;
        public static final int layoutCardImage = R.id.layoutCardImage;
        public static final int layoutChannelFooter = R.id.layoutChannelFooter;
        public static final int layoutChannelFooterSocial = R.id.layoutChannelFooterSocial;
        public static final int layoutEmptyList = R.id.layoutEmptyList;
        public static final int layoutFragmentContainer = R.id.layoutFragmentContainer;
        public static final int layoutLockedOverlay = R.id.layoutLockedOverlay;
        public static final int layoutMyMediaSocial = R.id.layoutMyMediaSocial;
        public static final int layout_follow_button_holder = R.id.layout_follow_button_holder;
        public static final int levelBadgeTextView = R.id.levelBadgeTextView;
        public static final int levelImageView = R.id.levelImageView;
        public static final int levelNameTextView = R.id.levelNameTextView;
        public static final int levelRangeTextView = R.id.levelRangeTextView;
        public static final int levelsRecyclerView = R.id.levelsRecyclerView;
        public static final int listHorizontal = R.id.listHorizontal;
        public static final int listVertical = R.id.listVertical;
        public static final int liveButton = R.id.liveButton;
        public static final int liveButtonIcon = R.id.liveButtonIcon;
        public static final int liveButtonLabel = R.id.liveButtonLabel;
        public static final int loadingBar = R.id.loadingBar;
        public static final int lockedChannelIcon = R.id.lockedChannelIcon;
        public static final int lockedChannelOverlay = R.id.lockedChannelOverlay;
        public static final int loyaltyLevelsConstraintLayout = R.id.loyaltyLevelsConstraintLayout;
        public static final int map = R.id.map;
        public static final int message_list_and_universal_additional_container_holder = R.id.message_list_and_universal_additional_container_holder;
        public static final int newDotImageView = R.id.newDotImageView;
        public static final int newNotificationDot = R.id.newNotificationDot;
        public static final int notificationList = R.id.notificationList;
        public static final int one_way_chat_text_view = R.id.one_way_chat_text_view;
        public static final int pageIndicator = R.id.pageIndicator;
        public static final int partnerNameAndFollowersSeparator = R.id.partnerNameAndFollowersSeparator;
        public static final int progressBar = R.id.progressBar;
        public static final int rootContainer = R.id.rootContainer;
        public static final int rootView = R.id.rootView;
        public static final int secondPageIndicator = R.id.secondPageIndicator;
        public static final int shopButton = R.id.shopButton;
        public static final int spinnerFilter = R.id.spinnerFilter;
        public static final int subscribeNowButton = R.id.subscribeNowButton;
        public static final int subscribeYear = R.id.subscribeYear;
        public static final int subscriptionBanner = R.id.subscriptionBanner;
        public static final int subscriptionInfluencerName = R.id.subscriptionInfluencerName;
        public static final int subscriptionLegalText = R.id.subscriptionLegalText;
        public static final int subscriptionLoadingLayout = R.id.subscriptionLoadingLayout;
        public static final int subscriptionSubTitle = R.id.subscriptionSubTitle;
        public static final int subscriptionTitle = R.id.subscriptionTitle;
        public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
        public static final int tabLayout = R.id.tabLayout;
        public static final int textCardTitle = R.id.textCardTitle;
        public static final int textDescription = R.id.textDescription;
        public static final int textNotificationHeader = R.id.textNotificationHeader;
        public static final int textNumberOfFollowers = R.id.textNumberOfFollowers;
        public static final int textPartner = R.id.textPartner;
        public static final int textPartnerName = R.id.textPartnerName;
        public static final int textViewChannelName = R.id.textViewChannelName;
        public static final int textViewDescription = R.id.textViewDescription;
        public static final int textViewFilterName = R.id.textViewFilterName;
        public static final int textViewLevelPointsName = R.id.textViewLevelPointsName;
        public static final int textViewMyPlacesDescription = R.id.textViewMyPlacesDescription;
        public static final int textViewMyPlacesTitle = R.id.textViewMyPlacesTitle;
        public static final int textViewName = R.id.textViewName;
        public static final int textViewNotificationDescription = R.id.textViewNotificationDescription;
        public static final int textViewNotificationTime = R.id.textViewNotificationTime;
        public static final int textViewNotificationTitle = R.id.textViewNotificationTitle;
        public static final int textViewNumber = R.id.textViewNumber;
        public static final int textViewPrice = R.id.textViewPrice;
        public static final int textViewTermsOfService = R.id.textViewTermsOfService;
        public static final int textViewTitle = R.id.textViewTitle;
        public static final int thirdPageIndicator = R.id.thirdPageIndicator;
        public static final int thumbsTabLayout = R.id.thumbsTabLayout;
        public static final int titleLayout = R.id.titleLayout;
        public static final int toolbar = R.id.toolbar;
        public static final int totalCollectedValueTextView = R.id.totalCollectedValueTextView;
        public static final int tutorialPageImageView = R.id.tutorialPageImageView;
        public static final int tutorialPageTextView = R.id.tutorialPageTextView;
        public static final int tutorialPageTitleTextView = R.id.tutorialPageTitleTextView;
        public static final int tutorialPageVideoView = R.id.tutorialPageVideoView;
        public static final int tutorialViewPager = R.id.tutorialViewPager;
        public static final int updateButton = R.id.updateButton;
        public static final int video_call = R.id.video_call;
        public static final int viewAllTextView = R.id.viewAllTextView;
        public static final int viewPagerFragments = R.id.viewPagerFragments;
    }

    /**
     * More view ids. toolbar repeats Id.toolbar and has the same value.
     */
    public static final class IdResources {
        public static final int genderFemale = R.id.genderFemale;
        public static final int genderMale = R.id.genderMale;
        public static final int profileChooseImage = R.id.profileChooseImage;
        public static final int profileDataLayout = R.id.profileDataLayout;
        public static final int profileImagePreview = R.id.profileImagePreview;
        public static final int toolbar = R.id.toolbar;
    }

    /**
     * A lowercase id holder. fragmentHolder and toolbar repeat entries of Id, and toolbar also
     * repeats IdResources.toolbar; all of these copies have equal values.
     */
    public static final class id {
        public static final int fragmentHolder = R.id.fragmentHolder;
        public static final int headerImageProfile = R.id.headerImageProfile;
        public static final int iconProfileType = R.id.iconProfileType;
        public static final int infoAboutNextLevelText = R.id.infoAboutNextLevelText;
        public static final int layoutDrawerHeader = R.id.layoutDrawerHeader;
        public static final int pointsHeaderTitle = R.id.pointsHeaderTitle;
        public static final int pointsLevel = R.id.pointsLevel;
        public static final int profileTextView = R.id.profileTextView;
        public static final int textProfileName = R.id.textProfileName;
        public static final int textProfileNumber = R.id.textProfileNumber;
        public static final int toolbar = R.id.toolbar;
        public static final int userPointsBalanceText = R.id.userPointsBalanceText;
    }

    /**
     * Integer resource ids, read with Resources.getInteger, which can give a different value per
     * configuration. Inside AppResources the simple name Integer means this nested class, so code
     * in this file that needs java.lang.Integer must write the name in full.
     */
    public static final class Integer {
        public static final int autofollow_max_time_delay = R.integer.autofollow_max_time_delay;
        public static final int autofollow_min_time_delay = R.integer.autofollow_min_time_delay;
        public static final int consecutive_sync_cool_down_time_in_seconds = R.integer.consecutive_sync_cool_down_time_in_seconds;
        public static final int info_section_max_columns = R.integer.info_section_max_columns;
        public static final int info_section_max_items = R.integer.info_section_max_items;
    }

    /**
     * Layout ids for LayoutInflater.inflate. MessageThreadFragment inflates its own layout this
     * way, with the container and attachToRoot false, so the root gets layout params from the
     * parent without being added to it. activity_details, activity_holding_fragment and the
     * drop-down item layout appear again in Layout2.
     */
    public static final class Layout {
        public static final int activity_details = R.layout.activity_details;
        public static final int activity_holding_fragment = R.layout.activity_holding_fragment;
        public static final int filter_spinner_drop_down_item_octopus = R.layout.filter_spinner_drop_down_item_octopus;
        public static final int fragment_loyalty_details = R.layout.fragment_loyalty_details;
        public static final int item_how_to_earn_filter = R.layout.item_how_to_earn_filter;
        public static final int sticker_image = R.layout.sticker_image;
        public static final int sticker_layout = R.layout.sticker_layout;
        public static final int stickers_grid = R.layout.stickers_grid;
        public static final int stickers_tab_thumbnail = R.layout.stickers_tab_thumbnail;
    }

    /**
     * A second layout holder. It repeats the three entries it shares with Layout, with the same
     * ids, and adds the rest.
     */
    public static final class Layout2 {
        public static final int activity_channel_about = R.layout.activity_channel_about;
        public static final int activity_channel_details = R.layout.activity_channel_details;
        public static final int activity_details = R.layout.activity_details;
        public static final int activity_details_toolbar = R.layout.activity_details_toolbar;
        public static final int activity_discover_tags = R.layout.activity_discover_tags;
        public static final int activity_filter_tags = R.layout.activity_filter_tags;
        public static final int activity_holding_fragment = R.layout.activity_holding_fragment;
        public static final int activity_how_to_earn_static = R.layout.activity_how_to_earn_static;
        public static final int activity_mandatory_update = R.layout.activity_mandatory_update;
        public static final int activity_maps = R.layout.activity_maps;
        public static final int activity_notifications = R.layout.activity_notifications;
        public static final int activity_octopus_home = R.layout.activity_octopus_home;
        public static final int activity_one_on_one_session = R.layout.activity_one_on_one_session;
        public static final int activity_payment_subscription = R.layout.activity_payment_subscription;
        public static final int base_item_horizontal_list = R.layout.base_item_horizontal_list;
        public static final int base_item_vertical_list = R.layout.base_item_vertical_list;
        public static final int base_loyalty_card = R.layout.base_loyalty_card;
        public static final int bot_preview_item = R.layout.bot_preview_item;
        public static final int channel_footer_item = R.layout.channel_footer_item;
        public static final int channel_header_item = R.layout.channel_header_item;
        public static final int chat_one_way_text_view = R.layout.chat_one_way_text_view;
        public static final int chat_select_bot_layout = R.layout.chat_select_bot_layout;
        public static final int dialog_my_media = R.layout.dialog_my_media;
        public static final int display_item_spotlight = R.layout.display_item_spotlight;
        public static final int empty_list_search = R.layout.empty_list_search;
        public static final int filter_spinner_drop_down_item_octopus = R.layout.filter_spinner_drop_down_item_octopus;
        public static final int filter_spinner_item_octopus = R.layout.filter_spinner_item_octopus;
        public static final int follow_chat_item = R.layout.follow_chat_item;
        public static final int fragment_my_id = R.layout.fragment_my_id;
        public static final int fragment_notification_list = R.layout.fragment_notification_list;
        public static final int fragment_octopus_home = R.layout.fragment_octopus_home;
        public static final int home_buttons_grid = R.layout.home_buttons_grid;
        public static final int home_chat_bot_button = R.layout.home_chat_bot_button;
        public static final int home_horizontal_chat_layout = R.layout.home_horizontal_chat_layout;
        public static final int home_loyalty_header = R.layout.home_loyalty_header;
        public static final int home_one_on_one_session_button = R.layout.home_one_on_one_session_button;
        public static final int image_view_circle_channel = R.layout.image_view_circle_channel;
        public static final int image_view_engagement_landscape = R.layout.image_view_engagement_landscape;
        public static final int image_view_engagement_portrait = R.layout.image_view_engagement_portrait;
        public static final int image_view_stickers = R.layout.image_view_stickers;
        public static final int item_card_promo_footer = R.layout.item_card_promo_footer;
        public static final int item_channel_details_button = R.layout.item_channel_details_button;
        public static final int item_coupon_filter = R.layout.item_coupon_filter;
        public static final int item_earn_points = R.layout.item_earn_points;
        public static final int item_notification = R.layout.item_notification;
        public static final int item_point_card = R.layout.item_point_card;
        public static final int item_view_all = R.layout.item_view_all;
        public static final int level_details_item = R.layout.level_details_item;
        public static final int light_progress_bar_circular = R.layout.light_progress_bar_circular;
        public static final int list_item_card = R.layout.list_item_card;
        public static final int list_item_card_channel_footer = R.layout.list_item_card_channel_footer;
        public static final int list_item_card_engagement_footer = R.layout.list_item_card_engagement_footer;
        public static final int list_item_stylized_channel_card = R.layout.list_item_stylized_channel_card;
        public static final int my_places_item = R.layout.my_places_item;
        public static final int progress_bar_circular = R.layout.progress_bar_circular;
        public static final int promo_card_image_layout = R.layout.promo_card_image_layout;
        public static final int promo_message_content_list_item = R.layout.promo_message_content_list_item;
        public static final int tutorial_activity = R.layout.tutorial_activity;
        public static final int tutorial_holder = R.layout.tutorial_holder;
        public static final int tutorial_page = R.layout.tutorial_page;
    }

    /**
     * A third layout holder, sharing no entry with Layout, Layout2 or the lowercase layout holder.
     */
    public static final class LayoutResources {
        public static final int activity_user_profile_octopus = R.layout.activity_user_profile_octopus;
        public static final int dialog_choose_gender = R.layout.dialog_choose_gender;
        public static final int fragment_user_profile = R.layout.fragment_user_profile;
    }

    /**
     * A lowercase layout holder whose entries appear in no other layout holder.
     */
    public static final class layout {
        public static final int activity_points = R.layout.activity_points;
        public static final int fragment_points = R.layout.fragment_points;
        public static final int item_user_profile = R.layout.item_user_profile;
    }

    /**
     * Menu resource ids, inflated into a Menu with MenuInflater.inflate, for instance in
     * onCreateOptionsMenu. A click on an item then arrives with that item's id from
     * MenuItem.getItemId.
     */
    public static final class AppMenus {
        public static final int activity_discover_tags = R.menu.activity_discover_tags;
        public static final int activity_loyalty_details = R.menu.activity_loyalty_details;
        public static final int activity_my_id = R.menu.activity_my_id;
        public static final int channel_details = R.menu.channel_details;
        public static final int chat_menu = R.menu.chat_menu;
    }

    /**
     * Plural ids, read with Resources.getQuantityString(id, quantity, args). The quantity picks
     * the language's form, and it fills the number in when it is also passed among the args. In
     * English, quantity 1 picks the one form and 3 picks the other form.
     */
    public static final class Plurals {
        public static final int hours_ago = R.plurals.hours_ago;
        public static final int label_filter_applied = R.plurals.label_filter_applied;
        public static final int minutes_ago = R.plurals.minutes_ago;
    }

    /**
     * One more plural id; this holder and Plurals share nothing.
     */
    public static final class plurals {
        public static final int info_about_next_level = R.plurals.info_about_next_level;
    }

    /**
     * String ids. Each entry is an int id, not the text: Context.getString or Resources.getString
     * gives the text for the current locale, and getString(id, args) formats it. Entries whose
     * names end in _key or _url are ids as well and yield no text until they are resolved this
     * way.
     */
    public static final class StringResources {
        public static final int about = R.string.about;
        public static final int actions = R.string.actions;
        public static final int all = R.string.all;
        public static final int app_google_play_prefix = R.string.app_google_play_prefix;
        public static final int app_http_link = R.string.app_http_link;
        public static final int app_name = R.string.app_name;
        public static final int auth_token_key = R.string.auth_token_key;
        public static final int available = R.string.available;
        public static final int cancel = R.string.cancel;
        public static final int cant_view_promo = R.string.cant_view_promo;
        public static final int category_more_channels = R.string.category_more_channels;
        public static final int category_my_channels = R.string.category_my_channels;
        public static final int category_new_channels = R.string.category_new_channels;
        public static final int channel_not_available = R.string.channel_not_available;
        public static final int channel_unavailable_at_this_moment = R.string.channel_unavailable_at_this_moment;
        public static final int channels = R.string.channels;
        /**
         * The lowercase string holder repeats this entry with the same id.
         */
        public static final int chat = R.string.chat;
        public static final int collect = R.string.collect;
        public static final int comment_wall_language_code = R.string.comment_wall_language_code;
        public static final int comments = R.string.comments;
        public static final int contents = R.string.contents;
        public static final int coupon_not_available = R.string.coupon_not_available;
        public static final int coupons = R.string.coupons;
        public static final int default_notification_channel_name = R.string.default_notification_channel_name;
        public static final int device_id_key = R.string.device_id_key;
        public static final int dialog_unavailable_channel_message = R.string.dialog_unavailable_channel_message;
        public static final int dialog_unavailable_channel_title = R.string.dialog_unavailable_channel_title;
        public static final int dialog_validity_title = R.string.dialog_validity_title;
        public static final int email = R.string.email;
        public static final int empty_name_warning = R.string.empty_name_warning;
        public static final int empty_search_text_tags = R.string.empty_search_text_tags;
        public static final int empty_search_title_tags = R.string.empty_search_title_tags;
        public static final int end_user_uid_key = R.string.end_user_uid_key;
        public static final int engagement_not_available = R.string.engagement_not_available;
        public static final int engagement_type_coupon_plural = R.string.engagement_type_coupon_plural;
        public static final int engagement_type_loyalty = R.string.engagement_type_loyalty;
        public static final int engagement_type_promo_plural = R.string.engagement_type_promo_plural;
        public static final int engagement_type_ringtone_plural = R.string.engagement_type_ringtone_plural;
        public static final int engagement_type_sticker_plural = R.string.engagement_type_sticker_plural;
        public static final int engagement_type_unknown_plural = R.string.engagement_type_unknown_plural;
        public static final int engagement_type_wallpaper_plural = R.string.engagement_type_wallpaper_plural;
        public static final int error_code_activation_pause = R.string.error_code_activation_pause;
        public static final int error_code_expired = R.string.error_code_expired;
        public static final int error_code_invalid_sms = R.string.error_code_invalid_sms;
        public static final int error_code_limit_description = R.string.error_code_limit_description;
        public static final int error_code_loyalty_activation_failed = R.string.error_code_loyalty_activation_failed;
        public static final int error_code_not_available = R.string.error_code_not_available;
        public static final int error_code_not_enough_points = R.string.error_code_not_enough_points;
        public static final int error_code_not_following = R.string.error_code_not_following;
        public static final int error_code_not_in_segment = R.string.error_code_not_in_segment;
        public static final int error_code_not_supported_package = R.string.error_code_not_supported_package;
        public static final int error_code_time_zone_problem = R.string.error_code_time_zone_problem;
        public static final int error_code_too_many_at_same_time = R.string.error_code_too_many_at_same_time;
        public static final int error_dialog_title = R.string.error_dialog_title;
        public static final int feed = R.string.feed;
        public static final int female = R.string.female;
        public static final int filter = R.string.filter;
        public static final int find_way_to_earn = R.string.find_way_to_earn;
        public static final int finish = R.string.finish;
        public static final int follow = R.string.follow;
        public static final int follow_channel_minimum_age = R.string.follow_channel_minimum_age;
        public static final int follow_channel_terms = R.string.follow_channel_terms;
        public static final int follow_channel_title = R.string.follow_channel_title;
        public static final int gender = R.string.gender;
        public static final int general_network_error = R.string.general_network_error;
        public static final int google_play_referrer_key = R.string.google_play_referrer_key;
        public static final int hint_enter_your_birthday = R.string.hint_enter_your_birthday;
        public static final int hint_enter_your_email = R.string.hint_enter_your_email;
        public static final int hint_enter_your_gender = R.string.hint_enter_your_gender;
        public static final int hint_enter_your_name = R.string.hint_enter_your_name;
        public static final int home_no_data_description = R.string.home_no_data_description;
        public static final int home_no_data_title = R.string.home_no_data_title;
        public static final int how_to_earn = R.string.how_to_earn;
        public static final int how_to_earn_empty_text = R.string.how_to_earn_empty_text;
        public static final int ic_birthday = R.string.ic_birthday;
        public static final int ic_face = R.string.ic_face;
        public static final int ic_mail = R.string.ic_mail;
        public static final int ic_phone = R.string.ic_phone;
        public static final int ic_profile = R.string.ic_profile;
        public static final int ic_visibility = R.string.ic_visibility;
        public static final int ic_visibility_off = R.string.ic_visibility_off;
        public static final int info = R.string.info;
        public static final int last_level_points_with_plus = R.string.last_level_points_with_plus;
        public static final int license_agreement_url = R.string.license_agreement_url;
        public static final int live = R.string.live;
        public static final int live_stream = R.string.live_stream;
        public static final int local_live_stream_notification_text = R.string.local_live_stream_notification_text;
        public static final int local_plan_live_stream_notification_text = R.string.local_plan_live_stream_notification_text;
        public static final int loyalty_no_longer_available = R.string.loyalty_no_longer_available;
        public static final int loyalty_stamps_finished_collecting = R.string.loyalty_stamps_finished_collecting;
        public static final int loyalty_type_advanced_description = R.string.loyalty_type_advanced_description;
        public static final int loyalty_type_advanced_title = R.string.loyalty_type_advanced_title;
        public static final int loyalty_type_gamification_description = R.string.loyalty_type_gamification_description;
        public static final int loyalty_type_gamification_title = R.string.loyalty_type_gamification_title;
        public static final int loyalty_type_points_description = R.string.loyalty_type_points_description;
        public static final int loyalty_type_points_title = R.string.loyalty_type_points_title;
        public static final int loyalty_type_stamps_description = R.string.loyalty_type_stamps_description;
        public static final int loyalty_type_stamps_title = R.string.loyalty_type_stamps_title;
        public static final int loyalty_type_unknown = R.string.loyalty_type_unknown;
        public static final int male = R.string.male;
        public static final int mdn_key = R.string.mdn_key;
        public static final int my_id_card = R.string.my_id_card;
        public static final int my_location = R.string.my_location;
        public static final int my_location_settings = R.string.my_location_settings;
        public static final int my_profile = R.string.my_profile;
        public static final int name = R.string.name;
        public static final int network_problem_description = R.string.network_problem_description;
        public static final int news = R.string.news;
        public static final int news_count_message = R.string.news_count_message;
        public static final int no = R.string.no;
        public static final int no_coupons_text = R.string.no_coupons_text;
        public static final int no_coupons_title = R.string.no_coupons_title;
        public static final int no_text_for_empty_screen = R.string.no_text_for_empty_screen;
        public static final int not_available = R.string.not_available;
        public static final int not_valid_email = R.string.not_valid_email;
        public static final int nothing_to_display = R.string.nothing_to_display;
        public static final int notification_intent_action = R.string.notification_intent_action;
        public static final int notification_new_personalized_tips = R.string.notification_new_personalized_tips;
        public static final int notification_new_posts = R.string.notification_new_posts;
        public static final int notification_new_story = R.string.notification_new_story;
        public static final int ok = R.string.ok;
        public static final int one_way_chat_message = R.string.one_way_chat_message;
        public static final int partner_open_chat_action = R.string.partner_open_chat_action;
        public static final int partner_package_name = R.string.partner_package_name;
        public static final int personalized_tips = R.string.personalized_tips;
        public static final int point_deducted_push_text = R.string.point_deducted_push_text;
        public static final int point_reward_push_text = R.string.point_reward_push_text;
        public static final int points_no_format = R.string.points_no_format;
        public static final int post = R.string.post;
        public static final int post_engagement = R.string.post_engagement;
        public static final int privacy_policy = R.string.privacy_policy;
        public static final int privacy_policy_url = R.string.privacy_policy_url;
        public static final int profile_info_not_saved = R.string.profile_info_not_saved;
        public static final int promo_not_available = R.string.promo_not_available;
        public static final int promos = R.string.promos;
        public static final int push_autofollow_description_new_channel = R.string.push_autofollow_description_new_channel;
        public static final int push_token_key = R.string.push_token_key;
        public static final int qr_code_scan_error_message = R.string.qr_code_scan_error_message;
        public static final int qr_code_scan_error_title = R.string.qr_code_scan_error_title;
        public static final int redeem = R.string.redeem;
        public static final int replied_to_your_comment = R.string.replied_to_your_comment;
        public static final int retry = R.string.retry;
        public static final int rewards = R.string.rewards;
        public static final int ringtone_preview_activity_title = R.string.ringtone_preview_activity_title;
        public static final int search_channels = R.string.search_channels;
        public static final int search_coupons = R.string.search_coupons;
        public static final int search_hint = R.string.search_hint;
        public static final int search_promos = R.string.search_promos;
        public static final int search_ringtones = R.string.search_ringtones;
        public static final int search_stickers = R.string.search_stickers;
        public static final int search_wallpapers = R.string.search_wallpapers;
        public static final int secret_key = R.string.secret_key;
        public static final int share_channel_subject = R.string.share_channel_subject;
        public static final int share_text_title = R.string.share_text_title;
        public static final int shop = R.string.shop;
        public static final int skip = R.string.skip;
        public static final int spend = R.string.spend;
        public static final int static_how_to_earn_title_part1 = R.string.static_how_to_earn_title_part1;
        public static final int static_how_to_earn_title_part2 = R.string.static_how_to_earn_title_part2;
        public static final int static_how_to_earn_title_part3 = R.string.static_how_to_earn_title_part3;
        public static final int static_how_to_earn_title_part4 = R.string.static_how_to_earn_title_part4;
        public static final int sticker_preview_activity_title = R.string.sticker_preview_activity_title;
        public static final int story = R.string.story;
        public static final int subscription_intent_action = R.string.subscription_intent_action;
        public static final int subscription_terms_of_use = R.string.subscription_terms_of_use;
        public static final int tenant_key = R.string.tenant_key;
        public static final int time_now = R.string.time_now;
        public static final int today = R.string.today;
        public static final int tooltip_back_to_live_chat = R.string.tooltip_back_to_live_chat;
        public static final int tooltip_tap_to_scan_qr_code = R.string.tooltip_tap_to_scan_qr_code;
        public static final int tooltip_tap_to_show_or_scan_qr_code = R.string.tooltip_tap_to_show_or_scan_qr_code;
        public static final int tutorial_first_page_text = R.string.tutorial_first_page_text;
        public static final int tutorial_first_page_title = R.string.tutorial_first_page_title;
        public static final int tutorial_second_page_text = R.string.tutorial_second_page_text;
        public static final int tutorial_second_page_title = R.string.tutorial_second_page_title;
        public static final int tutorial_third_page_text = R.string.tutorial_third_page_text;
        public static final int tutorial_third_page_title = R.string.tutorial_third_page_title;
        public static final int uat_fixed_tenant_key = R.string.uat_fixed_tenant_key;
        public static final int uat_tenant_changed = R.string.uat_tenant_changed;
        public static final int uat_tenant_key_package_name = R.string.uat_tenant_key_package_name;
        public static final int ums_sms_validation_app_hash = R.string.ums_sms_validation_app_hash;
        public static final int unavailable = R.string.unavailable;
        public static final int user_data_key = R.string.user_data_key;
        public static final int user_profile = R.string.user_profile;
        public static final int user_profile_dialog_message = R.string.user_profile_dialog_message;
        public static final int wallpaper_preview_activity_title = R.string.wallpaper_preview_activity_title;
        public static final int yes = R.string.yes;
        public static final int yesterday = R.string.yesterday;
        public static final int you_have_to_follow_this_channel_to_earn = R.string.you_have_to_follow_this_channel_to_earn;
    }

    /**
     * Holds chat again, with the same value as in StringResources, plus three ids that
     * StringResources lacks.
     */
    public static final class string {
        public static final int chat = R.string.chat;
        public static final int description_hardcoded_point_value_with_chat = R.string.description_hardcoded_point_value_with_chat;
        public static final int level_member_format_purchase_points = R.string.level_member_format_purchase_points;
        public static final int maximum_level_reached = R.string.maximum_level_reached;
    }

    /**
     * A style id. It can be passed as a theme wherever a theme resource id is accepted, for
     * example to a dialog's constructor or a ContextThemeWrapper.
     */
    public static final class StyleResources {
        public static final int DateDialogTheme = R.style.DateDialogTheme;
    }

    /**
     * A second style holder, whose one entry is a different style from the one in StyleResources.
     */
    public static final class Styles {
        public static final int LightDialog = R.style.LightDialog;
    }
}
