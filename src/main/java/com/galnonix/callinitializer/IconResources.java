/*
 * Mirrors a set of R's int fields, plus one int array, under the same nested class and field
 * names, so callers can write IconResources.layout.call_audio_fragment instead of
 * R.layout.call_audio_fragment. Each nested class groups fields of the nested class of R with the
 * same name, and each field takes its value from the field of the same name there, listed in
 * alphabetical order. The outer class only serves as a namespace: its constructor is private and
 * every field is static final, so no value can be reassigned. An entry whose name has no match in
 * R's matching nested class keeps this file from compiling.
 */
package com.galnonix.callinitializer;

/**
 * The call library's resource table under the name its screens use: each entry is the resource of
 * the same name in R.
 */
public final class IconResources {
    /**
     * Private and empty so the outer class cannot be instantiated; only its nested classes and
     * their static fields are meant to be used.
     */
    private IconResources() {
    }

    /**
     * Each right-hand side is read when its nested class is first initialized, on first access to
     * one of its fields; unless R's field is a compile-time constant, the copy here is not one
     * either and cannot serve as a case label in a switch.
     */
    public static final class anim {
        public static final int fadein = R.anim.fadein;
        public static final int fadeout = R.anim.fadeout;
    }

    /**
     * Five entries copied from R.color, each under R's own field name; an entry added here needs
     * the field to exist in R's color class first, or compilation fails.
     */
    public static final class color {
        public static final int in_call_trans_white = R.color.in_call_trans_white;
        public static final int primary_oip = R.color.primary_oip;
        public static final int sim_card_primary_color = R.color.sim_card_primary_color;
        public static final int sim_card_secondary_color = R.color.sim_card_secondary_color;
        public static final int text_shadow = R.color.text_shadow;
    }

    /**
     * Six entries from R.dimen; in_call_screen_photo_size and in_call_screen_photo_size_small are
     * separate fields, each read from its own field in R, so changing one leaves the other as it
     * is.
     */
    public static final class dimen {
        public static final int in_call_on_hold_top_margin = R.dimen.in_call_on_hold_top_margin;
        public static final int in_call_screen_elapsed_time = R.dimen.in_call_screen_elapsed_time;
        public static final int in_call_screen_photo_size = R.dimen.in_call_screen_photo_size;
        public static final int in_call_screen_photo_size_small = R.dimen.in_call_screen_photo_size_small;
        public static final int on_hold_image_size = R.dimen.on_hold_image_size;
        public static final int standard_letter_spacing = R.dimen.standard_letter_spacing;
    }

    /**
     * Twelve entries from R.drawable, among them five navigation_drawer_icon variants (green,
     * grey, red, standard, yellow) that are distinct fields; this class offers no lookup by
     * colour, so a caller picking one must name it directly.
     */
    public static final class drawable {
        public static final int all_default_avatar_icon = R.drawable.all_default_avatar_icon;
        public static final int default_group_avatar_icon = R.drawable.default_group_avatar_icon;
        public static final int ic_call_end_notification = R.drawable.ic_call_end_notification;
        public static final int ic_call_notification = R.drawable.ic_call_notification;
        public static final int ic_missed_call = R.drawable.ic_missed_call;
        public static final int navigation_drawer_icon_green = R.drawable.navigation_drawer_icon_green;
        public static final int navigation_drawer_icon_grey = R.drawable.navigation_drawer_icon_grey;
        public static final int navigation_drawer_icon_red = R.drawable.navigation_drawer_icon_red;
        public static final int navigation_drawer_icon_standard = R.drawable.navigation_drawer_icon_standard;
        public static final int navigation_drawer_icon_yellow = R.drawable.navigation_drawer_icon_yellow;
        public static final int onboarding_background = R.drawable.onboarding_background;
        public static final int phone_call = R.drawable.phone_call;
    }

