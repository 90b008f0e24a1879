/*
 * Defines a read-only table of named int identifiers, all held in the nested ViewIds class, with
 * no methods and no mutable state. Names run in ASCII order, with uppercase-led names first, and
 * the values rise by one in step with that order. They run from ALT at 2131361792 to
 * zxing_viewfinder_view at 2131363384, 1593 entries in all. Nearly every field is a compile-time
 * constant that the Java compiler copies into each class reading it. drawerLayout,
 * octopusFragmentContainer and toolbar are blank finals set by a static block at the end of
 * ViewIds, which changes when they are bound and where they may be used.
 */
package com.galnonix.oip.app;

/**
 * Outer holder with no fields or methods of its own. Being final, it cannot be subclassed, and
 * each lookup names the nested class, as in AppResources.ViewIds.about, which evaluates to
 * 2131361807.
 */
public final class AppResources {

    /**
     * Static nested class, so its fields are reached without any AppResources instance.
     * Subtracting the first value turns an id into its position in the table: about gives
     * 2131361807 minus 2131361792, that is 15, the number of uppercase-led names sorted ahead of
     * it. Values must stay distinct, because code that compares a runtime id against these fields
     * cannot tell apart two names that hold the same number.
     */
    public static final class ViewIds {
        /**
         * Smallest value in the table and the base the others count up from. Uppercase letters
         * carry codes 65 to 90, below lowercase 97 to 122. So the fifteen uppercase-led names from
         * ALT through TOP_START take 2131361792 to 2131361806 before any lowercase name.
         */
        public static final int ALT = 2131361792;
        /**
         * BOTTOM_END precedes BOTTOM_START because at the eighth character 'E' (69) is below 'S'
         * (83). TOP_END and TOP_START further down follow the same rule.
         */
        public static final int BOTTOM_END = 2131361793;
        public static final int BOTTOM_START = 2131361794;
        /**
         * CTRL sorts ahead of CropOverlayView because their second characters compare as 'T' (84)
         * against 'r' (114). Case is never folded, so a mixed-case name does not sit where a
         * case-insensitive sort would put it.
         */
        public static final int CTRL = 2131361795;
        public static final int CropOverlayView = 2131361796;
        public static final int CropProgressBar = 2131361797;
        /**
         * DialogDescriptionTextView comes before DialogTitleTextView by 'D' against 'T' after the
         * shared stem. Both come before the lowercase dialogTitleTextView far below, a separate
         * field with value 2131362267.
         */
        public static final int DialogDescriptionTextView = 2131361798;
        public static final int DialogTitleTextView = 2131361799;
        public static final int FUNCTION = 2131361800;
        /**
         * ImageView_image sits between FUNCTION and META on its first letter alone. Its underscore
         * would matter only against other names beginning ImageView. The lowercase imageView names
         * near 2131362523 are sorted among the other lowercase entries.
         */
        public static final int ImageView_image = 2131361801;
        public static final int META = 2131361802;
        public static final int SHIFT = 2131361803;
        public static final int SYM = 2131361804;
        /**
         * TOP_END at 2131361805 and TOP_START at 2131361806 close the uppercase block. The next
         * value, 2131361807, goes to the first lowercase name.
         */
        public static final int TOP_END = 2131361805;
        public static final int TOP_START = 2131361806;
        /**
         * A name that is a strict prefix of another always sorts first. That puts about at
         * 2131361807 and aboutButton right after it at 2131361808.
         */
        public static final int about = 2131361807;
        public static final int aboutButton = 2131361808;
        public static final int acceptTextView = 2131361809;
        /**
         * accessibility_action_clickable_span precedes the custom action run because, at the
         * character after the shared accessibility_ stem, 'a' (97) is below 'c' (99).
         */
        public static final int accessibility_action_clickable_span = 2131361810;
        /**
         * The 32 accessibility_custom_action entries are ordered as strings, not as numbers: after
         * _0 and _1 come _10 to _19, then _2. The id for action n therefore cannot be computed as
         * _0 plus n. For example, _0 plus 2 gives 2131361813, which is
         * accessibility_custom_action_10.
         */
        public static final int accessibility_custom_action_0 = 2131361811;
        public static final int accessibility_custom_action_1 = 2131361812;
        public static final int accessibility_custom_action_10 = 2131361813;
        public static final int accessibility_custom_action_11 = 2131361814;
        public static final int accessibility_custom_action_12 = 2131361815;
        public static final int accessibility_custom_action_13 = 2131361816;
        public static final int accessibility_custom_action_14 = 2131361817;
        public static final int accessibility_custom_action_15 = 2131361818;
        public static final int accessibility_custom_action_16 = 2131361819;
        public static final int accessibility_custom_action_17 = 2131361820;
        public static final int accessibility_custom_action_18 = 2131361821;
        public static final int accessibility_custom_action_19 = 2131361822;
        /**
         * accessibility_custom_action_2 holds 2131361823, twelve above _0 at 2131361811, because
         * the eleven names _1 and _10 to _19 sort between them.
         */
        public static final int accessibility_custom_action_2 = 2131361823;
        public static final int accessibility_custom_action_20 = 2131361824;
        public static final int accessibility_custom_action_21 = 2131361825;
        public static final int accessibility_custom_action_22 = 2131361826;
        public static final int accessibility_custom_action_23 = 2131361827;
        public static final int accessibility_custom_action_24 = 2131361828;
        public static final int accessibility_custom_action_25 = 2131361829;
        public static final int accessibility_custom_action_26 = 2131361830;
        public static final int accessibility_custom_action_27 = 2131361831;
        public static final int accessibility_custom_action_28 = 2131361832;
        public static final int accessibility_custom_action_29 = 2131361833;
        /**
         * accessibility_custom_action_3 is followed directly by _30 and _31, the only other names
         * in the run starting with the digit 3. Only then come the single-digit names _4 to _9.
         */
        public static final int accessibility_custom_action_3 = 2131361834;
        public static final int accessibility_custom_action_30 = 2131361835;
        public static final int accessibility_custom_action_31 = 2131361836;
        public static final int accessibility_custom_action_4 = 2131361837;
        public static final int accessibility_custom_action_5 = 2131361838;
        public static final int accessibility_custom_action_6 = 2131361839;
        public static final int accessibility_custom_action_7 = 2131361840;
        public static final int accessibility_custom_action_8 = 2131361841;
        /**
         * accessibility_custom_action_9 ends the run at 2131361842. Counting from 2131361811, that
         * is 32 consecutive values for the 32 names _0 to _31, so no value in that range belongs
         * to any other field.
         */
        public static final int accessibility_custom_action_9 = 2131361842;
        /**
         * account heads its stem, and the names after it order by the next letter: C, I, N, S, T,
         * U, W. Within the N names, accountNameEditText precedes accountNumberEditText because at
         * the ninth character 'a' (97) is below 'u' (117).
         */
        public static final int account = 2131361843;
        public static final int accountCardLayout = 2131361844;
        public static final int accountCardNumber = 2131361845;
        public static final int accountInput = 2131361846;
        public static final int accountNameEditText = 2131361847;
        public static final int accountNameLayout = 2131361848;
        public static final int accountNumberEditText = 2131361849;
        public static final int accountNumberLayout = 2131361850;
        public static final int accountSettingsButton = 2131361851;
        public static final int accountSettingsLayoutHolder = 2131361852;
        public static final int accountSettingsScrollView = 2131361853;
        public static final int accountType = 2131361854;
        public static final int accountTypeLayout = 2131361855;
        public static final int accountUserName = 2131361856;
        public static final int accountWalletNumber = 2131361857;
        /**
         * action0 precedes actionButton because the digit '0' (48) ranks below every letter.
         * action_bar, four lines on, follows actionTextView because the underscore (95) ranks
         * above every uppercase letter but below every lowercase one.
         */
        public static final int action0 = 2131361858;
        public static final int actionButton = 2131361859;
        public static final int actionButtonsContainer = 2131361860;
        public static final int actionTextView = 2131361861;
        /**
         * action_bar at 2131361862 is a strict prefix of the six action_bar_ names after it, so it
         * comes first. Those six then order by their first differing letter, with spinner ahead of
         * subtitle by 'p' against 'u'.
         */
        public static final int action_bar = 2131361862;
        public static final int action_bar_activity_content = 2131361863;
        public static final int action_bar_container = 2131361864;
        public static final int action_bar_root = 2131361865;
        public static final int action_bar_spinner = 2131361866;
        public static final int action_bar_subtitle = 2131361867;
        public static final int action_bar_title = 2131361868;
        /**
         * action_bots, action_button_holder and action_container show that lexical order looks
         * only at the first differing character. 'o' against 'u' decides the first pair, and 'b'
         * against 'c' the second.
         */
        public static final int action_bots = 2131361869;
        public static final int action_button_holder = 2131361870;
        public static final int action_container = 2131361871;
        public static final int action_context_bar = 2131361872;
        public static final int action_divider = 2131361873;
        public static final int action_filter = 2131361874;
        public static final int action_image = 2131361875;
        public static final int action_menu_divider = 2131361876;
        public static final int action_menu_presenter = 2131361877;
        public static final int action_mode_bar = 2131361878;
        public static final int action_mode_bar_stub = 2131361879;
        public static final int action_mode_close_button = 2131361880;
        public static final int action_open_in_browser = 2131361881;
        public static final int action_scan = 2131361882;
        public static final int action_search = 2131361883;
        public static final int action_text = 2131361884;
        /**
         * actions follows the whole action_ run because 's' (115) outranks '_' (95). It is not
         * grouped with action0 at 2131361858, even though both share the action stem.
         */
        public static final int actions = 2131361885;
        /**
         * activity_call comes after actions because at the fifth character 'o' (111) is below 'v'
         * (118). The first four characters tie.
         */
        public static final int activity_call = 2131361886;
        public static final int activity_chooser_view_content = 2131361887;
        /**
         * add precedes addAttachmentButton and addButton, which in turn precede
         * add_attachment_camera_holder. Uppercase continuations sort below the underscore, so a
         * stem followed by an uppercase letter comes before an underscore name with the same stem.
         */
        public static final int add = 2131361888;
        public static final int addAttachmentButton = 2131361889;
        public static final int addButton = 2131361890;
        /**
         * The add_attachment_ holders order by their third word: camera, contact, document,
         * fragment, fragment_holder, gallery. add_attachment_holder then follows
         * add_attachment_gallery_holder because 'h' (104) outranks 'g' (103).
         */
        public static final int add_attachment_camera_holder = 2131361891;
        public static final int add_attachment_contact_holder = 2131361892;
        public static final int add_attachment_document_holder = 2131361893;
        public static final int add_attachment_fragment = 2131361894;
        public static final int add_attachment_fragment_holder = 2131361895;
        public static final int add_attachment_gallery_holder = 2131361896;
        public static final int add_attachment_holder = 2131361897;
        public static final int add_attachment_location_holder = 2131361898;
        public static final int add_attachment_music_holder = 2131361899;
        public static final int add_contact = 2131361900;
        public static final int add_group_avatar_fragment_holder = 2131361901;
        public static final int add_member = 2131361902;
        public static final int add_participants_text_view = 2131361903;
        public static final int add_photo_image_button = 2131361904;
        public static final int add_to_user_layout = 2131361905;
        /**
         * additionalActionButton follows add_to_user_layout because at the fourth character 'i'
         * (105) outranks '_' (95). Lowercase continuations land after underscore names with the
         * same stem, the reverse of the uppercase case at addAttachmentButton.
         */
        public static final int additionalActionButton = 2131361906;
        public static final int additionalView = 2131361907;
        /**
         * address1EditText and address1Layout precede the address2 pair by the digit. Within each
         * pair, EditText comes before Layout by 'E' (69) against 'L' (76).
         */
        public static final int address1EditText = 2131361908;
        public static final int address1Layout = 2131361909;
        public static final int address2EditText = 2131361910;
        public static final int address2Layout = 2131361911;
        /**
         * adjust_height precedes adjust_width by 'h' against 'w'. Both sit after address2Layout
         * because at the third character 'j' (106) outranks 'd' (100).
         */
        public static final int adjust_height = 2131361912;
        public static final int adjust_width = 2131361913;
        public static final int alertTitle = 2131361914;
        public static final int alignBounds = 2131361915;
        public static final int alignMargins = 2131361916;
        /**
         * all precedes alreadyHaveAccountLabel because at the third character 'l' (108) is below
         * 'r' (114), not because it is shorter. always follows it, since 'w' (119) outranks 'r'.
         */
        public static final int all = 2131361917;
        public static final int alreadyHaveAccountLabel = 2131361918;
        public static final int always = 2131361919;
        public static final int americanExpressIcon = 2131361920;
        public static final int americanExpressLayout = 2131361921;
        /**
         * amm_play_button sorts before amount because their third characters compare as 'm' (109)
         * against 'o' (111). It sorts after americanExpressLayout by 'e' against 'm'.
         */
        public static final int amm_play_button = 2131361922;
        public static final int amount = 2131361923;
        public static final int amountInput = 2131361924;
        public static final int amountLayout = 2131361925;
        public static final int ampersandTextView = 2131361926;
        public static final int analytics = 2131361927;
        /**
         * appBar at 2131361928 and the appLogo and appName names all precede application_icon.
         * Every uppercase letter after app ranks below the lowercase 'l' of application.
         */
        public static final int appBar = 2131361928;
        public static final int appLogoImage = 2131361929;
        public static final int appNameLogoImage = 2131361930;
        public static final int appNameText = 2131361931;
        public static final int appNameTextView = 2131361932;
        public static final int application_icon = 2131361933;
        public static final int application_icon_contact = 2131361934;
        public static final int arrow_left = 2131361935;
        public static final int arrow_right = 2131361936;
        public static final int async = 2131361937;
        /**
         * attachment_contact_preview through attachment_type_presenter_holder order by the word
         * after attachment_. So attachment_preview is followed by its own three _document_
         * extensions before attachment_type_presenter.
         */
        public static final int attachment_contact_preview = 2131361938;
        public static final int attachment_dialog_title = 2131361939;
        public static final int attachment_download = 2131361940;
        public static final int attachment_info = 2131361941;
        public static final int attachment_info_text_document = 2131361942;
        public static final int attachment_info_text_file_deleted = 2131361943;
        public static final int attachment_not_available_icon = 2131361944;
        public static final int attachment_not_found = 2131361945;
        public static final int attachment_preview = 2131361946;
        public static final int attachment_preview_document_icon = 2131361947;
        public static final int attachment_preview_document_size = 2131361948;
        public static final int attachment_preview_document_title = 2131361949;
        public static final int attachment_type_presenter = 2131361950;
        public static final int attachment_type_presenter_holder = 2131361951;
        public static final int audio_message_item_play_button = 2131361952;
        public static final int audio_video_container = 2131361953;
        public static final int audio_video_ui_container = 2131361954;
        /**
         * auto is a strict prefix of automatic and so takes the lower value, 2131361955 against
         * 2131361956.
         */
        public static final int auto = 2131361955;
        public static final int automatic = 2131361956;
        public static final int availableToSpendLabel = 2131361957;
        public static final int availableToSpendValueTextView = 2131361958;
        public static final int available_time_text = 2131361959;
        /**
         * avatar_view heads its group at 2131361960. Its four extensions order by the first word
         * after avatar_view_: image, lower, text, upper.
         */
        public static final int avatar_view = 2131361960;
        public static final int avatar_view_image_component = 2131361961;
        public static final int avatar_view_lower_right_badge = 2131361962;
        public static final int avatar_view_text_component = 2131361963;
        public static final int avatar_view_upper_right_badge = 2131361964;
        /**
         * backIconFont and backToLogin precede back_button because 'I' and 'T' rank below '_'.
         * background_dim_image then follows back_button because 'g' (103) outranks '_'.
         */
        public static final int backIconFont = 2131361965;
        public static final int backToLogin = 2131361966;
        public static final int back_button = 2131361967;
        public static final int background_dim_image = 2131361968;
        public static final int background_surface = 2131361969;
        public static final int badge_icon = 2131361970;
        public static final int badge_image = 2131361971;
        /**
         * balanceTextView precedes bankAccountsButton by 'l' against 'n' at the third character.
         */
        public static final int balanceTextView = 2131361972;
        public static final int bankAccountsButton = 2131361973;
        public static final int bankAccountsFragmentContainer = 2131361974;
        public static final int bankName = 2131361975;
        public static final int barrier = 2131361976;
        public static final int baseLoadingBar = 2131361977;
        public static final int beginning = 2131361978;
        public static final int billingAddressLabel = 2131361979;
        public static final int billingAddressLayout = 2131361980;
        public static final int blocking = 2131361981;
        public static final int bold = 2131361982;
        public static final int bonusPointsTextView = 2131361983;
        public static final int bonusPointsTitleTextView = 2131361984;
        public static final int bonusPointsView = 2131361985;
        public static final int botAnalyticsButton = 2131361986;
        public static final int botImageView = 2131361987;
        public static final int botTextView = 2131361988;
        public static final int bot_view_transparent_black = 2131361989;
        /**
         * bottom at 2131361990 comes before bottomGradient, bottomLayout, bottomLine and
         * bottomSheetRecView, and bottom_tooltip_frame_layout follows them all. bottomLayout
         * precedes bottomLine because 'a' (97) is below 'i' (105).
         */
        public static final int bottom = 2131361990;
        public static final int bottomGradient = 2131361991;
        public static final int bottomLayout = 2131361992;
        public static final int bottomLine = 2131361993;
        public static final int bottomSheetRecView = 2131361994;
        public static final int bottom_tooltip_frame_layout = 2131361995;
        public static final int box_count = 2131361996;
        /**
         * The five browser_actions_ names order header before menu. browser_actions_menu_item_text
         * sorts before browser_actions_menu_items because '_' (95) is below 's' (115).
         */
        public static final int browser_actions_header_text = 2131361997;
        public static final int browser_actions_menu_item_icon = 2131361998;
        public static final int browser_actions_menu_item_text = 2131361999;
        public static final int browser_actions_menu_items = 2131362000;
        public static final int browser_actions_menu_view = 2131362001;
        /**
         * button at 2131362002 heads the largest shared stem in this stretch. The camel-case names
         * buttonAction to buttonTitle come first, and the button_ call controls start at
         * 2131362030. buttonsRecycler at 2131362057 follows them, because 's' outranks both
         * uppercase letters and '_'.
         */
        public static final int button = 2131362002;
        public static final int buttonAction = 2131362003;
        public static final int buttonActivate = 2131362004;
        public static final int buttonApply = 2131362005;
        public static final int buttonBuyPoints = 2131362006;
        public static final int buttonChannelFollow = 2131362007;
        public static final int buttonChannelFollowDone = 2131362008;
        public static final int buttonChatBot = 2131362009;
        public static final int buttonCollectEarn = 2131362010;
        public static final int buttonEditPhotoSelectFromGallery = 2131362011;
        public static final int buttonFollow = 2131362012;
        /**
         * buttonILoveIt precedes buttonItCouldBeBetter because at the eighth character 'L' (76) is
         * below 't' (116).
         */
        public static final int buttonILoveIt = 2131362013;
        public static final int buttonItCouldBeBetter = 2131362014;
        public static final int buttonLicense = 2131362015;
        public static final int buttonLockedOverlay = 2131362016;
        public static final int buttonLoyalty = 2131362017;
        public static final int buttonNegative = 2131362018;
        public static final int buttonOneOnOneSession = 2131362019;
        public static final int buttonPanel = 2131362020;
        public static final int buttonPlay = 2131362021;
        public static final int buttonPositive = 2131362022;
        public static final int buttonPurchasePoints = 2131362023;
        public static final int buttonRemovePhoto = 2131362024;
        public static final int buttonReset = 2131362025;
        public static final int buttonScan = 2131362026;
        public static final int buttonSkip = 2131362027;
        public static final int buttonSpend = 2131362028;
        public static final int buttonTitle = 2131362029;
        /**
         * Most call controls here come as a pair such as button_add_call and button_add_call_icon,
         * with the shorter name first. Where the names part before the suffix, as with
         * button_bluetooth_call and button_bluetooth_icon, the pair orders by 'c' (99) against 'i'
         * (105) instead.
         */
        public static final int button_add_call = 2131362030;
        public static final int button_add_call_icon = 2131362031;
        public static final int button_bluetooth_call = 2131362032;
        public static final int button_bluetooth_icon = 2131362033;
        public static final int button_camera_turn_on_off = 2131362034;
        public static final int button_camera_turn_on_off_icon = 2131362035;
        public static final int button_contact_call = 2131362036;
        public static final int button_contact_icon = 2131362037;
        public static final int button_dialer_call = 2131362038;
        public static final int button_dialer_icon = 2131362039;
        public static final int button_end_call_icon = 2131362040;
        public static final int button_hold_call = 2131362041;
        public static final int button_hold_icon = 2131362042;
        public static final int button_merge_calls = 2131362043;
        public static final int button_merge_icon = 2131362044;
        public static final int button_mute_call = 2131362045;
        public static final int button_mute_icon = 2131362046;
        public static final int button_recall_call = 2131362047;
        public static final int button_recall_icon = 2131362048;
        public static final int button_send_message_call = 2131362049;
        public static final int button_send_message_icon = 2131362050;
        public static final int button_speaker_call = 2131362051;
        public static final int button_speaker_icon = 2131362052;
        public static final int button_swap_icon = 2131362053;
        /**
         * button_switch_calls precedes button_switch_camera_call because 'l' (108) is below 'm'
         * (109). button_swap_icon lands before both because in swap against switch 'a' is below
         * 'i'.
         */
        public static final int button_switch_calls = 2131362054;
        public static final int button_switch_camera_call = 2131362055;
        public static final int button_switch_camera_icon = 2131362056;
        public static final int buttonsRecycler = 2131362057;
        /**
         * buttonsRowDeleteZeroOk and buttons_row_delete_zero_ok are two distinct fields, with
         * values 2131362058 and 2131362063. An id taken from one spelling therefore never equals
         * the other, and the same holds for the star-zero-hash pair.
         */
        public static final int buttonsRowDeleteZeroOk = 2131362058;
        public static final int buttonsRowStarZeroHash = 2131362059;
        /**
         * buttons_row_1 to buttons_row_3 take 2131362060 to 2131362062. These digit rows precede
         * buttons_row_delete_zero_ok because digits rank below letters.
         */
        public static final int buttons_row_1 = 2131362060;
        public static final int buttons_row_2 = 2131362061;
        public static final int buttons_row_3 = 2131362062;
        public static final int buttons_row_delete_zero_ok = 2131362063;
        public static final int buttons_row_star_zero_hash = 2131362064;
        public static final int call = 2131362065;
        public static final int callInfoHolder = 2131362066;
        public static final int callInfoIcon = 2131362067;
        public static final int callInfoSubtitle = 2131362068;
        public static final int callInfoTitle = 2131362069;
        public static final int call_audio = 2131362070;
        public static final int call_audio_conference_call_people_icon = 2131362071;
        public static final int call_audio_in_call_name_layout = 2131362072;
        public static final int call_audio_in_call_name_view = 2131362073;
        /**
         * call_background_image precedes call_button by 'a' against 'u'. call_button precedes the
         * call_control_ names by 'b' against 'c'.
         */
        public static final int call_background_image = 2131362074;
        public static final int call_button = 2131362075;
        public static final int call_control_big_action_buttons = 2131362076;
        public static final int call_control_end_call_layout = 2131362077;
        public static final int call_control_small_action_buttons = 2131362078;
        public static final int call_data_wrapper = 2131362079;
        public static final int call_info_layout = 2131362080;
        /**
         * cancelButton, cancel_action and cancel_button are three separate ids, 2131362081 to
         * 2131362083. cancelButton goes first because 'B' ranks below '_'.
         */
        public static final int cancelButton = 2131362081;
        public static final int cancel_action = 2131362082;
        public static final int cancel_button = 2131362083;
        /**
         * cardBackground through cardView order by the letter after card. cardViewQrCde follows
         * cardView as its extension, at 2131362092.
         */
        public static final int cardBackground = 2131362084;
        public static final int cardContainer = 2131362085;
        public static final int cardExpirationEditText = 2131362086;
        public static final int cardExpirationLayout = 2131362087;
        public static final int cardNumberEditText = 2131362088;
        public static final int cardNumberLayout = 2131362089;
        public static final int cardTypeLayout = 2131362090;
        public static final int cardView = 2131362091;
        public static final int cardViewQrCde = 2131362092;
        public static final int carouselGradient = 2131362093;
        public static final int carrierPointsTextView = 2131362094;
        /**
         * center at 2131362095 is followed by centerCrop and centerInside, then center_horizontal
         * and center_vertical, because uppercase continuations rank below the underscore.
         */
        public static final int center = 2131362095;
        public static final int centerCrop = 2131362096;
        public static final int centerInside = 2131362097;
        public static final int center_horizontal = 2131362098;
        public static final int center_vertical = 2131362099;
        public static final int chains = 2131362100;
        /**
         * changePasswordButton precedes changePinButton because at the eighth character 'a' (97)
         * is below 'i' (105). Both precede the channel names, since at the fifth character 'g'
         * ranks below 'n'.
         */
        public static final int changePasswordButton = 2131362101;
        public static final int changePinButton = 2131362102;
        public static final int channelButtonImageView = 2131362103;
        public static final int channelButtonTitleTextView = 2131362104;
        public static final int channelCircleImageLayout = 2131362105;
        public static final int channelCircleImageView = 2131362106;
        public static final int channelDescriptionTextView = 2131362107;
        public static final int channelDetailsLayout = 2131362108;
        public static final int channelHeaderItemLayout = 2131362109;
        public static final int channelNameTextView = 2131362110;
        /**
         * chatBotAnswerTextView precedes chatButton because 'o' (111) is below 'u' (117). The
         * chat_bot_ names follow both, since '_' outranks 'B'.
         */
        public static final int chat = 2131362111;
        public static final int chatBotAnswerTextView = 2131362112;
        public static final int chatButton = 2131362113;
        public static final int chat_bot_answers_recycler_view = 2131362114;
        public static final int chat_bot_container = 2131362115;
        public static final int chat_bot_recycler_view = 2131362116;
        /**
         * checkBox, checkBoxIcon, check_box_icon, check_box_icon_item and checkbox are five
         * separate ids, 2131362117 to 2131362121. Lowercase checkbox comes last because 'b' (98)
         * outranks both 'B' (66) and '_' (95).
         */
        public static final int checkBox = 2131362117;
        public static final int checkBoxIcon = 2131362118;
        public static final int check_box_icon = 2131362119;
        public static final int check_box_icon_item = 2131362120;
        public static final int checkbox = 2131362121;
        public static final int checked = 2131362122;
        public static final int checkingIcon = 2131362123;
        public static final int checkingLayout = 2131362124;
        public static final int child_username = 2131362125;
        /**
         * chip, chip1, chip2, chip3 and chip_group show that digit suffixes sit between the bare
         * stem and the underscore form, since '0' to '9' (48 to 57) rank below '_'.
         */
        public static final int chip = 2131362126;
        public static final int chip1 = 2131362127;
        public static final int chip2 = 2131362128;
        public static final int chip3 = 2131362129;
        public static final int chip_group = 2131362130;
        public static final int chronometer = 2131362131;
        public static final int circleImageViewNewDot = 2131362132;
        public static final int cityEditText = 2131362133;
        public static final int cityLayout = 2131362134;
        public static final int clear_text = 2131362135;
        public static final int clip_horizontal = 2131362136;
        public static final int clip_vertical = 2131362137;
        public static final int closeAccountButton = 2131362138;
        public static final int closeIconFont = 2131362139;
        public static final int codeListFrameLayout = 2131362140;
        public static final int codeTextView = 2131362141;
        /**
         * collapseActionView precedes the com_ names because at the third character 'l' (108) is
         * below 'm' (109).
         */
        public static final int collapseActionView = 2131362142;
        public static final int com_facebook_body_frame = 2131362143;
        public static final int com_facebook_button_xout = 2131362144;
        public static final int com_facebook_device_auth_instructions = 2131362145;
        public static final int com_facebook_fragment_container = 2131362146;
        public static final int com_facebook_login_fragment_progress_bar = 2131362147;
        public static final int com_facebook_smart_instructions_0 = 2131362148;
        public static final int com_facebook_smart_instructions_or = 2131362149;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362150;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131362151;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362152;
        /**
         * commentInput precedes comment_us_menu_item by 'I' against '_'. Both follow the com_
         * names because at the fourth character 'm' (109) outranks '_'.
         */
        public static final int commentInput = 2131362153;
        public static final int comment_us_menu_item = 2131362154;
        public static final int company = 2131362155;
        public static final int companyLayout = 2131362156;
        public static final int compose_message_fragment = 2131362157;
        public static final int compose_message_fragment_separator = 2131362158;
        /**
         * conference_call_images_wrapper, the conference_call_item_ names and the two
         * conference_call_people_ names order by 'im', 'it' and 'p'.
         * conference_list_application_icon follows them all because 'l' outranks 'c'.
         */
        public static final int conference_call_images_wrapper = 2131362159;
        public static final int conference_call_item_avatar = 2131362160;
        public static final int conference_call_item_divider = 2131362161;
        public static final int conference_call_item_handset = 2131362162;
        public static final int conference_call_item_name = 2131362163;
        public static final int conference_call_people_list = 2131362164;
        public static final int conference_call_people_number = 2131362165;
        public static final int conference_list_application_icon = 2131362166;
        public static final int confirmAccountNumberEditText = 2131362167;
        public static final int confirmAccountNumberLayout = 2131362168;
        public static final int confirmButton = 2131362169;
        public static final int confirmInputEditText = 2131362170;
        public static final int confirmInputLayout = 2131362171;
        public static final int confirmRoutingNumberEditText = 2131362172;
        public static final int confirmRoutingNumberLayout = 2131362173;
        public static final int confirmTextView = 2131362174;
        /**
         * confirm_button sits between confirmTextView and confirmationLabel. At the eighth
         * character, '_' (95) is above 'T' (84) but just below 'a' (97).
         */
        public static final int confirm_button = 2131362175;
        public static final int confirmationLabel = 2131362176;
        /**
         * confirmation_button and confirm_button are distinct fields, 2131362177 and 2131362175,
         * separated by confirmationLabel. confirmation_code follows, since 'c' outranks 'b'.
         */
        public static final int confirmation_button = 2131362177;
        public static final int confirmation_code = 2131362178;
        public static final int constraintLayout = 2131362179;
        public static final int contact = 2131362180;
        public static final int contactListItemView = 2131362181;
        public static final int contact_attachment_dialog_list = 2131362182;
        public static final int contact_image = 2131362183;
        public static final int contact_info_options = 2131362184;
        /**
         * container at 2131362185 is followed by containerHeader and the containerLevel pair, then
         * container_contact_info_attachment_error. containerLevelCurrent precedes
         * containerLevelNext by 'C' against 'N'.
         */
        public static final int container = 2131362185;
        public static final int containerHeader = 2131362186;
        public static final int containerLevelCurrent = 2131362187;
        public static final int containerLevelNext = 2131362188;
        public static final int container_contact_info_attachment_error = 2131362189;
        public static final int content = 2131362190;
        public static final int contentCountTextView = 2131362191;
        public static final int contentItemImageView = 2131362192;
        public static final int contentLayout = 2131362193;
        public static final int contentPanel = 2131362194;
        public static final int contentPlayButton = 2131362195;
        /**
         * context_menu_id follows contentPlayButton because at the sixth character 'n' (110) is
         * below 'x' (120).
         */
        public static final int context_menu_id = 2131362196;
        public static final int controls_holder = 2131362197;
        public static final int controls_shadow = 2131362198;
        public static final int controls_wrapper = 2131362199;
        public static final int coordinator = 2131362200;
        public static final int coordinatorLayout = 2131362201;
        public static final int copy = 2131362202;
        /**
         * countryCodeEditText, countryCodeRecyclerView and countryCodeTextView order E, R, T.
         * countryEditText follows them all, since 'E' (69) is above 'C' (67).
         */
        public static final int countryCodeEditText = 2131362203;
        public static final int countryCodeRecyclerView = 2131362204;
        public static final int countryCodeTextView = 2131362205;
        public static final int countryEditText = 2131362206;
        public static final int countryLayout = 2131362207;
        public static final int countryNameTextView = 2131362208;
        public static final int couponsListContainer = 2131362209;
        /**
         * createYourAccountButton and createYourAccountDivider precede create_group_container
         * because uppercase 'Y' (89) ranks below '_'.
         */
        public static final int createYourAccountButton = 2131362210;
        public static final int createYourAccountDivider = 2131362211;
        public static final int create_group_container = 2131362212;
        public static final int create_update_group = 2131362213;
        public static final int creditCardInfoLabel = 2131362214;
        public static final int creditCardsButton = 2131362215;
        public static final int creditCardsHolder = 2131362216;
        /**
         * cropImageView precedes the six crop_image_menu_ names because 'I' ranks below '_'. Among
         * those six, flip precedes flip_horizontally and flip_vertically by the prefix rule.
         */
        public static final int cropImageView = 2131362217;
        public static final int crop_image_menu_crop = 2131362218;
        public static final int crop_image_menu_flip = 2131362219;
        public static final int crop_image_menu_flip_horizontally = 2131362220;
        public static final int crop_image_menu_flip_vertically = 2131362221;
        public static final int crop_image_menu_rotate_left = 2131362222;
        public static final int crop_image_menu_rotate_right = 2131362223;
        /**
         * currencyTextView precedes currentTimeTextView by 'c' (99) against 't' (116) at the
         * seventh character.
         */
        public static final int currencyTextView = 2131362224;
        public static final int currentTimeTextView = 2131362225;
        public static final int custom = 2131362226;
        public static final int customPanel = 2131362227;
        public static final int cut = 2131362228;
        public static final int dark = 2131362229;
        public static final int date = 2131362230;
        public static final int date_picker_actions = 2131362231;
        public static final int date_separator = 2131362232;
        public static final int declineButton = 2131362233;
        public static final int decor_content_parent = 2131362234;
        /**
         * defaultDescription, defaultLabel and defaultLayout precede default_activity_button,
         * since uppercase letters rank below '_'. defaultLabel precedes defaultLayout by 'b' (98)
         * against 'y' (121).
         */
        public static final int defaultDescription = 2131362235;
        public static final int defaultLabel = 2131362236;
        public static final int defaultLayout = 2131362237;
        public static final int default_activity_button = 2131362238;
        public static final int delete_button = 2131362239;
        public static final int delete_item = 2131362240;
        public static final int demote_common_words = 2131362241;
        public static final int demote_rfc822_hostnames = 2131362242;
        /**
         * description at 2131362243 precedes descriptionInput, descriptionText and
         * descriptionTextView. descriptionText is a strict prefix of descriptionTextView and
         * therefore holds the lower of the two values.
         */
        public static final int description = 2131362243;
        public static final int descriptionInput = 2131362244;
        public static final int descriptionText = 2131362245;
        public static final int descriptionTextView = 2131362246;
        public static final int design_bottom_sheet = 2131362247;
        public static final int design_menu_item_action_area = 2131362248;
        public static final int design_menu_item_action_area_stub = 2131362249;
        public static final int design_menu_item_text = 2131362250;
        public static final int design_navigation_view = 2131362251;
        public static final int detailsAmount = 2131362252;
        public static final int detailsDescription = 2131362253;
        public static final int detailsMdn = 2131362254;
        public static final int detailsName = 2131362255;
        public static final int detailsTitle = 2131362256;
        public static final int detailsTypeAndDate = 2131362257;
        /**
         * The dial_pad_ names come before dialogExtraContentLayout because at the fifth character
         * '_' (95) ranks below 'o' (111).
         */
        public static final int dial_pad_input = 2131362258;
        public static final int dial_pad_overlay = 2131362259;
        public static final int dial_pad_wrapper = 2131362260;
        /**
         * dialogMessageTextView, dialogText, dialogTitle and dialogTitleTextView precede
         * dialog_button by the uppercase-before-underscore rule. dialogText precedes dialogTitle
         * by 'e' (101) against 'i' (105).
         */
        public static final int dialogExtraContentLayout = 2131362261;
        public static final int dialogInputField = 2131362262;
        public static final int dialogInputFieldEditText = 2131362263;
        public static final int dialogMessageTextView = 2131362264;
        public static final int dialogText = 2131362265;
        public static final int dialogTitle = 2131362266;
        public static final int dialogTitleTextView = 2131362267;
        public static final int dialog_button = 2131362268;
        /**
         * The single-digit names come first, so dialpadButton1 to dialpadButton9 occupy 2131362269
         * to 2131362277 in numeric order, followed by the word-named keys in letter order.
         * dialpadButtonZero is spelled out, so it lands among the words at 2131362282, not before
         * dialpadButton1.
         */
        public static final int dialpadButton1 = 2131362269;
        public static final int dialpadButton2 = 2131362270;
        public static final int dialpadButton3 = 2131362271;
        public static final int dialpadButton4 = 2131362272;
        public static final int dialpadButton5 = 2131362273;
        public static final int dialpadButton6 = 2131362274;
        public static final int dialpadButton7 = 2131362275;
        public static final int dialpadButton8 = 2131362276;
        public static final int dialpadButton9 = 2131362277;
        public static final int dialpadButtonDelete = 2131362278;
        public static final int dialpadButtonHash = 2131362279;
        public static final int dialpadButtonOk = 2131362280;
        public static final int dialpadButtonStar = 2131362281;
        public static final int dialpadButtonZero = 2131362282;
        public static final int dialpadButtonZeroDeleteOk = 2131362283;
        /**
         * The underscore spelling uses the digit 0 for the zero rows, so
         * dialpad_button_0_delete_ok and dialpad_button_0_star_hash come before dialpad_button_1.
         * The two spellings therefore differ in order as well as in value.
         */
        public static final int dialpad_button_0_delete_ok = 2131362284;
        public static final int dialpad_button_0_star_hash = 2131362285;
        public static final int dialpad_button_1 = 2131362286;
        public static final int dialpad_button_2 = 2131362287;
        public static final int dialpad_button_3 = 2131362288;
        public static final int dialpad_button_4 = 2131362289;
        public static final int dialpad_button_5 = 2131362290;
        public static final int dialpad_button_6 = 2131362291;
        public static final int dialpad_button_7 = 2131362292;
        public static final int dialpad_button_8 = 2131362293;
        public static final int dialpad_button_9 = 2131362294;
        public static final int dialpad_button_delete = 2131362295;
        public static final int dialpad_button_hash = 2131362296;
        public static final int dialpad_button_ok = 2131362297;
        public static final int dialpad_button_star = 2131362298;
        public static final int dialpad_view = 2131362299;
        public static final int dimensions = 2131362300;
        public static final int direct = 2131362301;
        public static final int disableHome = 2131362302;
        public static final int discoverIcon = 2131362303;
        public static final int discoverLayout = 2131362304;
        /**
         * displayCodeRecyclerView precedes display_always and display_name, since 'C' ranks below
         * '_'.
         */
        public static final int displayCodeRecyclerView = 2131362305;
        public static final int display_always = 2131362306;
        public static final int display_name = 2131362307;
        public static final int divider = 2131362308;
        public static final int document_attachment_holder = 2131362309;
        public static final int dontHaveAccountLabel = 2131362310;
        public static final int downloadButtonBackground = 2131362311;
        /**
         * Declared without a value, unlike its neighbours, so it is a blank final that the static
         * block at the end of ViewIds must assign exactly once. Removing that assignment, or
         * adding a second one, stops the class compiling. Its value there, 2131362312, is one
         * above downloadButtonBackground and one below dropdown_menu, so the run stays unbroken.
         */
        public static final int drawerLayout;
        public static final int dropdown_menu = 2131362313;
        /**
         * The earn names order Action before Points. earnActionDescriptionTextView precedes
         * earnActionTextView because 'D' (68) is below 'T' (84).
         */
        public static final int earnActionDescriptionTextView = 2131362314;
        public static final int earnActionTextView = 2131362315;
        public static final int earnPointsDivider = 2131362316;
        public static final int earnPointsSubtitleTextView = 2131362317;
        public static final int earnPointsTextView = 2131362318;
        public static final int earnPointsTitleTextView = 2131362319;
        public static final int edit_query = 2131362320;
        public static final int elapsed_time = 2131362321;
        /**
         * email at 2131362322 is a strict prefix of emailDivider, emailEditText and emailLabel,
         * which order D, E, L.
         */
        public static final int email = 2131362322;
        public static final int emailDivider = 2131362323;
        public static final int emailEditText = 2131362324;
        public static final int emailLabel = 2131362325;
        public static final int emptyIcon = 2131362326;
        public static final int emptyScreenTextView = 2131362327;
        /**
         * emptySearchLayout, emptySearchText and emptySearchTitle order by 'L', then 'T' with 'e'
         * against 'i'. emptySeparator follows because in Separator against Search 'p' outranks
         * 'a'.
         */
        public static final int emptySearchLayout = 2131362328;
        public static final int emptySearchText = 2131362329;
        public static final int emptySearchTitle = 2131362330;
        public static final int emptySeparator = 2131362331;
        /**
         * end at 2131362332 precedes endDateTextView and endIcon, and end_padder comes last.
         * engagementTitle then follows, because at the third character 'g' outranks 'd'.
         */
        public static final int end = 2131362332;
        public static final int endDateTextView = 2131362333;
        public static final int endIcon = 2131362334;
        public static final int end_padder = 2131362335;
        public static final int engagementTitle = 2131362336;
        public static final int enterAlways = 2131362337;
        public static final int enterAlwaysCollapsed = 2131362338;
        public static final int enter_pin_id = 2131362339;
        public static final int errorMessageTextView = 2131362340;
        public static final int exitUntilCollapsed = 2131362341;
        /**
         * The 24 exo_ names span 2131362342 to 2131362365. exo_controller precedes
         * exo_controller_placeholder, and exo_progress precedes exo_progress_placeholder, by the
         * prefix rule.
         */
        public static final int exo_ad_overlay = 2131362342;
        public static final int exo_artwork = 2131362343;
        public static final int exo_buffering = 2131362344;
        public static final int exo_content_frame = 2131362345;
        public static final int exo_controller = 2131362346;
        public static final int exo_controller_placeholder = 2131362347;
        public static final int exo_duration = 2131362348;
        public static final int exo_error_message = 2131362349;
        public static final int exo_ffwd = 2131362350;
        public static final int exo_next = 2131362351;
        public static final int exo_overlay = 2131362352;
        public static final int exo_pause = 2131362353;
        public static final int exo_play = 2131362354;
        public static final int exo_position = 2131362355;
        public static final int exo_prev = 2131362356;
        public static final int exo_progress = 2131362357;
        public static final int exo_progress_placeholder = 2131362358;
        public static final int exo_repeat_toggle = 2131362359;
        public static final int exo_rew = 2131362360;
        public static final int exo_shuffle = 2131362361;
        public static final int exo_shutter = 2131362362;
        public static final int exo_subtitles = 2131362363;
        public static final int exo_track_selection_view = 2131362364;
        public static final int exo_vr = 2131362365;
        /**
         * expand_activities_button precedes expanded_menu because at the seventh character '_'
         * (95) is below 'e' (101).
         */
        public static final int expand_activities_button = 2131362366;
        public static final int expanded_menu = 2131362367;
        public static final int expirationDateView = 2131362368;
        public static final int externalApiGroup = 2131362369;
        public static final int facebookLoginButton = 2131362370;
        public static final int facebookLoginButtonDisplay = 2131362371;
        public static final int fade = 2131362372;
        /**
         * fill comes first as the strict prefix of fill_horizontal, fill_vertical and filled.
         * filled follows the two underscore names because 'e' (101) outranks '_' (95).
         */
        public static final int fill = 2131362373;
        public static final int fill_horizontal = 2131362374;
        public static final int fill_vertical = 2131362375;
        public static final int filled = 2131362376;
        public static final int filterLabel = 2131362377;
        public static final int filterLayout = 2131362378;
        public static final int filterTextList = 2131362379;
        /**
         * finisTutorialButton precedes finish_conversation_icon because at the sixth character 'T'
         * (84) is below 'h' (104).
         */
        public static final int finisTutorialButton = 2131362380;
        public static final int finish_conversation_icon = 2131362381;
        public static final int firstNameEditText = 2131362382;
        public static final int firstNameLayout = 2131362383;
        public static final int firstPageIndicator = 2131362384;
        /**
         * fit at 2131362385 precedes fitCenter, fitToContents and fitXY. fitToContents precedes
         * fitXY because 'T' (84) is below 'X' (88).
         */
        public static final int fit = 2131362385;
        public static final int fitCenter = 2131362386;
        public static final int fitToContents = 2131362387;
        public static final int fitXY = 2131362388;
        /**
         * fixed_height, the three fixed_tooltip_ names and fixed_width order by h, t, w after the
         * shared fixed_ stem.
         */
        public static final int fixed = 2131362389;
        public static final int fixed_height = 2131362390;
        public static final int fixed_tooltip_close_button = 2131362391;
        public static final int fixed_tooltip_text = 2131362392;
        public static final int fixed_tooltip_title = 2131362393;
        public static final int fixed_width = 2131362394;
        public static final int floating = 2131362395;
        public static final int forever = 2131362396;
        /**
         * forgotPasswordLabel precedes forgotPasswordUsername. forgotPasswordUsername is a strict
         * prefix of forgotPasswordUsernameEditText and therefore holds the lower value, 2131362398
         * against 2131362399.
         */
        public static final int forgotPasswordLabel = 2131362397;
        public static final int forgotPasswordUsername = 2131362398;
        public static final int forgotPasswordUsernameEditText = 2131362399;
        public static final int forwardIconFont = 2131362400;
        /**
         * fragmentHolder at 2131362401 comes before every fragment_ name, since 'H' ranks below
         * '_'.
         */
        public static final int fragmentHolder = 2131362401;
        /**
         * Every fragment_contact_into_options_ entry follows every fragment_contact_info_ entry,
         * because where the two stems diverge 'f' (102) is below 't' (116).
         */
        public static final int fragment_contact_info_favorite_icon = 2131362402;
        public static final int fragment_contact_info_group_container = 2131362403;
        public static final int fragment_contact_info_media_count = 2131362404;
        public static final int fragment_contact_info_media_recycler = 2131362405;
        public static final int fragment_contact_info_options_title_text_view = 2131362406;
        public static final int fragment_contact_info_photo_image_view = 2131362407;
        public static final int fragment_contact_info_toolbar_icon = 2131362408;
        public static final int fragment_contact_info_toolbar_progress_bar = 2131362409;
        public static final int fragment_contact_info_toolbar_share_icon = 2131362410;
        public static final int fragment_contact_info_toolbar_title_edit_text = 2131362411;
        public static final int fragment_contact_info_toolbar_title_text_view = 2131362412;
        /**
         * Each option appears as several ids, such as fragment_contact_into_options_block_switch,
         * ..._container_block_switch and ..._icon_block_switch. Because the suffixes order b, cl,
         * co, d, i, l, s, the bare options are split around the container and icon blocks rather
         * than kept together.
         */
        public static final int fragment_contact_into_options_block_switch = 2131362413;
        public static final int fragment_contact_into_options_clear_messages = 2131362414;
        public static final int fragment_contact_into_options_container_block_switch = 2131362415;
        public static final int fragment_contact_into_options_container_clear_messages = 2131362416;
        public static final int fragment_contact_into_options_container_delete_contact = 2131362417;
        public static final int fragment_contact_into_options_container_delete_group = 2131362418;
        public static final int fragment_contact_into_options_container_leave_group = 2131362419;
        public static final int fragment_contact_into_options_container_silence_switch = 2131362420;
        public static final int fragment_contact_into_options_delete_contact = 2131362421;
        public static final int fragment_contact_into_options_delete_group = 2131362422;
        public static final int fragment_contact_into_options_icon_block_switch = 2131362423;
        public static final int fragment_contact_into_options_icon_clear_messages = 2131362424;
        public static final int fragment_contact_into_options_icon_delete_contact = 2131362425;
        public static final int fragment_contact_into_options_icon_delete_group = 2131362426;
        public static final int fragment_contact_into_options_icon_leave_group = 2131362427;
        public static final int fragment_contact_into_options_icon_silence_switch = 2131362428;
        public static final int fragment_contact_into_options_leave_group = 2131362429;
        public static final int fragment_contact_into_options_silence_switch = 2131362430;
        /**
         * fragment_container_view_tag follows the fragment_contact_ names because in the word
         * after fragment_, 'c' (99) is below 'i' (105) at the sixth letter.
         */
        public static final int fragment_container_view_tag = 2131362431;
        public static final int fragment_ui_video_call_main = 2131362432;
        public static final int fragment_video_call = 2131362433;
        public static final int frame_dial_pad = 2131362434;
        public static final int freeSpinButton = 2131362435;
        public static final int fullNameView = 2131362436;
        public static final int fullscreen_video_view = 2131362437;
        /**
         * The camel-case gallery names run from galleryAppBarLayout to galleryViewPager, ahead of
         * gallery_item and gallery_item_tag. galleryItemFolderName, galleryItemImage,
         * galleryItemSelector and galleryItemTitle order F, I, S, T.
         */
        public static final int galleryAppBarLayout = 2131362438;
        public static final int galleryGridImages = 2131362439;
        public static final int galleryItemFolderName = 2131362440;
        public static final int galleryItemImage = 2131362441;
        public static final int galleryItemSelector = 2131362442;
        public static final int galleryItemTitle = 2131362443;
        public static final int galleryTabLayout = 2131362444;
        public static final int galleryToolbar = 2131362445;
        public static final int galleryToolbarIcon = 2131362446;
        public static final int galleryViewPager = 2131362447;
        public static final int gallery_item = 2131362448;
        public static final int gallery_item_tag = 2131362449;
        public static final int genderFemale = 2131362450;
        public static final int genderMale = 2131362451;
        public static final int ghost_view = 2131362452;
        public static final int ghost_view_holder = 2131362453;
        public static final int glide_custom_view_target_tag = 2131362454;
        /**
         * goBackToLogIn precedes gone because at the third character 'B' (66) is below 'n' (110).
         * gone precedes googleLoginButton by 'n' against 'o'.
         */
        public static final int goBackToLogIn = 2131362455;
        public static final int gone = 2131362456;
        public static final int googleLoginButton = 2131362457;
        /**
         * groupMembersIcon precedes every group_ name. groups and groups_recycler_view come after
         * all of them, since 's' outranks '_'.
         */
        public static final int groupMembersIcon = 2131362458;
        public static final int group_divider = 2131362459;
        /**
         * group_member_item_view and group_member_tag precede the group_members_ names because '_'
         * (95) ranks below 's' (115).
         */
        public static final int group_member_item_view = 2131362460;
        public static final int group_member_tag = 2131362461;
        public static final int group_members_count = 2131362462;
        public static final int group_members_header = 2131362463;
        public static final int group_members_recycler = 2131362464;
        public static final int group_members_tag = 2131362465;
        public static final int group_members_title = 2131362466;
        public static final int group_name = 2131362467;
        public static final int group_name_holder = 2131362468;
        public static final int groups = 2131362469;
        public static final int groups_recycler_view = 2131362470;
        public static final int handset_circle = 2131362471;
        public static final int handset_icon = 2131362472;
        public static final int headerImageProfile = 2131362473;
        public static final int help = 2131362474;
        public static final int hideable = 2131362475;
        /**
         * home at 2131362476 is followed by homeAsUp through homeViewPager, and
         * home_loyalty_header_levels_summary comes after them at 2131362486. homeInfoButtonBar,
         * homeInfoCard and homeInfoFragment order B, C, F.
         */
        public static final int home = 2131362476;
        public static final int homeAsUp = 2131362477;
        public static final int homeButtonImageView = 2131362478;
        public static final int homeButtonTitleTextView = 2131362479;
        public static final int homeFragment = 2131362480;
        public static final int homeInfoButtonBar = 2131362481;
        public static final int homeInfoCard = 2131362482;
        public static final int homeInfoFragment = 2131362483;
        public static final int homeLoyaltyHeaderCircle = 2131362484;
        public static final int homeViewPager = 2131362485;
        public static final int home_loyalty_header_levels_summary = 2131362486;
        public static final int horizontal = 2131362487;
        public static final int horizontalLinearLayout = 2131362488;
        public static final int horizontal_left = 2131362489;
        public static final int horizontal_right = 2131362490;
        /**
         * howToEarnDescription to howToEarnTitle order D, F, I, I, T. howToEarnIllustration comes
         * ahead of howToEarnInfoTextView by 'l' (108) against 'n' (110).
         */
        public static final int howToEarnDescription = 2131362491;
        public static final int howToEarnFilterLayout = 2131362492;
        public static final int howToEarnIllustration = 2131362493;
        public static final int howToEarnInfoTextView = 2131362494;
        public static final int howToEarnTitle = 2131362495;
        public static final int html = 2131362496;
        public static final int hybrid = 2131362497;
        /**
         * icon at 2131362498 heads eleven camel-case names from iconBack to
         * iconTogglePasswordVisibility. After them come five underscore names from
         * icon_contact_info_attachment_error to icon_uri, with icon_ok ahead of icon_only by the
         * prefix rule.
         */
        public static final int icon = 2131362498;
        public static final int iconBack = 2131362499;
        public static final int iconEngagementState = 2131362500;
        public static final int iconFontEngagement = 2131362501;
        public static final int iconLock = 2131362502;
        public static final int iconNumberOfFollowers = 2131362503;
        /**
         * iconOk at 2131362504 and icon_ok at 2131362512 are distinct fields eight slots apart, so
         * they never compare equal.
         */
        public static final int iconOk = 2131362504;
        public static final int iconProfileType = 2131362505;
        public static final int iconQrCode = 2131362506;
        public static final int iconShare = 2131362507;
        public static final int iconToggleNumberVisibility = 2131362508;
        public static final int iconTogglePasswordVisibility = 2131362509;
        public static final int icon_contact_info_attachment_error = 2131362510;
        public static final int icon_group = 2131362511;
        public static final int icon_ok = 2131362512;
        public static final int icon_only = 2131362513;
        public static final int icon_uri = 2131362514;
        public static final int ifRoom = 2131362515;
        /**
         * image at 2131362516 is followed by the camel-case image names up to imageViewUserPhoto
         * at 2131362539, then the image_ names up to image_view_state_scale at 2131362552, then
         * imagesRecycler and imagesViewPager. The three groups are ordered uppercase, underscore,
         * lowercase.
         */
        public static final int image = 2131362516;
        public static final int imageCardThumbnail = 2131362517;
        public static final int imageCarousel = 2131362518;
        public static final int imageHeader = 2131362519;
        public static final int imageMessageImageView = 2131362520;
        public static final int imagePadlock = 2131362521;
        public static final int imagePreview = 2131362522;
        /**
         * The imageView names order by the word after imageView. imageViewLogo precedes
         * imageViewLogoBackground by the prefix rule, and imageViewLogo_center follows
         * imageViewLogoBackground because '_' outranks 'B'.
         */
        public static final int imageViewAvailableIcon = 2131362523;
        public static final int imageViewBanner = 2131362524;
        public static final int imageViewBannerWrapper = 2131362525;
        public static final int imageViewChatIcon = 2131362526;
        public static final int imageViewDownloaded = 2131362527;
        public static final int imageViewHourglass = 2131362528;
        public static final int imageViewLevel = 2131362529;
        public static final int imageViewLogo = 2131362530;
        public static final int imageViewLogoBackground = 2131362531;
        public static final int imageViewLogo_center = 2131362532;
        public static final int imageViewMyPlacesLogo = 2131362533;
        public static final int imageViewNotificationIcon = 2131362534;
        public static final int imageViewProfile = 2131362535;
        public static final int imageViewQrCode = 2131362536;
        public static final int imageViewSilence = 2131362537;
        public static final int imageViewStamp = 2131362538;
        public static final int imageViewUserPhoto = 2131362539;
        public static final int image_avatar_view_holder = 2131362540;
        public static final int image_not_soap = 2131362541;
        /**
         * image_video_attachment_page_indicator_container and image_video_attachment_view_pager
         * order by 'p' against 'v'. image_video_holder, image_video_item and
         * image_video_play_button follow by h, i, p.
         */
        public static final int image_video_attachment_page_indicator_container = 2131362542;
        public static final int image_video_attachment_view_pager = 2131362543;
        public static final int image_video_holder = 2131362544;
        public static final int image_video_item = 2131362545;
        public static final int image_video_play_button = 2131362546;
        /**
         * image_view_crop, image_view_holder and image_view_logo precede the three
         * image_view_state_ names by c, h and l against s.
         */
        public static final int image_view_crop = 2131362547;
        public static final int image_view_holder = 2131362548;
        public static final int image_view_logo = 2131362549;
        public static final int image_view_state_aspect_ratio = 2131362550;
        public static final int image_view_state_rotate = 2131362551;
        public static final int image_view_state_scale = 2131362552;
        public static final int imagesRecycler = 2131362553;
        public static final int imagesViewPager = 2131362554;
        /**
         * in_call_reject_with_message_icon and the two in_video_call_ names precede the inbox_
         * names because at the third character '_' (95) ranks below 'b' (98).
         */
        public static final int in_call_reject_with_message_icon = 2131362555;
        public static final int in_video_call_elapsed_time = 2131362556;
        public static final int in_video_call_person_info = 2131362557;
        /**
         * The inbox_ names order by their second word: empty, fragment, list, loader, refresh,
         * status. The inbox_list_item_ entries then split into a checkbox id, two image_view ids
         * and four text_view ids.
         */
        public static final int inbox_empty_screen_container = 2131362558;
        public static final int inbox_empty_screen_filter_container = 2131362559;
        public static final int inbox_fragment_recycler_view = 2131362560;
        public static final int inbox_list_item_checkbox = 2131362561;
        public static final int inbox_list_item_image_view_attachment = 2131362562;
        public static final int inbox_list_item_image_view_status = 2131362563;
        public static final int inbox_list_item_text_view_count = 2131362564;
        public static final int inbox_list_item_text_view_message = 2131362565;
        public static final int inbox_list_item_text_view_sender_name = 2131362566;
        public static final int inbox_list_item_text_view_timestamp = 2131362567;
        public static final int inbox_loader = 2131362568;
        public static final int inbox_refresh_layout = 2131362569;
        public static final int inbox_status_holder = 2131362570;
        public static final int inbox_status_text = 2131362571;
        public static final int incoming_call_swipeable_area = 2131362572;
        public static final int incoming_call_swipeable_view = 2131362573;
        /**
         * indicators follows index_entity_types because at the fourth character 'i' (105) outranks
         * 'e' (101). info comes after both, since 'f' outranks 'd' at the third character.
         */
        public static final int index_entity_types = 2131362574;
        public static final int indicators = 2131362575;
        public static final int info = 2131362576;
        public static final int infoAboutNextLevelText = 2131362577;
        public static final int info_button = 2131362578;
        public static final int info_icon = 2131362579;
        public static final int initialAmountEditText = 2131362580;
        public static final int initialAmountLayout = 2131362581;
        public static final int inline = 2131362582;
        public static final int inputEditText = 2131362583;
        public static final int instant_message = 2131362584;
        /**
         * The five intent_ names order action, activity, data, data_id, extra_data. intent_action
         * precedes intent_activity by 'o' against 'v', and intent_data is a strict prefix of
         * intent_data_id.
         */
        public static final int intent_action = 2131362585;
        public static final int intent_activity = 2131362586;
        public static final int intent_data = 2131362587;
        public static final int intent_data_id = 2131362588;
        public static final int intent_extra_data = 2131362589;
        /**
         * invisible precedes is_enabled because at the second character 'n' (110) is below 's'
         * (115). italic follows is_parent, since 't' outranks 's'.
         */
        public static final int invisible = 2131362590;
        public static final int is_enabled = 2131362591;
        public static final int is_parent = 2131362592;
        public static final int italic = 2131362593;
        /**
         * itemDisableNotifications to itemUnfollow precede item_position and
         * item_touch_helper_previous_elevation, since every uppercase continuation ranks below the
         * underscore.
         */
        public static final int itemDisableNotifications = 2131362594;
        public static final int itemEnableNotifications = 2131362595;
        public static final int itemListVertical = 2131362596;
        public static final int itemScan = 2131362597;
        public static final int itemShare = 2131362598;
        public static final int itemUnfollow = 2131362599;
        public static final int item_position = 2131362600;
        public static final int item_touch_helper_previous_elevation = 2131362601;
        /**
         * labelCancelAnyTime and labelSubscription come first. labeled follows
         * label_find_me_on_social_networks because 'e' (101) outranks '_' (95).
         */
        public static final int labelCancelAnyTime = 2131362602;
        public static final int labelSubscription = 2131362603;
        public static final int label_find_me_on_social_networks = 2131362604;
        public static final int labeled = 2131362605;
        /**
         * large at 2131362606 precedes largeLabel and then large_icon_uri, each differing from the
         * stem by what follows it: nothing, 'L', then '_'.
         */
        public static final int large = 2131362606;
        public static final int largeLabel = 2131362607;
        public static final int large_icon_uri = 2131362608;
        /**
         * The layout names order layoutCard, layoutChannel, layoutDrawerHeader and so on by the
         * letter after layout. The four layout_ names follow layoutProfile at 2131362622.
         */
        public static final int lastNameEditText = 2131362609;
        public static final int lastNameLayout = 2131362610;
        public static final int layoutCardFooter = 2131362611;
        public static final int layoutCardImage = 2131362612;
        public static final int layoutChannelFooter = 2131362613;
        public static final int layoutChannelFooterLockedReasons = 2131362614;
        public static final int layoutChannelFooterSocial = 2131362615;
        public static final int layoutDrawerHeader = 2131362616;
        public static final int layoutEmptyList = 2131362617;
        public static final int layoutFragmentContainer = 2131362618;
        public static final int layoutLockedOverlay = 2131362619;
        public static final int layoutLogin = 2131362620;
        public static final int layoutMyMediaSocial = 2131362621;
        public static final int layoutProfile = 2131362622;
        public static final int layout_aspect_ratio = 2131362623;
        public static final int layout_follow_button_holder = 2131362624;
        public static final int layout_rotate_wheel = 2131362625;
        public static final int layout_scale_wheel = 2131362626;
        public static final int left = 2131362627;
        public static final int letter = 2131362628;
        /**
         * levelBadgeTextView to levelSummaryBackground precede levelsDividerView because uppercase
         * continuations rank below 's'. levelsDividerView through levelsRecyclerView then order D,
         * G, N, R, R.
         */
        public static final int levelBadgeTextView = 2131362629;
        public static final int levelImageView = 2131362630;
        public static final int levelNameTextView = 2131362631;
        public static final int levelProgressBar = 2131362632;
        public static final int levelRangeTextView = 2131362633;
        public static final int levelSummaryBackground = 2131362634;
        public static final int levelsDividerView = 2131362635;
        public static final int levelsGuideTextView = 2131362636;
        public static final int levelsNameTextView = 2131362637;
        public static final int levelsRangeTextView = 2131362638;
        public static final int levelsRecyclerView = 2131362639;
        /**
         * licenceTitleTextView, spelled with 'c', sorts before licenseAgreementCardView, spelled
         * with 's', because the two names differ at the sixth character. The two spellings are
         * separate fields, 2131362640 and 2131362641.
         */
        public static final int licenceTitleTextView = 2131362640;
        public static final int licenseAgreementCardView = 2131362641;
        public static final int licenseDialogMessageTextView = 2131362642;
        public static final int light = 2131362643;
        /**
         * line1 and line3 hold adjacent values, 2131362644 and 2131362645, so the digit in a name
         * gives no offset into the table.
         */
        public static final int line1 = 2131362644;
        public static final int line3 = 2131362645;
        /**
         * linearLastLevel precedes linearLayout by 's' (115) against 'y' (121). Both follow line3
         * because at the fifth character 'a' (97) outranks '3' (51).
         */
        public static final int linearLastLevel = 2131362646;
        public static final int linearLayout = 2131362647;
        /**
         * link_purchase_history and link_shipping_address precede listHorizontal because at the
         * third character 'n' (110) is below 's' (115).
         */
        public static final int link_purchase_history = 2131362648;
        public static final int link_shipping_address = 2131362649;
        /**
         * listHorizontal, listItemCard, listMode and listVertical precede list_item and
         * list_separator by the uppercase-before-underscore rule.
         */
        public static final int listHorizontal = 2131362650;
        public static final int listItemCard = 2131362651;
        public static final int listMode = 2131362652;
        public static final int listVertical = 2131362653;
        public static final int list_item = 2131362654;
        public static final int list_separator = 2131362655;
        public static final int liveButton = 2131362656;
        public static final int liveButtonIcon = 2131362657;
        public static final int liveButtonLabel = 2131362658;
        /**
         * loadLayout and loadMoneyFragmentContainer precede loadingBar because 'L' and 'M' rank
         * below 'i'.
         */
        public static final int loadLayout = 2131362659;
        public static final int loadMoneyFragmentContainer = 2131362660;
        public static final int loadingBar = 2131362661;
        /**
         * local_video_view precedes location_attachment_layout because at the fifth character 'l'
         * (108) is below 't' (116). locations then follows location_preview_holder, since 's'
         * outranks '_'.
         */
        public static final int local_video_view = 2131362662;
        public static final int location_attachment_layout = 2131362663;
        public static final int location_map_view = 2131362664;
        public static final int location_preview_holder = 2131362665;
        public static final int locations = 2131362666;
        public static final int lockIconFont = 2131362667;
        public static final int lockedBotOverlay = 2131362668;
        public static final int lockedChannelIcon = 2131362669;
        public static final int lockedChannelOverlay = 2131362670;
        /**
         * loginButton through loginUsernameEditText order by the letter after login. loginPassword
         * is a strict prefix of loginPasswordEditText, and loginLabel precedes loginLayoutHolder
         * because 'b' (98) is below 'y' (121).
         */
        public static final int loginButton = 2131362671;
        public static final int loginForgotPassword = 2131362672;
        public static final int loginForgotUsername = 2131362673;
        public static final int loginLabel = 2131362674;
        public static final int loginLayoutHolder = 2131362675;
        public static final int loginPassword = 2131362676;
        public static final int loginPasswordEditText = 2131362677;
        public static final int loginTitle = 2131362678;
        public static final int loginUsername = 2131362679;
        public static final int loginUsernameEditText = 2131362680;
        /**
         * logoPosition precedes logoutButton because 'P' (80) ranks below 'u' (117).
         */
        public static final int logoPosition = 2131362681;
        public static final int logoutButton = 2131362682;
        public static final int loyaltyCardFooterLayout = 2131362683;
        public static final int loyaltyLevelsConstraintLayout = 2131362684;
        /**
         * mainNavigationGroup precedes main_content and main_content_holder by 'N' against '_'.
         */
        public static final int mainNavigationGroup = 2131362685;
        public static final int main_content = 2131362686;
        public static final int main_content_holder = 2131362687;
        public static final int map = 2131362688;
        public static final int map_view = 2131362689;
        public static final int masked = 2131362690;
        public static final int masterCardIcon = 2131362691;
        public static final int masterCardLayout = 2131362692;
        public static final int match_global_nicknames = 2131362693;
        /**
         * mediaImageView and mediaViewPager precede media_actions and the other media_ names,
         * since uppercase continuations rank below the underscore.
         */
        public static final int mediaImageView = 2131362694;
        public static final int mediaViewPager = 2131362695;
        public static final int media_actions = 2131362696;
        public static final int media_controls_holder = 2131362697;
        public static final int media_item_image_view = 2131362698;
        public static final int media_item_play_button = 2131362699;
        public static final int medium = 2131362700;
        public static final int menu_crop = 2131362701;
        public static final int menu_loader = 2131362702;
        /**
         * message at 2131362703 heads three camel-case names, then eighteen message_ names ending
         * at message_thread_avatar, 2131362724. messageText is a strict prefix of
         * messageTextAttachmentHolder and takes the lower value.
         */
        public static final int message = 2131362703;
        public static final int messageBodyEditText = 2131362704;
        public static final int messageText = 2131362705;
        public static final int messageTextAttachmentHolder = 2131362706;
        public static final int message_attachment_body = 2131362707;
        public static final int message_attachment_holder = 2131362708;
        public static final int message_body_text_holder = 2131362709;
        public static final int message_date = 2131362710;
        public static final int message_failed_holder = 2131362711;
        public static final int message_failed_icon = 2131362712;
        public static final int message_header_holder = 2131362713;
        public static final int message_holder = 2131362714;
        /**
         * message_list precedes message_list_and_universal_additional_container_holder by the
         * prefix rule. Further on, message_status_holder, message_status_icon and
         * message_status_text_holder order h, i, t.
         */
        public static final int message_list = 2131362715;
        public static final int message_list_and_universal_additional_container_holder = 2131362716;
        public static final int message_replay_icon = 2131362717;
        public static final int message_roaming_status = 2131362718;
        public static final int message_status_holder = 2131362719;
        public static final int message_status_icon = 2131362720;
        public static final int message_status_text_holder = 2131362721;
        public static final int message_tag = 2131362722;
        public static final int message_text = 2131362723;
        public static final int message_thread_avatar = 2131362724;
        public static final int middle = 2131362725;
        public static final int mini = 2131362726;
        /**
         * mobileNumber precedes mobileNumberEditText, and mobileWalletNumber precedes
         * mobileWalletNumberEditText, each pair by the prefix rule. The Number pair comes first
         * because 'N' (78) ranks below 'W' (87).
         */
        public static final int mobileNumber = 2131362727;
        public static final int mobileNumberEditText = 2131362728;
        public static final int mobileWalletNumber = 2131362729;
        public static final int mobileWalletNumberEditText = 2131362730;
        /**
         * month_grid, the month_navigation_ names and month_title order g, n, t. Within
         * month_navigation_, bar and fragment_toggle come before next, and next precedes previous
         * by 'n' against 'p'.
         */
        public static final int month_grid = 2131362731;
        public static final int month_navigation_bar = 2131362732;
        public static final int month_navigation_fragment_toggle = 2131362733;
        public static final int month_navigation_next = 2131362734;
        public static final int month_navigation_previous = 2131362735;
        public static final int month_title = 2131362736;
        /**
         * moreOptionIcon precedes moreOptionsIcon because 'I' (73) ranks below 's' (115). The two
         * are separate ids, 2131362738 and 2131362739.
         */
        public static final int moreInfoButton = 2131362737;
        public static final int moreOptionIcon = 2131362738;
        public static final int moreOptionsIcon = 2131362739;
        /**
         * The twenty mtrl_ names span 2131362740 to 2131362759 and order calendar, card, child,
         * internal, picker by their second word. Within mtrl_picker_, header precedes
         * header_selection_text, header_title_and_selection and header_toggle by the prefix rule.
         */
        public static final int mtrl_calendar_day_selector_frame = 2131362740;
        public static final int mtrl_calendar_days_of_week = 2131362741;
        public static final int mtrl_calendar_frame = 2131362742;
        public static final int mtrl_calendar_main_pane = 2131362743;
        public static final int mtrl_calendar_months = 2131362744;
        public static final int mtrl_calendar_selection_frame = 2131362745;
        public static final int mtrl_calendar_text_input_frame = 2131362746;
        public static final int mtrl_calendar_year_selector_frame = 2131362747;
        public static final int mtrl_card_checked_layer_id = 2131362748;
        public static final int mtrl_child_content_container = 2131362749;
        public static final int mtrl_internal_children_alpha_tag = 2131362750;
        public static final int mtrl_picker_fullscreen = 2131362751;
        public static final int mtrl_picker_header = 2131362752;
        public static final int mtrl_picker_header_selection_text = 2131362753;
        public static final int mtrl_picker_header_title_and_selection = 2131362754;
        public static final int mtrl_picker_header_toggle = 2131362755;
        public static final int mtrl_picker_text_input_date = 2131362756;
        public static final int mtrl_picker_text_input_range_end = 2131362757;
        public static final int mtrl_picker_text_input_range_start = 2131362758;
        public static final int mtrl_picker_title_text = 2131362759;
        /**
         * multiply precedes music_current_time because at the third character 'l' (108) is below
         * 's' (115).
         */
        public static final int multiply = 2131362760;
        /**
         * music_current_time, music_play_button, music_seek_bar and music_total_time order c, p,
         * s, t. my_id_container then follows, because 'y' outranks 'u'.
         */
        public static final int music_current_time = 2131362761;
        public static final int music_play_button = 2131362762;
        public static final int music_seek_bar = 2131362763;
        public static final int music_total_time = 2131362764;
        public static final int my_id_container = 2131362765;
        /**
         * name at 2131362766 precedes nameDivider, nameEditText, nameLabel and nameOnCardEditText.
         * nameOnCardEditText precedes nameOnCardLayout by 'E' against 'L'.
         */
        public static final int name = 2131362766;
        public static final int nameDivider = 2131362767;
        public static final int nameEditText = 2131362768;
        public static final int nameLabel = 2131362769;
        public static final int nameOnCardEditText = 2131362770;
        public static final int nameOnCardLayout = 2131362771;
        /**
         * navigation at 2131362772 is followed by navigationView, then navigation_header_container
         * and the four ids home, payments, scan and settings. header precedes home by 'e' against
         * 'o'.
         */
        public static final int navigation = 2131362772;
        public static final int navigationView = 2131362773;
        public static final int navigation_header_container = 2131362774;
        public static final int navigation_home = 2131362775;
        public static final int navigation_payments = 2131362776;
        public static final int navigation_scan = 2131362777;
        public static final int navigation_settings = 2131362778;
        public static final int needMorePointsTextView = 2131362779;
        public static final int negativeButton = 2131362780;
        public static final int never = 2131362781;
        public static final int never_display = 2131362782;
        /**
         * newDotImageView, newInputEditText, newInputLayout, newNotificationDot and
         * newPasswordButton order D, I, I, N, P. The new_ names follow newPasswordButton, since
         * '_' outranks every uppercase letter.
         */
        public static final int newDotImageView = 2131362783;
        public static final int newInputEditText = 2131362784;
        public static final int newInputLayout = 2131362785;
        public static final int newNotificationDot = 2131362786;
        public static final int newPasswordButton = 2131362787;
        public static final int new_conversation_fragment_holder = 2131362788;
        public static final int new_message_holder = 2131362789;
        public static final int new_message_icon = 2131362790;
        public static final int new_message_title = 2131362791;
        /**
         * nicknameDataLayout to nicknameView precede nicknamesButton and nicknamesRecyclerView,
         * because uppercase continuations rank below 's'.
         */
        public static final int nicknameDataLayout = 2131362792;
        public static final int nicknameEditText = 2131362793;
        public static final int nicknameLayout = 2131362794;
        public static final int nicknameSettingsLayoutHolder = 2131362795;
        public static final int nicknameView = 2131362796;
        public static final int nicknamesButton = 2131362797;
        public static final int nicknamesRecyclerView = 2131362798;
        /**
         * noCountryCodeFoundTextView, noDefaultLayout and noScroll precede no_reply and
         * no_user_layout. none comes after those because 'n' (110) outranks '_' (95).
         */
        public static final int noCountryCodeFoundTextView = 2131362799;
        public static final int noDefaultLayout = 2131362800;
        public static final int noScroll = 2131362801;
        public static final int no_reply = 2131362802;
        public static final int no_user_layout = 2131362803;
        public static final int none = 2131362804;
        public static final int normal = 2131362805;
        public static final int normalHowToEarnCard = 2131362806;
        public static final int notNowButton = 2131362807;
        public static final int notificationList = 2131362808;
        public static final int notification_background = 2131362809;
        public static final int notification_main_column = 2131362810;
        public static final int notification_main_column_container = 2131362811;
        /**
         * numberKeyboardContainer and numberOfFollowersLayout precede number_holder, number_layout
         * and number_type_view by the uppercase-before-underscore rule.
         */
        public static final int numberKeyboardContainer = 2131362812;
        public static final int numberOfFollowersLayout = 2131362813;
        public static final int number_holder = 2131362814;
        public static final int number_layout = 2131362815;
        public static final int number_type_view = 2131362816;
        /**
         * Like drawerLayout, this is a blank final set only by the static block, to 2131362817,
         * the slot between number_type_view at 2131362816 and off at 2131362818. Its declaration
         * has no constant expression, so it cannot serve as a case label in a switch statement.
         * Code that branches on it needs an if-else comparison, while its constant neighbours can
         * be used as case labels.
         */
        public static final int octopusFragmentContainer;
        /**
         * off at 2131362818 takes the slot right after octopusFragmentContainer's 2131362817.
         * okButtonDismissDialog, oldInputEditText and oldInputLayout follow by 'k' and 'l' after
         * the o.
         */
        public static final int off = 2131362818;
        public static final int okButtonDismissDialog = 2131362819;
        public static final int oldInputEditText = 2131362820;
        public static final int oldInputLayout = 2131362821;
        /**
         * on at 2131362824 follows omnibox_url_section because at the second character 'm' (109)
         * is below 'n' (110). onTouch precedes on_hold_contact_avatar because 'T' (84) ranks below
         * '_' (95).
         */
        public static final int omnibox_title_section = 2131362822;
        public static final int omnibox_url_section = 2131362823;
        public static final int on = 2131362824;
        public static final int onTouch = 2131362825;
        /**
         * The six on_hold_ names order contact_avatar, contact_info, contact_name, layout,
         * name_number_holder, photos, by the first word that differs.
         */
        public static final int on_hold_contact_avatar = 2131362826;
        public static final int on_hold_contact_info = 2131362827;
        public static final int on_hold_contact_name = 2131362828;
        public static final int on_hold_layout = 2131362829;
        public static final int on_hold_name_number_holder = 2131362830;
        public static final int on_hold_photos = 2131362831;
        public static final int one = 2131362832;
        public static final int one_way_chat_text_view = 2131362833;
        public static final int open = 2131362834;
        public static final int open_graph = 2131362835;
        /**
         * optionAdd and optionView precede or because at the second character 'p' (112) is below
         * 'r' (114). other follows or, since 't' (116) outranks 'r'.
         */
        public static final int optionAdd = 2131362836;
        public static final int optionView = 2131362837;
        public static final int or = 2131362838;
        public static final int other = 2131362839;
        public static final int outline = 2131362840;
        public static final int oval = 2131362841;
        public static final int packed = 2131362842;
        public static final int page = 2131362843;
        public static final int pageIndicator = 2131362844;
        public static final int parallax = 2131362845;
        /**
         * parent at 2131362846 precedes parentPanel, which precedes parent_item_position and
         * parent_matrix by 'P' against '_'.
         */
        public static final int parent = 2131362846;
        public static final int parentPanel = 2131362847;
        public static final int parent_item_position = 2131362848;
        public static final int parent_matrix = 2131362849;
        /**
         * partnerNameAndFollowersSeparator precedes the password names because at the third
         * character 'r' (114) is below 's' (115).
         */
        public static final int partnerNameAndFollowersSeparator = 2131362850;
        /**
         * passwordDivider, passwordEditText, passwordInfo and passwordLabel precede
         * password_toggle. passwordEditText precedes passwordInfo by 'E' (69) against 'I' (73).
         */
        public static final int passwordDivider = 2131362851;
        public static final int passwordEditText = 2131362852;
        public static final int passwordInfo = 2131362853;
        public static final int passwordLabel = 2131362854;
        public static final int password_toggle = 2131362855;
        /**
         * paymentDescriptionText to paymentTextView order D, L, S, S, S, T, ahead of
         * payment_holder. paymentScanButton, paymentSdk and paymentSeparator order by 'c', 'd' and
         * 'e'.
         */
        public static final int paymentDescriptionText = 2131362856;
        public static final int paymentLibraryVersion = 2131362857;
        public static final int paymentScanButton = 2131362858;
        public static final int paymentSdk = 2131362859;
        public static final int paymentSeparator = 2131362860;
        public static final int paymentTextView = 2131362861;
        public static final int payment_holder = 2131362862;
        /**
         * peekHeight precedes pendingPaymentsRecView because at the third character 'e' (101) is
         * below 'n' (110). percent follows pendingPaymentsRecView, since 'r' outranks 'n'.
         */
        public static final int peekHeight = 2131362863;
        public static final int pendingPaymentsRecView = 2131362864;
        public static final int percent = 2131362865;
        /**
         * permissionExplanationIcon, permissionFragmentContainer and
         * permissionViewPagerIndicatorLayout precede permissionsExplanationDescription, because
         * uppercase letters rank below 's'.
         */
        public static final int permissionExplanationIcon = 2131362866;
        public static final int permissionFragmentContainer = 2131362867;
        public static final int permissionViewPagerIndicatorLayout = 2131362868;
        public static final int permissionsExplanationDescription = 2131362869;
        public static final int permissionsExplanationName = 2131362870;
        public static final int permissionsLogoContainer = 2131362871;
        public static final int permissionsViewPager = 2131362872;
        /**
         * person_in_call_avatar precedes person_in_call_avatar_small by the prefix rule. Both
         * precede person_in_call_number by 'a' against 'n'.
         */
        public static final int person_in_call_avatar = 2131362873;
        public static final int person_in_call_avatar_small = 2131362874;
        public static final int person_in_call_number = 2131362875;
        /**
         * phoneNumberEditText and phoneNumberTextView precede phone_number, because at the sixth
         * character 'N' ranks below '_'.
         */
        public static final int phoneNumberEditText = 2131362876;
        public static final int phoneNumberTextView = 2131362877;
        public static final int phone_number = 2131362878;
        public static final int pin = 2131362879;
        public static final int plain = 2131362880;
        public static final int playPauseIconFont = 2131362881;
        /**
         * pointDetailsDividerView to pointNumberLayout precede points and the pointsHeaderTitle to
         * pointsToAddLinear names, since uppercase continuations rank below 's'. points, at
         * 2131362886, is the strict prefix of the latter group.
         */
        public static final int pointDetailsDividerView = 2131362882;
        public static final int pointDetailsTextView = 2131362883;
        public static final int pointHistory = 2131362884;
        public static final int pointNumberLayout = 2131362885;
        public static final int points = 2131362886;
        public static final int pointsHeaderTitle = 2131362887;
        public static final int pointsImageView = 2131362888;
        public static final int pointsLabelTextView = 2131362889;
        public static final int pointsLevel = 2131362890;
        public static final int pointsTextView = 2131362891;
        public static final int pointsToAddLinear = 2131362892;
        /**
         * positiveButton precedes postActionDescriptionTextView because at the fourth character
         * 'i' (105) is below 't' (116).
         */
        public static final int positiveButton = 2131362893;
        /**
         * The post names order Action, Circle, HowToEarn, Image, Points.
         * postActionDescriptionTextView precedes postActionTextView by 'D' against 'T'.
         */
        public static final int postActionDescriptionTextView = 2131362894;
        public static final int postActionTextView = 2131362895;
        public static final int postCircleImageView = 2131362896;
        public static final int postHowToEarnCard = 2131362897;
        public static final int postImageView = 2131362898;
        public static final int postPointsSubtitleTextView = 2131362899;
        public static final int postPointsTextView = 2131362900;
        /**
         * presenter precedes previewContainer because at the fourth character 's' (115) is below
         * 'v' (118). previewImage then precedes previewImageView by the prefix rule.
         */
        public static final int presenter = 2131362901;
        public static final int previewContainer = 2131362902;
        public static final int previewImage = 2131362903;
        public static final int previewImageView = 2131362904;
        public static final int previewVideo = 2131362905;
        public static final int priceTextView = 2131362906;
        public static final int privacyPolicyCardView = 2131362907;
        /**
         * profileChooseImage to profileTextView precede profile_image_avatar and profile_view, so
         * the underscore forms come last.
         */
        public static final int profileChooseImage = 2131362908;
        public static final int profileDataLayout = 2131362909;
        public static final int profileImagePreview = 2131362910;
        public static final int profileTextView = 2131362911;
        public static final int profile_image_avatar = 2131362912;
        public static final int profile_view = 2131362913;
        /**
         * progressBar and progress_bar are separate fields, 2131362914 and 2131362915.
         * progressbar_holder sorts after all progress_ names because 'b' (98) outranks '_'.
         */
        public static final int progressBar = 2131362914;
        public static final int progress_bar = 2131362915;
        public static final int progress_circular = 2131362916;
        public static final int progress_horizontal = 2131362917;
        public static final int progressbar_holder = 2131362918;
        public static final int promoContentRecyclerView = 2131362919;
        public static final int promoSeparatorLine = 2131362920;
        public static final int promoToolbar = 2131362921;
        public static final int pulse_view = 2131362922;
        public static final int purchasePointCard = 2131362923;
        public static final int purchasePointImageView = 2131362924;
        public static final int purchasePointValue = 2131362925;
        /**
         * qrCodeCameraView to qrImageView come before qr_code_item_tag and qr_code_scan, because
         * uppercase continuations precede the underscore.
         */
        public static final int qrCodeCameraView = 2131362926;
        public static final int qrCodeDescription = 2131362927;
        public static final int qrCodeHolder = 2131362928;
        public static final int qrCodeImage = 2131362929;
        public static final int qrCodeTitle = 2131362930;
        public static final int qrImageView = 2131362931;
        public static final int qr_code_item_tag = 2131362932;
        public static final int qr_code_scan = 2131362933;
        public static final int radio = 2131362934;
        public static final int rateUsTitleText = 2131362935;
        /**
         * recipientNameTextView precedes recipientUsernameTextView by 'N' against 'U'.
         * record_button and record_holder follow them because at the fourth character 'o' (111)
         * outranks 'i' (105).
         */
        public static final int recipientNameTextView = 2131362936;
        public static final int recipientUsernameTextView = 2131362937;
        public static final int record_button = 2131362938;
        public static final int record_holder = 2131362939;
        /**
         * rectangle precedes recyclerView because at the fourth character 't' (116) is below 'y'
         * (121).
         */
        public static final int rectangle = 2131362940;
        public static final int recyclerView = 2131362941;
        public static final int redeemLayout = 2131362942;
        public static final int regular = 2131362943;
        /**
         * rejectTextView precedes every reject_with_ name by 'T' against '_'. Within those, the
         * four custom_message_ names come before message_circle because 'c' is below 'm'.
         */
        public static final int rejectTextView = 2131362944;
        public static final int reject_with_custom_message_cancel = 2131362945;
        public static final int reject_with_custom_message_input = 2131362946;
        public static final int reject_with_custom_message_send = 2131362947;
        public static final int reject_with_custom_message_wrapper = 2131362948;
        public static final int reject_with_message_circle = 2131362949;
        /**
         * reject_with_message_list is a strict prefix of its _bottom, _option and _title
         * extensions, which order b, o, t. reject_with_predefined_message_wrapper comes last, as
         * 'p' outranks 'm'.
         */
        public static final int reject_with_message_list = 2131362950;
        public static final int reject_with_message_list_bottom = 2131362951;
        public static final int reject_with_message_list_option = 2131362952;
        public static final int reject_with_message_list_title = 2131362953;
        public static final int reject_with_message_wrapper = 2131362954;
        public static final int reject_with_predefined_message_wrapper = 2131362955;
        public static final int remove_from_group = 2131362956;
        public static final int remove_group_avatar_holder = 2131362957;
        public static final int renderer_holder = 2131362958;
        /**
         * repeatPasswordDivider, repeatPasswordEditText and repeatPasswordLabel order D, E, L.
         * repeatTransactionButton follows them, since 'T' outranks 'P'.
         */
        public static final int repeatPasswordDivider = 2131362959;
        public static final int repeatPasswordEditText = 2131362960;
        public static final int repeatPasswordLabel = 2131362961;
        public static final int repeatTransactionButton = 2131362962;
        /**
         * requestLayout precedes resend because at the third character 'q' (113) is below 's'
         * (115). resend is a strict prefix of resendCodeButton and resendSmsTextView.
         */
        public static final int requestLayout = 2131362963;
        public static final int resend = 2131362964;
        public static final int resendCodeButton = 2131362965;
        public static final int resendSmsTextView = 2131362966;
        public static final int resetPasswordButton = 2131362967;
        public static final int resetPasswordLabel = 2131362968;
        public static final int resetPasswordSubtext = 2131362969;
        public static final int rfc822 = 2131362970;
        public static final int right = 2131362971;
        public static final int right_icon = 2131362972;
        public static final int right_side = 2131362973;
        public static final int ringtoneNameTextView = 2131362974;
        /**
         * rootContainer and rootView precede root_audio_fragment, since 'C' and 'V' rank below
         * '_'.
         */
        public static final int rootContainer = 2131362975;
        public static final int rootView = 2131362976;
        public static final int root_audio_fragment = 2131362977;
        /**
         * rotate_scroll_wheel precedes rounded because at the third character 't' (116) is below
         * 'u' (117). rounded precedes routingNumberEditText by 'n' against 't'.
         */
        public static final int rotate_scroll_wheel = 2131362978;
        public static final int rounded = 2131362979;
        public static final int routingNumberEditText = 2131362980;
        public static final int routingNumberLayout = 2131362981;
        public static final int rowData = 2131362982;
        public static final int rowTextView = 2131362983;
        public static final int row_index_key = 2131362984;
        /**
         * save_non_transition_alpha and save_overlay_view precede savingsIcon because at the
         * fourth character 'e' (101) is below 'i' (105).
         */
        public static final int satellite = 2131362985;
        public static final int save_non_transition_alpha = 2131362986;
        public static final int save_overlay_view = 2131362987;
        public static final int savingsIcon = 2131362988;
        public static final int savingsLayout = 2131362989;
        /**
         * scale is a strict prefix of scale_scroll_wheel. scanQRHolder follows both because at the
         * fourth character 'n' (110) outranks 'l' (108).
         */
        public static final int scale = 2131362990;
        public static final int scale_scroll_wheel = 2131362991;
        public static final int scanQRHolder = 2131362992;
        public static final int screen = 2131362993;
        /**
         * scrollIndicatorDown precedes scrollIndicatorUp by 'D' against 'U'. scrollable follows
         * scrollView because lowercase 'a' outranks every uppercase letter.
         */
        public static final int scroll = 2131362994;
        public static final int scrollIndicatorDown = 2131362995;
        public static final int scrollIndicatorUp = 2131362996;
        public static final int scrollView = 2131362997;
        public static final int scrollable = 2131362998;
        /**
         * searchInput precedes every search_ name, and the search_ names then order by their
         * second word, from badge to voice_btn. search_bar precedes search_button by 'a' against
         * 'u'.
         */
        public static final int searchInput = 2131362999;
        public static final int search_badge = 2131363000;
        public static final int search_bar = 2131363001;
        public static final int search_button = 2131363002;
        public static final int search_close_btn = 2131363003;
        public static final int search_edit_frame = 2131363004;
        public static final int search_go_btn = 2131363005;
        public static final int search_header = 2131363006;
        public static final int search_input_layout = 2131363007;
        public static final int search_mag_icon = 2131363008;
        public static final int search_plate = 2131363009;
        public static final int search_src_text = 2131363010;
        public static final int search_voice_btn = 2131363011;
        public static final int secondPageIndicator = 2131363012;
        public static final int secondaryNavigationGroup = 2131363013;
        public static final int sectionHolder = 2131363014;
        /**
         * seekBar precedes seek_bar by 'B' (66) against '_' (95). The two are separate ids,
         * 2131363015 and 2131363016.
         */
        public static final int seekBar = 2131363015;
        public static final int seek_bar = 2131363016;
        /**
         * select_contact_user, select_dialog_listview and select_group_avatar_holder precede
         * selected because at the seventh character '_' (95) is below 'e' (101).
         */
        public static final int select_contact_user = 2131363017;
        public static final int select_dialog_listview = 2131363018;
        public static final int select_group_avatar_holder = 2131363019;
        /**
         * selected, selected_users, selected_users_fragment and
         * selected_users_user_chooser_connect_fragment form a chain. Each name after the first
         * either extends the one before or follows it by 'f' against 'u'.
         */
        public static final int selected = 2131363020;
        public static final int selected_users = 2131363021;
        public static final int selected_users_fragment = 2131363022;
        public static final int selected_users_user_chooser_connect_fragment = 2131363023;
        /**
         * sendButton and sendLayout precede send_message_button by the uppercase-before-underscore
         * rule.
         */
        public static final int sendButton = 2131363024;
        public static final int sendLayout = 2131363025;
        public static final int send_message_button = 2131363026;
        public static final int separator = 2131363027;
        /**
         * sessionSubTitle precedes sessionSubTitlePart2 by the prefix rule. sessionPrice precedes
         * both because 'P' (80) ranks below 'S' (83).
         */
        public static final int sessionBanner = 2131363028;
        public static final int sessionExplanationText = 2131363029;
        public static final int sessionNowButton = 2131363030;
        public static final int sessionPrice = 2131363031;
        public static final int sessionSubTitle = 2131363032;
        public static final int sessionSubTitlePart2 = 2131363033;
        public static final int sessionTitle = 2131363034;
        /**
         * setCurrencyButton precedes setCurrencyFragment by 'B' against 'F'.
         * setNumberExplanationTextView follows both, since 'N' outranks 'C'.
         */
        public static final int setCurrencyButton = 2131363035;
        public static final int setCurrencyFragment = 2131363036;
        public static final int setNumberExplanationTextView = 2131363037;
        /**
         * share at 2131363038 precedes share_attachment_tab_layout, share_attachment_toolbar,
         * share_button and share_forward_icon_font. share_attachment_tab_layout comes before
         * share_attachment_toolbar by 'a' against 'o'.
         */
        public static final int share = 2131363038;
        public static final int share_attachment_tab_layout = 2131363039;
        public static final int share_attachment_toolbar = 2131363040;
        public static final int share_button = 2131363041;
        public static final int share_forward_icon_font = 2131363042;
        /**
         * shippingAddressButton precedes shopButton because at the third character 'i' (105) is
         * below 'o' (111). shopButton precedes shortcut by 'p' against 'r'.
         */
        public static final int shippingAddressButton = 2131363043;
        public static final int shopButton = 2131363044;
        public static final int shortcut = 2131363045;
        public static final int showCustom = 2131363046;
        public static final int showHome = 2131363047;
        public static final int showMyProfileDialogIcon = 2131363048;
        public static final int showTitle = 2131363049;
        /**
         * signUpLabel and signupLabel differ only in the case of one letter and are distinct
         * fields, 2131363051 and 2131363052. The uppercase U sorts first.
         */
        public static final int signInLabel = 2131363050;
        public static final int signUpLabel = 2131363051;
        public static final int signupLabel = 2131363052;
        /**
         * silence_and_block_badge precedes the sim_card_ names because at the third character 'l'
         * (108) is below 'm' (109).
         */
        public static final int silence_and_block_badge = 2131363053;
        /**
         * sim_card_identifier is a strict prefix of sim_card_identifier_holder,
         * sim_card_identifier_on_hold and sim_card_identifier_on_hold_holder, so the four take
         * 2131363054 to 2131363057 in that order.
         */
        public static final int sim_card_identifier = 2131363054;
        public static final int sim_card_identifier_holder = 2131363055;
        public static final int sim_card_identifier_on_hold = 2131363056;
        public static final int sim_card_identifier_on_hold_holder = 2131363057;
        public static final int sim_card_image_view = 2131363058;
        public static final int sim_card_index_text_view = 2131363059;
        public static final int sim_card_text_view = 2131363060;
        public static final int size_text = 2131363061;
        public static final int skipCollapsed = 2131363062;
        public static final int slide = 2131363063;
        public static final int small = 2131363064;
        public static final int smallLabel = 2131363065;
        /**
         * snackbar_action and snackbar_text precede snap because at the fourth character 'c' (99)
         * is below 'p' (112). snap is a strict prefix of snapMargins.
         */
        public static final int snackbar_action = 2131363066;
        public static final int snackbar_text = 2131363067;
        public static final int snap = 2131363068;
        public static final int snapMargins = 2131363069;
        public static final int spacer = 2131363070;
        public static final int spherical_gl_surface_view = 2131363071;
        /**
         * spinSubTitle and spinTitleText precede spinnerFilter because 'S' and 'T' rank below 'n'.
         */
        public static final int spinSubTitle = 2131363072;
        public static final int spinTitleText = 2131363073;
        public static final int spinnerFilter = 2131363074;
        public static final int split_action_bar = 2131363075;
        public static final int spread = 2131363076;
        public static final int spread_inside = 2131363077;
        /**
         * src_atop, src_in and src_over order by a, i, o after the shared src_ stem.
         */
        public static final int src_atop = 2131363078;
        public static final int src_in = 2131363079;
        public static final int src_over = 2131363080;
        /**
         * stampImagesContainer precedes standard because at the fourth character 'm' (109) is
         * below 'n' (110).
         */
        public static final int stampImagesContainer = 2131363081;
        public static final int standard = 2131363082;
        /**
         * start at 2131363083 precedes startIcon and start_button, in that order. The state names
         * then follow, since at the fourth character 't' (116) outranks 'r' (114).
         */
        public static final int start = 2131363083;
        public static final int startIcon = 2131363084;
        public static final int start_button = 2131363085;
        /**
         * stateEditText and stateLayout precede state_aspect_ratio, state_rotate and state_scale.
         * The three image_view_state_ names near 2131362550 are separate fields with different
         * values.
         */
        public static final int stateEditText = 2131363086;
        public static final int stateLayout = 2131363087;
        public static final int state_aspect_ratio = 2131363088;
        public static final int state_rotate = 2131363089;
        public static final int state_scale = 2131363090;
        public static final int status_bar_latest_event_content = 2131363091;
        public static final int storage_permission_holder = 2131363092;
        public static final int storage_permission_text_view = 2131363093;
        public static final int stretch = 2131363094;
        public static final int submenuarrow = 2131363095;
        /**
         * submitButton, submitForgotPassword and submitForgotUsername precede submit_area.
         * submitForgotPassword comes before submitForgotUsername by 'P' against 'U'.
         */
        public static final int submitButton = 2131363096;
        public static final int submitForgotPassword = 2131363097;
        public static final int submitForgotUsername = 2131363098;
        public static final int submit_area = 2131363099;
        /**
         * subscribeNowButton and subscribeYear precede the subscription names because at the
         * eighth character 'b' (98) is below 'p' (112).
         */
        public static final int subscribeNowButton = 2131363100;
        public static final int subscribeYear = 2131363101;
        public static final int subscriptionBanner = 2131363102;
        public static final int subscriptionInfluencerName = 2131363103;
        public static final int subscriptionLegalText = 2131363104;
        public static final int subscriptionLoadingLayout = 2131363105;
        public static final int subscriptionSubTitle = 2131363106;
        public static final int subscriptionTitle = 2131363107;
        public static final int surface_view = 2131363108;
        public static final int swap_calls_button = 2131363109;
        public static final int swap_calls_button_horizontal_left = 2131363110;
        /**
         * swipeRefreshHome, swipeRefreshLayout, swipeRefreshPendingPayments and
         * swipeRefreshTransactions order H, L, P, T, and the swipe_ names follow them.
         * swipeRefreshLayout at 2131363112 and swipe_refresh_layout at 2131363115 are separate
         * ids.
         */
        public static final int swipeRefreshHome = 2131363111;
        public static final int swipeRefreshLayout = 2131363112;
        public static final int swipeRefreshPendingPayments = 2131363113;
        public static final int swipeRefreshTransactions = 2131363114;
        public static final int swipe_refresh_layout = 2131363115;
        public static final int swipe_to_answer_label = 2131363116;
        public static final int swipe_to_reject_label = 2131363117;
        public static final int systemMessageDate = 2131363118;
        public static final int systemMessageDivider = 2131363119;
        public static final int systemMessageTextView = 2131363120;
        /**
         * tabIcon, tabLayout, tabMode and tabText order I, L, M, T. tagCheckedItem then follows,
         * because 'g' outranks 'b'.
         */
        public static final int tabIcon = 2131363121;
        public static final int tabLayout = 2131363122;
        public static final int tabMode = 2131363123;
        public static final int tabText = 2131363124;
        public static final int tagCheckedItem = 2131363125;
        /**
         * The eight tag_ names order accessibility, screen, transition, unhandled. The
         * tag_accessibility_ ones order actions, clickable_spans, heading, pane_title.
         * tagsRecycler follows all of them, because 's' outranks '_'.
         */
        public static final int tag_accessibility_actions = 2131363126;
        public static final int tag_accessibility_clickable_spans = 2131363127;
        public static final int tag_accessibility_heading = 2131363128;
        public static final int tag_accessibility_pane_title = 2131363129;
        public static final int tag_screen_reader_focusable = 2131363130;
        public static final int tag_transition_group = 2131363131;
        public static final int tag_unhandled_key_event_manager = 2131363132;
        public static final int tag_unhandled_key_listeners = 2131363133;
        public static final int tagsRecycler = 2131363134;
        /**
         * termsOfUse precedes terrain because at the fourth character 'm' (109) is below 'r'
         * (114).
         */
        public static final int termsOfUse = 2131363135;
        public static final int terrain = 2131363136;
        public static final int test_checkbox_android_button_tint = 2131363137;
        public static final int test_checkbox_app_button_tint = 2131363138;
        public static final int test_fragment_holder = 2131363139;
        public static final int test_inbox_fragment_holder = 2131363140;
        /**
         * text at 2131363141 precedes text1 and text2, then the camel-case names from
         * textCardDescription to textViewUsername, then the text_ names, then the textinput_ names
         * and texture_view. The digit names come first after the stem because digits rank below
         * every letter and the underscore.
         */
        public static final int text = 2131363141;
        public static final int text1 = 2131363142;
        public static final int text2 = 2131363143;
        public static final int textCardDescription = 2131363144;
        public static final int textCardTitle = 2131363145;
        public static final int textDescription = 2131363146;
        public static final int textEnd = 2131363147;
        public static final int textNotificationHeader = 2131363148;
        public static final int textNumberOfFollowers = 2131363149;
        public static final int textPartner = 2131363150;
        public static final int textPartnerName = 2131363151;
        public static final int textProfileName = 2131363152;
        public static final int textProfileNumber = 2131363153;
        public static final int textSpacerNoButtons = 2131363154;
        public static final int textSpacerNoTitle = 2131363155;
        public static final int textStart = 2131363156;
        /**
         * The textView run spans 2131363157 to 2131363201 and orders by the word after textView.
         * textViewLevelBadge, textViewLevelName, textViewLevelPointsName and textViewLevelStatus
         * order B, N, P, S, and textViewLevelsSubtitle follows them because 's' outranks those
         * uppercase letters.
         */
        public static final int textViewCarouselSubtitle = 2131363157;
        public static final int textViewCarouselTitle = 2131363158;
        public static final int textViewChannelName = 2131363159;
        public static final int textViewChatCount = 2131363160;
        public static final int textViewChatMessage = 2131363161;
        public static final int textViewChatName = 2131363162;
        public static final int textViewChatTime = 2131363163;
        public static final int textViewDescription = 2131363164;
        public static final int textViewFilterName = 2131363165;
        public static final int textViewHello = 2131363166;
        public static final int textViewLevelBadge = 2131363167;
        public static final int textViewLevelName = 2131363168;
        public static final int textViewLevelPointsName = 2131363169;
        public static final int textViewLevelStatus = 2131363170;
        public static final int textViewLevelsSubtitle = 2131363171;
        public static final int textViewLevelsTitle = 2131363172;
        public static final int textViewMyPlacesDescription = 2131363173;
        public static final int textViewMyPlacesTitle = 2131363174;
        public static final int textViewName = 2131363175;
        public static final int textViewNeedMorePoints = 2131363176;
        public static final int textViewNewCount = 2131363177;
        public static final int textViewNotificationDescription = 2131363178;
        public static final int textViewNotificationTime = 2131363179;
        public static final int textViewNotificationTitle = 2131363180;
        public static final int textViewNumber = 2131363181;
        public static final int textViewPoints = 2131363182;
        /**
         * textViewPointsAvailableLabel precedes textViewPointsAvailableNumber by 'L' against 'N'.
         * The Available pair precedes textViewPointsLabel because 'A' (65) ranks below 'L' (76).
         */
        public static final int textViewPointsAvailableLabel = 2131363183;
        public static final int textViewPointsAvailableNumber = 2131363184;
        public static final int textViewPointsLabel = 2131363185;
        public static final int textViewPointsNumber = 2131363186;
        public static final int textViewPointsUntilNextLevelLabel = 2131363187;
        public static final int textViewPointsUntilNextLevelNumber = 2131363188;
        public static final int textViewPrice = 2131363189;
        public static final int textViewQrCodeInfo = 2131363190;
        public static final int textViewShortCode = 2131363191;
        public static final int textViewStamp = 2131363192;
        public static final int textViewStampMultiplier = 2131363193;
        public static final int textViewStampStatus = 2131363194;
        public static final int textViewStartDate = 2131363195;
        public static final int textViewTagGroupTitle = 2131363196;
        public static final int textViewTermsOfService = 2131363197;
        public static final int textViewTime = 2131363198;
        public static final int textViewTimeBasedInfo = 2131363199;
        public static final int textViewTitle = 2131363200;
        public static final int textViewUsername = 2131363201;
        /**
         * text_contact_info_attachment_error follows textViewUsername because at the fifth
         * character '_' (95) outranks 'V' (86). The text_input_ names here are separate from the
         * textinput_ names, which come later because 'i' (105) outranks '_'.
         */
        public static final int text_contact_info_attachment_error = 2131363202;
        public static final int text_current_time = 2131363203;
        public static final int text_input_end_icon = 2131363204;
        public static final int text_input_start_icon = 2131363205;
        public static final int text_total_time = 2131363206;
        public static final int text_view_admin_status = 2131363207;
        public static final int text_view_crop = 2131363208;
        public static final int text_view_name = 2131363209;
        public static final int text_view_number = 2131363210;
        public static final int text_view_number_type = 2131363211;
        public static final int text_view_rotate = 2131363212;
        public static final int text_view_scale = 2131363213;
        /**
         * The six textinput_ names span 2131363214 to 2131363219, ordered counter, error,
         * helper_text, placeholder, prefix_text, suffix_text. texture_view follows them, since at
         * the fifth character 'u' (117) outranks 'i' (105).
         */
        public static final int textinput_counter = 2131363214;
        public static final int textinput_error = 2131363215;
        public static final int textinput_helper_text = 2131363216;
        public static final int textinput_placeholder = 2131363217;
        public static final int textinput_prefix_text = 2131363218;
        public static final int textinput_suffix_text = 2131363219;
        public static final int texture_view = 2131363220;
        public static final int thing_proto = 2131363221;
        /**
         * thirdPageIndicator precedes thirdPartyLicensesCardView because at the eighth character
         * 'g' (103) is below 'r' (114).
         */
        public static final int thirdNavigationGroup = 2131363222;
        public static final int thirdPageIndicator = 2131363223;
        public static final int thirdPartyLicensesCardView = 2131363224;
        public static final int thumbnailImageView = 2131363225;
        public static final int thumbsTabLayout = 2131363226;
        /**
         * time is a strict prefix of time_tracking_container and timer. time_tracking_container
         * precedes timer because '_' (95) is below 'r' (114).
         */
        public static final int time = 2131363227;
        public static final int time_tracking_container = 2131363228;
        public static final int timer = 2131363229;
        public static final int tipAmount = 2131363230;
        public static final int tipCheckBox = 2131363231;
        public static final int tipLayout = 2131363232;
        /**
         * title at 2131363233 precedes titleBar, titleDividerNoCustom, titleLayout and
         * titleTextView, and title_template follows them at 2131363238.
         */
        public static final int title = 2131363233;
        public static final int titleBar = 2131363234;
        public static final int titleDividerNoCustom = 2131363235;
        public static final int titleLayout = 2131363236;
        public static final int titleTextView = 2131363237;
        public static final int title_template = 2131363238;
        /**
         * The third blank final, set by the static block to 2131363239, between title_template at
         * 2131363238 and toolbarTitle at 2131363240. The compiler copies constant fields into each
         * class that reads them, so reading toolbarTitle never initializes ViewIds. Reading
         * toolbar does initialize it, because toolbar is not a constant variable, and callers
         * fetch its value at run time instead of fixing it when they are compiled.
         */
        public static final int toolbar;
        /**
         * toolbarTitle at 2131363240 and toolbar_title at 2131363241 are compile-time constants,
         * unlike toolbar itself, and the two spellings are separate ids.
         */
        public static final int toolbarTitle = 2131363240;
        public static final int toolbar_title = 2131363241;
        /**
         * topLine precedes topPanel by 'L' against 'P', and both follow top as its extensions.
         * totalCollectedLabel follows them, because at the third character 't' (116) outranks 'p'
         * (112).
         */
        public static final int top = 2131363242;
        public static final int topLine = 2131363243;
        public static final int topPanel = 2131363244;
        public static final int totalCollectedLabel = 2131363245;
        public static final int totalCollectedValueTextView = 2131363246;
        public static final int totalTimeTextView = 2131363247;
        public static final int touch_outside = 2131363248;
        /**
         * The camel-case transaction names come first, then transaction_header_text and the two
         * transaction_item_ names, then the transactions names. This is because 'A' to 'T' rank
         * below '_', which ranks below 's'.
         */
        public static final int transactionAmount = 2131363249;
        public static final int transactionDetailsFragmentContainer = 2131363250;
        public static final int transactionHistoryFragment = 2131363251;
        public static final int transactionReceiverMdn = 2131363252;
        public static final int transactionReceiverName = 2131363253;
        public static final int transactionSeeAllFragment = 2131363254;
        public static final int transactionTypeAndDate = 2131363255;
        public static final int transaction_header_text = 2131363256;
        public static final int transaction_item_holder = 2131363257;
        public static final int transaction_item_icon = 2131363258;
        public static final int transactionsAllRecView = 2131363259;
        public static final int transactionsRecView = 2131363260;
        public static final int transactionsSeeAllButton = 2131363261;
        /**
         * transferLayout precedes transferMoneyLayout by 'L' against 'M'. Both precede
         * transition_current_scene because at the sixth character 'f' (102) is below 'i' (105).
         */
        public static final int transferLayout = 2131363262;
        public static final int transferMoneyLayout = 2131363263;
        /**
         * The five transition_ names order current_scene, layout_save, position,
         * scene_layoutid_cache, transform, by the first word after transition_.
         */
        public static final int transition_current_scene = 2131363264;
        public static final int transition_layout_save = 2131363265;
        public static final int transition_position = 2131363266;
        public static final int transition_scene_layoutid_cache = 2131363267;
        public static final int transition_transform = 2131363268;
        public static final int transparent_overlay = 2131363269;
        public static final int tryTomorrowButton = 2131363270;
        /**
         * tutorialHolder precedes the tutorialPage names, which order ImageView, TextView,
         * TitleTextView, VideoView, with TextView ahead of TitleTextView by 'e' against 'i'.
         * tutorialViewPager comes last.
         */
        public static final int tutorialHolder = 2131363271;
        public static final int tutorialPageImageView = 2131363272;
        public static final int tutorialPageTextView = 2131363273;
        public static final int tutorialPageTitleTextView = 2131363274;
        public static final int tutorialPageVideoView = 2131363275;
        public static final int tutorialViewPager = 2131363276;
        public static final int ucrop = 2131363277;
        public static final int ucrop_frame = 2131363278;
        public static final int ucrop_photobox = 2131363279;
        /**
         * unchecked precedes uniform because at the third character 'c' (99) is below 'i' (105).
         * uniform precedes universal_additional_container by 'f' against 'v'.
         */
        public static final int unchecked = 2131363280;
        public static final int uniform = 2131363281;
        public static final int universal_additional_container = 2131363282;
        /**
         * unlabeled precedes unlinkAccountButton because at the fourth character 'a' (97) is below
         * 'i' (105).
         */
        public static final int unknown = 2131363283;
        public static final int unlabeled = 2131363284;
        public static final int unlinkAccountButton = 2131363285;
        /**
         * up is a strict prefix of updateButton and uploadCrashes, which order by 'd' against 'l'.
         * url follows them, since 'r' outranks 'p'.
         */
        public static final int up = 2131363286;
        public static final int updateButton = 2131363287;
        public static final int uploadCrashes = 2131363288;
        public static final int url = 2131363289;
        /**
         * useLogo precedes userPointsBalanceText because at the fourth character 'L' (76) ranks
         * below 'r' (114). userPointsBalanceText precedes the user_ names, and username comes
         * after all of those because 'n' outranks '_'.
         */
        public static final int useLogo = 2131363290;
        public static final int userPointsBalanceText = 2131363291;
        public static final int user_chooser_fragment = 2131363292;
        public static final int user_display_name = 2131363293;
        public static final int user_loader = 2131363294;
        public static final int user_numbers_recycler = 2131363295;
        public static final int user_numbers_tag = 2131363296;
        public static final int user_photo_and_on_hold_ui = 2131363297;
        public static final int user_recycler_view = 2131363298;
        /**
         * username at 2131363299 precedes usernameAvatarIconFont, usernameDividerView and
         * usernameEditText. username_type comes last by the uppercase-before-underscore rule.
         */
        public static final int username = 2131363299;
        public static final int usernameAvatarIconFont = 2131363300;
        public static final int usernameDividerView = 2131363301;
        public static final int usernameEditText = 2131363302;
        public static final int username_type = 2131363303;
        /**
         * validationCircleProgressBar precedes validationCode, which is a strict prefix of
         * validationCodeEditText. validationSubtitle precedes validationTitle by 'S' against 'T'.
         */
        public static final int validationCircleProgressBar = 2131363304;
        public static final int validationCode = 2131363305;
        public static final int validationCodeEditText = 2131363306;
        public static final int validationDividerView = 2131363307;
        public static final int validationMessageTextView = 2131363308;
        public static final int validationProgressBar = 2131363309;
        public static final int validationSubtitle = 2131363310;
        public static final int validationTitle = 2131363311;
        public static final int vcard_avatar = 2131363312;
        public static final int vcard_contact_name = 2131363313;
        /**
         * versionLayout precedes versionsTextView because 'L' (76) ranks below 's' (115).
         */
        public static final int versionLayout = 2131363314;
        public static final int versionsTextView = 2131363315;
        public static final int vertical = 2131363316;
        public static final int vertical_reverse = 2131363317;
        /**
         * videoIcon and videoPlayButton precede the video_call names by 'I' and 'P' against '_'.
         * video_call is a strict prefix of the video_call_ names. video_decoder_gl_surface_view
         * and the video_incoming_call_ names follow, since 'd' and 'i' outrank 'c'.
         */
        public static final int videoIcon = 2131363318;
        public static final int videoPlayButton = 2131363319;
        public static final int video_call = 2131363320;
        public static final int video_call_button = 2131363321;
        public static final int video_call_header = 2131363322;
        public static final int video_call_in_call_info = 2131363323;
        /**
         * video_call_info_horizontal_left, _horizontal_right, _vertical and _vertical_reverse take
         * 2131363324 to 2131363327. They follow the same relative order as the plain
         * horizontal_left, horizontal_right, vertical and vertical_reverse entries.
         */
        public static final int video_call_info_horizontal_left = 2131363324;
        public static final int video_call_info_horizontal_right = 2131363325;
        public static final int video_call_info_vertical = 2131363326;
        public static final int video_call_info_vertical_reverse = 2131363327;
        public static final int video_call_on_hold_indicator = 2131363328;
        public static final int video_decoder_gl_surface_view = 2131363329;
        public static final int video_incoming_call_calling_info = 2131363330;
        public static final int video_incoming_call_person_avatar = 2131363331;
        public static final int video_incoming_call_person_name = 2131363332;
        public static final int video_incoming_call_person_number = 2131363333;
        /**
         * viewAllTextView, viewChatHistory and viewPagerFragments precede view_offset_helper,
         * view_overlay and view_pager. view_offset_helper precedes view_overlay because 'f' (102)
         * is below 'v' (118).
         */
        public static final int viewAllTextView = 2131363334;
        public static final int viewChatHistory = 2131363335;
        public static final int viewPagerFragments = 2131363336;
        public static final int view_offset_helper = 2131363337;
        public static final int view_overlay = 2131363338;
        public static final int view_pager = 2131363339;
        /**
         * visaIcon and visaLayout precede visible because at the fourth character 'a' (97) is
         * below 'i' (105). visible is a strict prefix of visible_removing_fragment_view_tag.
         */
        public static final int visaIcon = 2131363340;
        public static final int visaLayout = 2131363341;
        public static final int visible = 2131363342;
        public static final int visible_removing_fragment_view_tag = 2131363343;
        /**
         * voip_call_indicator is a strict prefix of voip_call_indicator_icon and
         * voip_call_indicator_text. voip_holder follows them, since 'h' outranks 'c'.
         */
        public static final int voip_call_indicator = 2131363344;
        public static final int voip_call_indicator_icon = 2131363345;
        public static final int voip_call_indicator_text = 2131363346;
        public static final int voip_holder = 2131363347;
        /**
         * walletNumberEditText, walletNumberLayout, walletNumberTextView and walletNumberView
         * order E, L, T, V. accountWalletNumber, mobileWalletNumber and mobileWalletNumberEditText
         * are separate fields sorted under their own first letters.
         */
        public static final int walletNumberEditText = 2131363348;
        public static final int walletNumberLayout = 2131363349;
        public static final int walletNumberTextView = 2131363350;
        public static final int walletNumberView = 2131363351;
        /**
         * warning_description precedes watermark because at the third character 'r' (114) is below
         * 't' (116).
         */
        public static final int warning_description = 2131363352;
        public static final int watermark = 2131363353;
        public static final int webView = 2131363354;
        /**
         * welcomeTextView precedes welcomeToText because at the ninth character 'e' (101) is below
         * 'o' (111).
         */
        public static final int welcomeTextView = 2131363355;
        public static final int welcomeToText = 2131363356;
        /**
         * when_playing precedes whyTextView because at the third character 'e' (101) is below 'y'
         * (121).
         */
        public static final int when_playing = 2131363357;
        public static final int whyTextView = 2131363358;
        /**
         * withText precedes withinBounds because at the fifth character 'T' (84) ranks below 'i'
         * (105).
         */
        public static final int wide = 2131363359;
        public static final int withText = 2131363360;
        public static final int withinBounds = 2131363361;
        /**
         * wrap at 2131363362 precedes wrap_content and then the four wrapper_ names, because at
         * the fifth character '_' (95) ranks below 'p' (112).
         */
        public static final int wrap = 2131363362;
        public static final int wrap_content = 2131363363;
        /**
         * wrapper_controls, wrapper_reset_rotate, wrapper_rotate_by_angle and wrapper_states order
         * c, re, ro, s. wrapper_reset_rotate precedes wrapper_rotate_by_angle by 'e' against 'o'.
         */
        public static final int wrapper_controls = 2131363364;
        public static final int wrapper_reset_rotate = 2131363365;
        public static final int wrapper_rotate_by_angle = 2131363366;
        public static final int wrapper_states = 2131363367;
        /**
         * zero_corner_chip precedes zipPostalCodeEditText because at the second character 'e'
         * (101) is below 'i' (105). zoom follows both, since 'o' outranks 'i'.
         */
        public static final int zero_corner_chip = 2131363368;
        public static final int zipPostalCodeEditText = 2131363369;
        public static final int zipPostalCodeLayout = 2131363370;
        public static final int zoom = 2131363371;
        /**
         * The thirteen zxing_ names close the table, from 2131363372 to 2131363384. zxing_decode
         * is a strict prefix of zxing_decode_failed and zxing_decode_succeeded and takes the
         * lowest of the three values.
         */
        public static final int zxing_back_button = 2131363372;
        public static final int zxing_barcode_scanner = 2131363373;
        public static final int zxing_barcode_surface = 2131363374;
        public static final int zxing_camera_closed = 2131363375;
        public static final int zxing_camera_error = 2131363376;
        public static final int zxing_decode = 2131363377;
        public static final int zxing_decode_failed = 2131363378;
        public static final int zxing_decode_succeeded = 2131363379;
        public static final int zxing_possible_result_points = 2131363380;
        public static final int zxing_preview_failed = 2131363381;
        public static final int zxing_prewiew_size_ready = 2131363382;
        public static final int zxing_status_view = 2131363383;
        /**
         * Largest value in the table, 2131363384. It leaves 16120263 below Integer.MAX_VALUE,
         * 2147483647, so every id here is a positive int.
         */
        public static final int zxing_viewfinder_view = 2131363384;

        static {
            // Java requires each blank static final field to be definitely assigned exactly once
            // by the end of static initialization, so deleting this line or repeating it stops the
            // class compiling. The value 2131362312 equals ALT plus 520, matching drawerLayout's
            // place as the 521st name in ASCII order.
            drawerLayout = 2131362312;
            // 2131362817 equals ALT plus 1025, the slot octopusFragmentContainer takes as the
            // 1026th name. Binding it here instead of at the declaration changes how the value is
            // bound, not where it sits in the sequence.
            octopusFragmentContainer = 2131362817;
            // 2131363239 equals ALT plus 1447, toolbar's position as the 1448th name. The three
            // assignments do not depend on one another, so their order inside this block has no
            // effect on the values.
            toolbar = 2131363239;
        }
    }

}
