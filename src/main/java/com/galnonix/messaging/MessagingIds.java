/*
 * Fixed integer ids for views and view tags in messaging code. StickyHeaderDecoration uses
 * is_enabled, is_parent and parent_item_position as tag keys on list item views. It casts each tag
 * value directly, so every drawn child must carry those three tags set with these same ids. The
 * other ids are plain constants with no behaviour attached here.
 */
package com.galnonix.messaging;

/**
 * Final holder class whose only member is the nested ViewIds table.
 */
public final class MessagingIds {
    /**
     * Every entry is a static final int literal, so Java inlines the value into each class that
     * uses it. Changing a value takes effect only after those users are recompiled.
     */
    public static final class ViewIds {
        /**
         * Names run in ASCII alphabetical order and values ascend with them, with gaps between
         * some neighbours. New entries should keep that order so lookups by eye stay easy.
         */
        public static final int action_bar = 2131361862;
        public static final int action_bar_activity_content = 2131361863;
        public static final int action_bar_container = 2131361864;
        public static final int action_bar_root = 2131361865;
        public static final int action_bar_spinner = 2131361866;
        public static final int action_bar_subtitle = 2131361867;
        public static final int action_bar_title = 2131361868;
        public static final int action_container = 2131361871;
        public static final int action_context_bar = 2131361872;
        public static final int action_divider = 2131361873;
        public static final int action_image = 2131361875;
        public static final int action_menu_divider = 2131361876;
        public static final int action_menu_presenter = 2131361877;
        public static final int action_mode_bar = 2131361878;
        public static final int action_mode_bar_stub = 2131361879;
        public static final int action_mode_close_button = 2131361880;
        public static final int action_text = 2131361884;
        public static final int actions = 2131361885;
        public static final int activity_chooser_view_content = 2131361887;
        public static final int add = 2131361888;
        public static final int alertTitle = 2131361914;
        public static final int async = 2131361937;
        public static final int blocking = 2131361981;
        public static final int bottom = 2131361990;
        public static final int buttonPanel = 2131362020;
        public static final int checkbox = 2131362121;
        public static final int chronometer = 2131362131;
        public static final int content = 2131362190;
        public static final int contentPanel = 2131362194;
        public static final int custom = 2131362226;
        public static final int customPanel = 2131362227;
        public static final int decor_content_parent = 2131362234;
        public static final int default_activity_button = 2131362238;
        public static final int edit_query = 2131362320;
        public static final int end = 2131362332;
        public static final int expand_activities_button = 2131362366;
        public static final int expanded_menu = 2131362367;
        public static final int forever = 2131362396;
        public static final int group_divider = 2131362459;
        public static final int home = 2131362476;
        public static final int icon = 2131362498;
        public static final int icon_group = 2131362511;
        public static final int image = 2131362516;
        public static final int info = 2131362576;
        /**
         * StickyHeaderDecoration reads this tag as a Boolean and unboxes it. A child tagged false
         * stops header drawing for itself and every child above it. A child without the tag fails
         * on unboxing.
         */
        public static final int is_enabled = 2131362591;
        /**
         * Read as a boolean; true lets the decoration ask whether this row's header is sticky,
         * while false rows get a header only when they are the topmost child.
         */
        public static final int is_parent = 2131362592;
        public static final int italic = 2131362593;
        public static final int item_touch_helper_previous_elevation = 2131362601;
        public static final int left = 2131362627;
        public static final int line1 = 2131362644;
        public static final int line3 = 2131362645;
        public static final int listMode = 2131362652;
        public static final int list_item = 2131362654;
        public static final int message = 2131362703;
        public static final int multiply = 2131362760;
        public static final int none = 2131362804;
        public static final int normal = 2131362805;
        public static final int notification_background = 2131362809;
        public static final int notification_main_column = 2131362810;
        public static final int notification_main_column_container = 2131362811;
        public static final int parentPanel = 2131362847;
        /**
         * Read as an int and passed as the position to StickyHeaderCache and, through it, to the
         * StickyHeaderAdapter for header id, binding and stickiness.
         */
        public static final int parent_item_position = 2131362848;
        public static final int progress_circular = 2131362916;
        public static final int progress_horizontal = 2131362917;
        public static final int radio = 2131362934;
        public static final int right = 2131362971;
        public static final int right_icon = 2131362972;
        public static final int right_side = 2131362973;
        public static final int screen = 2131362993;
        public static final int scrollIndicatorDown = 2131362995;
        public static final int scrollIndicatorUp = 2131362996;
        public static final int scrollView = 2131362997;
        public static final int search_badge = 2131363000;
        public static final int search_bar = 2131363001;
        public static final int search_button = 2131363002;
        public static final int search_close_btn = 2131363003;
        public static final int search_edit_frame = 2131363004;
        public static final int search_go_btn = 2131363005;
        public static final int search_mag_icon = 2131363008;
        public static final int search_plate = 2131363009;
        public static final int search_src_text = 2131363010;
        public static final int search_voice_btn = 2131363011;
        public static final int select_dialog_listview = 2131363018;
        public static final int shortcut = 2131363045;
        public static final int spacer = 2131363070;
        public static final int split_action_bar = 2131363075;
        public static final int src_atop = 2131363078;
        public static final int src_in = 2131363079;
        public static final int src_over = 2131363080;
        public static final int start = 2131363083;
        public static final int submenuarrow = 2131363095;
        public static final int submit_area = 2131363099;
        public static final int tabMode = 2131363123;
        public static final int tag_transition_group = 2131363131;
        public static final int tag_unhandled_key_event_manager = 2131363132;
        public static final int tag_unhandled_key_listeners = 2131363133;
        public static final int text = 2131363141;
        public static final int text2 = 2131363143;
        public static final int textSpacerNoButtons = 2131363154;
        public static final int textSpacerNoTitle = 2131363155;
        public static final int time = 2131363227;
        public static final int title = 2131363233;
        public static final int titleDividerNoCustom = 2131363235;
        public static final int title_template = 2131363238;
        public static final int top = 2131363242;
        public static final int topPanel = 2131363244;
        public static final int uniform = 2131363281;
        public static final int up = 2131363286;
        public static final int wrap_content = 2131363363;
        /**
         * ViewIds has only static members, so an instance carries no data.
         */
        public ViewIds() {
        }
    }
}