    /**
     * Because each entry holds the value of R's field of the same name, IconResources.id.x and
     * R.id.x are equal ints and the two spellings can be mixed.
     */
    public static final class id {
        public static final int background_dim_image = R.id.background_dim_image;
        public static final int button_switch_calls = R.id.button_switch_calls;
        public static final int buttons_row_delete_zero_ok = R.id.buttons_row_delete_zero_ok;
        public static final int buttons_row_star_zero_hash = R.id.buttons_row_star_zero_hash;
        public static final int call_audio_conference_call_people_icon = R.id.call_audio_conference_call_people_icon;
        public static final int call_audio_in_call_name_layout = R.id.call_audio_in_call_name_layout;
        public static final int call_audio_in_call_name_view = R.id.call_audio_in_call_name_view;
        public static final int call_data_wrapper = R.id.call_data_wrapper;
        public static final int conference_call_people_list = R.id.conference_call_people_list;
        public static final int conference_call_people_number = R.id.conference_call_people_number;
        public static final int controls_holder = R.id.controls_holder;
        public static final int dialpad_button_0_delete_ok = R.id.dialpad_button_0_delete_ok;
        public static final int dialpad_button_0_star_hash = R.id.dialpad_button_0_star_hash;
        /**
         * dialpad_button_1 to dialpad_button_9 are nine separate fields rather than an array, so
         * code that walks the digits has to list them itself.
         */
        public static final int dialpad_button_1 = R.id.dialpad_button_1;
        public static final int dialpad_button_2 = R.id.dialpad_button_2;
        public static final int dialpad_button_3 = R.id.dialpad_button_3;
        public static final int dialpad_button_4 = R.id.dialpad_button_4;
        public static final int dialpad_button_5 = R.id.dialpad_button_5;
        public static final int dialpad_button_6 = R.id.dialpad_button_6;
        public static final int dialpad_button_7 = R.id.dialpad_button_7;
        public static final int dialpad_button_8 = R.id.dialpad_button_8;
        public static final int dialpad_button_9 = R.id.dialpad_button_9;
        public static final int dialpad_button_delete = R.id.dialpad_button_delete;
        public static final int dialpad_button_hash = R.id.dialpad_button_hash;
        public static final int dialpad_button_ok = R.id.dialpad_button_ok;
        public static final int dialpad_button_star = R.id.dialpad_button_star;
        public static final int elapsed_time = R.id.elapsed_time;
        public static final int icon_ok = R.id.icon_ok;
        public static final int in_video_call_elapsed_time = R.id.in_video_call_elapsed_time;
        public static final int in_video_call_person_info = R.id.in_video_call_person_info;
        public static final int on_hold_contact_avatar = R.id.on_hold_contact_avatar;
        public static final int on_hold_contact_info = R.id.on_hold_contact_info;
        public static final int on_hold_contact_name = R.id.on_hold_contact_name;
        public static final int on_hold_layout = R.id.on_hold_layout;
        public static final int on_hold_photos = R.id.on_hold_photos;
        public static final int person_in_call_avatar = R.id.person_in_call_avatar;
        public static final int person_in_call_avatar_small = R.id.person_in_call_avatar_small;
        public static final int person_in_call_number = R.id.person_in_call_number;
        public static final int reject_with_custom_message_cancel = R.id.reject_with_custom_message_cancel;
        public static final int reject_with_custom_message_input = R.id.reject_with_custom_message_input;
        public static final int reject_with_custom_message_send = R.id.reject_with_custom_message_send;
        public static final int reject_with_custom_message_wrapper = R.id.reject_with_custom_message_wrapper;
        public static final int reject_with_message_list = R.id.reject_with_message_list;
        public static final int reject_with_message_list_bottom = R.id.reject_with_message_list_bottom;
        public static final int reject_with_message_list_option = R.id.reject_with_message_list_option;
        public static final int reject_with_message_list_title = R.id.reject_with_message_list_title;
        public static final int reject_with_predefined_message_wrapper = R.id.reject_with_predefined_message_wrapper;
        public static final int root_audio_fragment = R.id.root_audio_fragment;
        public static final int sim_card_identifier = R.id.sim_card_identifier;
        public static final int sim_card_identifier_holder = R.id.sim_card_identifier_holder;
        public static final int sim_card_identifier_on_hold = R.id.sim_card_identifier_on_hold;
        public static final int sim_card_identifier_on_hold_holder = R.id.sim_card_identifier_on_hold_holder;
        public static final int sim_card_text_view = R.id.sim_card_text_view;
        public static final int video_call_header = R.id.video_call_header;
        public static final int video_call_info_horizontal_left = R.id.video_call_info_horizontal_left;
        public static final int video_call_info_horizontal_right = R.id.video_call_info_horizontal_right;
        public static final int video_call_info_vertical = R.id.video_call_info_vertical;
        public static final int video_call_info_vertical_reverse = R.id.video_call_info_vertical_reverse;
        public static final int video_call_on_hold_indicator = R.id.video_call_on_hold_indicator;
        public static final int video_incoming_call_calling_info = R.id.video_incoming_call_calling_info;
        public static final int video_incoming_call_person_avatar = R.id.video_incoming_call_person_avatar;
        public static final int video_incoming_call_person_name = R.id.video_incoming_call_person_name;
        public static final int video_incoming_call_person_number = R.id.video_incoming_call_person_number;
        public static final int voip_call_indicator = R.id.voip_call_indicator;
        public static final int voip_call_indicator_icon = R.id.voip_call_indicator_icon;
        public static final int voip_call_indicator_text = R.id.voip_call_indicator_text;
    }

    /**
     * Three entries from R.integer, kept apart from color.text_shadow, which lives in the color
     * group even though the names share the text_shadow prefix.
     */
    public static final class integer {
        public static final int text_shadow_dx = R.integer.text_shadow_dx;
        public static final int text_shadow_dy = R.integer.text_shadow_dy;
        public static final int text_shadow_radius = R.integer.text_shadow_radius;
    }

    /**
     * Thirteen entries from R.layout, including four fragment_ui_video_call variants with the
     * suffixes horizontal_left, horizontal_right, vertical and vertical_reverse, each read from
     * its own field.
     */
    public static final class layout {
        public static final int call_audio_fragment = R.layout.call_audio_fragment;
        public static final int conference_call_list_fragment = R.layout.conference_call_list_fragment;
        public static final int fragment_ui_video_call = R.layout.fragment_ui_video_call;
        public static final int fragment_ui_video_call_horizontal_left = R.layout.fragment_ui_video_call_horizontal_left;
        public static final int fragment_ui_video_call_horizontal_right = R.layout.fragment_ui_video_call_horizontal_right;
        public static final int fragment_ui_video_call_vertical = R.layout.fragment_ui_video_call_vertical;
        public static final int fragment_ui_video_call_vertical_reverse = R.layout.fragment_ui_video_call_vertical_reverse;
        public static final int number_keyboard_fragment_call = R.layout.number_keyboard_fragment_call;
        public static final int reject_with_custom_message_fragment = R.layout.reject_with_custom_message_fragment;
        public static final int reject_with_message_list_bottom_item = R.layout.reject_with_message_list_bottom_item;
        public static final int reject_with_message_list_option_item = R.layout.reject_with_message_list_option_item;
        public static final int reject_with_message_list_title_item = R.layout.reject_with_message_list_title_item;
        public static final int reject_with_predefined_messages_fragment = R.layout.reject_with_predefined_messages_fragment;
    }

    /**
     * Two entries from R.plurals; the string group has missed_call_notification and
     * missed_video_call_notification as separate fields read from R.string, not from here.
     */
    public static final class plurals {
        public static final int missed_calls_notification = R.plurals.missed_calls_notification;
        public static final int missed_video_calls_notification = R.plurals.missed_video_calls_notification;
    }

    /**
     * Entries from R.string; the three predefined rejection messages are named first_, second_ and
     * third_ rather than numbered, so they sort apart from one another in this list.
     */
    public static final class string {
        public static final int accept = R.string.accept;
        public static final int call_calling = R.string.call_calling;
        public static final int call_ended = R.string.call_ended;
        public static final int call_ended_busy = R.string.call_ended_busy;
        public static final int call_ended_no_answer = R.string.call_ended_no_answer;
        public static final int conference_call_title = R.string.conference_call_title;
        public static final int connecting_to_roaming = R.string.connecting_to_roaming;
        public static final int connecting_to_sip = R.string.connecting_to_sip;
        public static final int data_indicator = R.string.data_indicator;
        public static final int error_video_call_not_supported = R.string.error_video_call_not_supported;
        public static final int failed_to_make_a_call = R.string.failed_to_make_a_call;
        public static final int first_predefined_rejection_message = R.string.first_predefined_rejection_message;
        public static final int hangup = R.string.hangup;
        public static final int icon_mobile_data = R.string.icon_mobile_data;
        public static final int icon_wifi = R.string.icon_wifi;
        public static final int in_call_screen_incoming_call = R.string.in_call_screen_incoming_call;
        public static final int missed_call_notification = R.string.missed_call_notification;
        public static final int missed_video_call_notification = R.string.missed_video_call_notification;
        public static final int no_internet_connection_available = R.string.no_internet_connection_available;
        public static final int not_connected_roaming_off = R.string.not_connected_roaming_off;
        public static final int notification_channel_call_name = R.string.notification_channel_call_name;
        public static final int notification_channel_incoming_call_name = R.string.notification_channel_incoming_call_name;
        public static final int notification_in_call = R.string.notification_in_call;
        public static final int notification_incoming_video_call = R.string.notification_incoming_video_call;
        public static final int on_hold = R.string.on_hold;
        public static final int private_number = R.string.private_number;
        public static final int reconnecting = R.string.reconnecting;
        public static final int reject = R.string.reject;
        public static final int reject_with_message = R.string.reject_with_message;
        public static final int second_predefined_rejection_message = R.string.second_predefined_rejection_message;
        public static final int sim_1 = R.string.sim_1;
        public static final int sim_2 = R.string.sim_2;
        public static final int sip_connected_roaming_on = R.string.sip_connected_roaming_on;
        public static final int third_predefined_rejection_message = R.string.third_predefined_rejection_message;
        public static final int title_calls = R.string.title_calls;
        public static final int unable_to_connect_to_roaming = R.string.unable_to_connect_to_roaming;
        public static final int video_call_type_incoming_video_call = R.string.video_call_type_incoming_video_call;
        public static final int video_call_type_requesting_video_call = R.string.video_call_type_requesting_video_call;
        public static final int video_calling_pref_name = R.string.video_calling_pref_name;
        public static final int voip_indicator = R.string.voip_indicator;
        public static final int wifi_indicator = R.string.wifi_indicator;
        public static final int write_your_own_message = R.string.write_your_own_message;
    }

    /**
     * A single entry, kept in a nested class of its own so the
     * IconResources.style.DialogFragmentTheme spelling matches R.style.DialogFragmentTheme.
     */
    public static final class style {
        public static final int DialogFragmentTheme = R.style.DialogFragmentTheme;
    }

    /**
     * The only group holding an array: assigning an array copies only the reference, so
     * VideoCallUIInfo is the same int[] object as R.styleable.VideoCallUIInfo, and final fixes the
     * reference, not its elements.
     */
    public static final class styleable {
        public static final int[] VideoCallUIInfo = R.styleable.VideoCallUIInfo;
        /**
         * A plain int read from R's field of the same name, kept beside the array above under the
         * same naming.
         */
        public static final int VideoCallUIInfo_video_call_orientation = R.styleable.VideoCallUIInfo_video_call_orientation;
    }
}
