/*
 * Gives the payment module's callers int fields for its colors, dimensions, drawables, view ids,
 * integers, layouts, menus and strings, each set from the R field of the same name and kind. A
 * kind may be split across two or three holders, such as Drawable, Drawables and drawable, and a
 * name listed in more than one holder has the same value in each. The class keeps no other state
 * and has only a private constructor.
 */
package com.galnonix.payment;

/**
 * The wallet's R table under the names its callers use (several spellings of each inner class);
 * every value points at {@link R}.
 */
public final class AppResources {

    /**
     * Private, and nothing here calls it; the class is used only through its nested constants.
     */
    private AppResources() {
    }

    /**
     * Holds only the payment primary color; the transaction colors are in ColorIds and appear
     * nowhere else here.
     */
    public static final class Color {
        public static final int colorPrimaryPayment = R.color.colorPrimaryPayment;
    }

    /**
     * Two transaction colors, kept apart from Color; no name is in both holders, so a lookup must
     * use the one that lists it.
     */
    public static final class ColorIds {
        public static final int transactionGreen = R.color.transactionGreen;
        public static final int transactionRed = R.color.transactionRed;
    }

    /**
     * A dimension resource id, not a size in pixels; callers still read the actual size through
     * Resources.
     */
    public static final class Dimen {
        public static final int currency_drawable_text_size = R.dimen.currency_drawable_text_size;
    }

    /**
     * icon_delete is also in Drawables; both fields hold R.drawable.icon_delete, so either works
     * and the two compare equal.
     */
    public static final class Drawable {
        public static final int empty_circle_icon = R.drawable.empty_circle_icon;
        public static final int filled_check_icon = R.drawable.filled_check_icon;
        public static final int ic_qr_code = R.drawable.ic_qr_code;
        public static final int icon_check_outlined = R.drawable.icon_check_outlined;
        public static final int icon_delete = R.drawable.icon_delete;
    }

    /**
     * icon_edit is only here, and the two arrow icons are only in the lower-case drawable holder,
     * so no single drawable holder lists every drawable.
     */
    public static final class Drawables {
        public static final int icon_delete = R.drawable.icon_delete;
        public static final int icon_edit = R.drawable.icon_edit;
    }

    /**
     * Most view ids live here. Many names, such as cardNumberLayout, cityLayout and
     * zipPostalCodeLayout, are also in the lower-case id holder with the same value, so either
     * holder finds the same view.
     */
    public static final class Id {
        public static final int aboutButton = R.id.aboutButton;
        public static final int account = R.id.account;
        public static final int accountCardNumber = R.id.accountCardNumber;
        public static final int accountNameLayout = R.id.accountNameLayout;
        public static final int accountNumberLayout = R.id.accountNumberLayout;
        public static final int accountSettingsButton = R.id.accountSettingsButton;
        public static final int accountSettingsLayoutHolder = R.id.accountSettingsLayoutHolder;
        public static final int accountType = R.id.accountType;
        public static final int accountTypeLayout = R.id.accountTypeLayout;
        public static final int amount = R.id.amount;
        public static final int balanceTextView = R.id.balanceTextView;
        public static final int bankAccountsFragmentContainer = R.id.bankAccountsFragmentContainer;
        public static final int bankName = R.id.bankName;
        public static final int bottomLine = R.id.bottomLine;
        /**
         * The card fields from here on, and the city, country, first and last name, name on card,
         * nickname, option add, state and zip fields further down, repeat in id; the two address
         * fields are only in id.
         */
        public static final int cardExpirationLayout = R.id.cardExpirationLayout;
        public static final int cardNumberLayout = R.id.cardNumberLayout;
        public static final int cardTypeLayout = R.id.cardTypeLayout;
        public static final int checkingIcon = R.id.checkingIcon;
        public static final int checkingLayout = R.id.checkingLayout;
        public static final int cityLayout = R.id.cityLayout;
        public static final int confirmAccountNumberLayout = R.id.confirmAccountNumberLayout;
        public static final int confirmButton = R.id.confirmButton;
        public static final int confirmInputEditText = R.id.confirmInputEditText;
        public static final int confirmInputLayout = R.id.confirmInputLayout;
        public static final int confirmRoutingNumberLayout = R.id.confirmRoutingNumberLayout;
        public static final int countryLayout = R.id.countryLayout;
        public static final int defaultLayout = R.id.defaultLayout;
        public static final int description = R.id.description;
        public static final int detailsAmount = R.id.detailsAmount;
        public static final int detailsDescription = R.id.detailsDescription;
        public static final int detailsMdn = R.id.detailsMdn;
        public static final int detailsName = R.id.detailsName;
        public static final int detailsTitle = R.id.detailsTitle;
        public static final int detailsTypeAndDate = R.id.detailsTypeAndDate;
        /**
         * emptyScreenTextView is in both Id and id with the same value.
         */
        public static final int emptyScreenTextView = R.id.emptyScreenTextView;
        public static final int firstNameLayout = R.id.firstNameLayout;
        public static final int fullNameView = R.id.fullNameView;
        public static final int homeViewPager = R.id.homeViewPager;
        public static final int initialAmountLayout = R.id.initialAmountLayout;
        public static final int lastNameLayout = R.id.lastNameLayout;
        public static final int loadLayout = R.id.loadLayout;
        /**
         * moreOptionIcon and moreOptionsIcon are two separate R.id entries; findViewById with the
         * one the layout does not declare returns null.
         */
        public static final int moreOptionIcon = R.id.moreOptionIcon;
        public static final int moreOptionsIcon = R.id.moreOptionsIcon;
        public static final int nameOnCardLayout = R.id.nameOnCardLayout;
        public static final int navigation = R.id.navigation;
        public static final int navigation_home = R.id.navigation_home;
        public static final int navigation_payments = R.id.navigation_payments;
        public static final int navigation_scan = R.id.navigation_scan;
        public static final int navigation_settings = R.id.navigation_settings;
        /**
         * The old, new and confirm inputs each have two distinct ids, one ending in EditText and
         * one in Layout; using one in place of the other finds a different view or none.
         */
        public static final int newInputEditText = R.id.newInputEditText;
        public static final int newInputLayout = R.id.newInputLayout;
        public static final int nicknameLayout = R.id.nicknameLayout;
        public static final int nicknameView = R.id.nicknameView;
        public static final int nicknamesButton = R.id.nicknamesButton;
        public static final int noDefaultLayout = R.id.noDefaultLayout;
        public static final int oldInputEditText = R.id.oldInputEditText;
        public static final int oldInputLayout = R.id.oldInputLayout;
        /**
         * optionAdd is a view id here and in id, with the same value in both.
         */
        public static final int optionAdd = R.id.optionAdd;
        public static final int optionView = R.id.optionView;
        public static final int paymentLibraryVersion = R.id.paymentLibraryVersion;
        public static final int paymentScanButton = R.id.paymentScanButton;
        public static final int progressBar = R.id.progressBar;
        public static final int qrCodeCameraView = R.id.qrCodeCameraView;
        public static final int qrCodeImage = R.id.qrCodeImage;
        public static final int recyclerView = R.id.recyclerView;
        public static final int repeatTransactionButton = R.id.repeatTransactionButton;
        public static final int requestLayout = R.id.requestLayout;
        public static final int rootView = R.id.rootView;
        public static final int routingNumberLayout = R.id.routingNumberLayout;
        public static final int savingsIcon = R.id.savingsIcon;
        public static final int savingsLayout = R.id.savingsLayout;
        public static final int sendLayout = R.id.sendLayout;
        public static final int setCurrencyButton = R.id.setCurrencyButton;
        public static final int stateLayout = R.id.stateLayout;
        public static final int submitButton = R.id.submitButton;
        public static final int swipeRefreshHome = R.id.swipeRefreshHome;
        public static final int transactionAmount = R.id.transactionAmount;
        public static final int transactionDetailsFragmentContainer = R.id.transactionDetailsFragmentContainer;
        public static final int transactionReceiverMdn = R.id.transactionReceiverMdn;
        public static final int transactionReceiverName = R.id.transactionReceiverName;
        public static final int transactionTypeAndDate = R.id.transactionTypeAndDate;
        public static final int transaction_header_text = R.id.transaction_header_text;
        public static final int transaction_item_icon = R.id.transaction_item_icon;
        public static final int transactionsRecView = R.id.transactionsRecView;
        public static final int transactionsSeeAllButton = R.id.transactionsSeeAllButton;
        public static final int transferLayout = R.id.transferLayout;
        public static final int username = R.id.username;
        public static final int validationCode = R.id.validationCode;
        public static final int walletNumberLayout = R.id.walletNumberLayout;
        public static final int walletNumberTextView = R.id.walletNumberTextView;
        public static final int walletNumberView = R.id.walletNumberView;
        public static final int zipPostalCodeLayout = R.id.zipPostalCodeLayout;
    }

    /**
     * The four dialog view ids; none of these names is in Id or id, so a dialog lookup must go
     * through this holder.
     */
    public static final class Ids {
        public static final int dialogMessageTextView = R.id.dialogMessageTextView;
        public static final int dialogTitleTextView = R.id.dialogTitleTextView;
        public static final int negativeButton = R.id.negativeButton;
        public static final int positiveButton = R.id.positiveButton;
    }

    /**
     * An integer resource id, not the length itself; the maximum is read through
     * Resources.getInteger.
     */
    public static final class IntegerIds {
        public static final int pin_max_length = R.integer.pin_max_length;
    }

    /**
     * Layout ids for inflating views and setting content; no name here is repeated in Layout2 or
     * layout, so each layout has one field in this class.
     */
    public static final class Layout {
        public static final int accounts_cards_layout = R.layout.accounts_cards_layout;
        public static final int activity_account_settings = R.layout.activity_account_settings;
        public static final int activity_transaction_details = R.layout.activity_transaction_details;
        public static final int add_bank_account_bottom_sheet_layout = R.layout.add_bank_account_bottom_sheet_layout;
        public static final int bank_activity = R.layout.bank_activity;
        public static final int bottom_sheet_item = R.layout.bottom_sheet_item;
        public static final int home = R.layout.home;
        public static final int home_fragment = R.layout.home_fragment;
        public static final int home_info_fragment = R.layout.home_info_fragment;
        /**
         * The field name has to match the layout file's name exactly, because it is read from
         * R.layout under that name.
         */
        public static final int nikname_settings_fragment = R.layout.nikname_settings_fragment;
        public static final int payment_fragment_layout = R.layout.payment_fragment_layout;
        public static final int set_currency_activity = R.layout.set_currency_activity;
        public static final int transaction_details_fragment = R.layout.transaction_details_fragment;
        public static final int transaction_history_fragment = R.layout.transaction_history_fragment;
        public static final int transaction_list_header = R.layout.transaction_list_header;
        public static final int transactions_item = R.layout.transactions_item;
    }

    /**
     * A second layout holder with five more layouts; callers must look here, not in Layout, for
     * these names.
     */
    public static final class Layout2 {
        public static final int activity_payment_about = R.layout.activity_payment_about;
        public static final int activity_scan_payment_qr_code = R.layout.activity_scan_payment_qr_code;
        public static final int nickname_item = R.layout.nickname_item;
        public static final int scan_payment_fragment = R.layout.scan_payment_fragment;
        public static final int settings_fragment = R.layout.settings_fragment;
    }

    /**
     * Menu and Menus both hold R.menu.add_new_menu, the only menu this class names, with the same
     * value.
     */
    public static final class Menu {
        public static final int add_new_menu = R.menu.add_new_menu;
    }

    public static final class Menus {
        public static final int add_new_menu = R.menu.add_new_menu;
    }

    /**
     * Most string ids are here, in name order; settings is also in Strings and
     * error_mandatory_field also in string, with the same value in both holders.
     */
    public static final class StringIds {
        public static final int account_numbers_matching_error = R.string.account_numbers_matching_error;
        public static final int account_settings_bank_accounts = R.string.account_settings_bank_accounts;
        public static final int account_settings_change_password = R.string.account_settings_change_password;
        public static final int account_settings_change_pin = R.string.account_settings_change_pin;
        public static final int account_settings_close_account = R.string.account_settings_close_account;
        public static final int account_type_braces = R.string.account_type_braces;
        public static final int app_name = R.string.app_name;
        public static final int change_password_dialog_subtitle = R.string.change_password_dialog_subtitle;
        public static final int change_password_dialog_title = R.string.change_password_dialog_title;
        public static final int change_pin_dialog_subtitle = R.string.change_pin_dialog_subtitle;
        public static final int change_pin_dialog_title = R.string.change_pin_dialog_title;
        public static final int confirm_button_text = R.string.confirm_button_text;
        public static final int confirm_dialog_negative_button_text = R.string.confirm_dialog_negative_button_text;
        public static final int confirm_dialog_positive_button_text = R.string.confirm_dialog_positive_button_text;
        public static final int confirm_password_label_text = R.string.confirm_password_label_text;
        public static final int confirm_pin_label_text = R.string.confirm_pin_label_text;
        public static final int create_button_text = R.string.create_button_text;
        public static final int delete_bank_account_description = R.string.delete_bank_account_description;
        public static final int delete_bank_account_title = R.string.delete_bank_account_title;
        public static final int delete_nickname_description = R.string.delete_nickname_description;
        public static final int delete_nickname_title = R.string.delete_nickname_title;
        public static final int delete_option = R.string.delete_option;
        public static final int dialog_close_account_description = R.string.dialog_close_account_description;
        public static final int dialog_input_hint = R.string.dialog_input_hint;
        public static final int edit_option = R.string.edit_option;
        public static final int error = R.string.error;
        /**
         * Also in the lower-case string holder as the same R.string value.
         */
        public static final int error_mandatory_field = R.string.error_mandatory_field;
        public static final int error_new_password_same_as_old = R.string.error_new_password_same_as_old;
        public static final int error_new_pin_same_as_old = R.string.error_new_pin_same_as_old;
        public static final int error_passwords_not_matching = R.string.error_passwords_not_matching;
        public static final int error_pins_not_matching = R.string.error_pins_not_matching;
        public static final int invalid_account_name_error = R.string.invalid_account_name_error;
        public static final int invalid_account_number_error = R.string.invalid_account_number_error;
        public static final int invalid_account_type_error = R.string.invalid_account_type_error;
        public static final int invalid_amount_error = R.string.invalid_amount_error;
        public static final int invalid_routing_number_error = R.string.invalid_routing_number_error;
        /**
         * A string resource id; any amount the message shows comes from the string resource, not
         * from this class.
         */
        public static final int minimum_allowed_initial_amount = R.string.minimum_allowed_initial_amount;
        public static final int new_password_label_text = R.string.new_password_label_text;
        public static final int new_pin_label_text = R.string.new_pin_label_text;
        public static final int not_now_button_text = R.string.not_now_button_text;
        public static final int old_password_label_text = R.string.old_password_label_text;
        public static final int old_pin_label_text = R.string.old_pin_label_text;
        public static final int permission_needed_camera_description = R.string.permission_needed_camera_description;
        public static final int permission_needed_camera_title = R.string.permission_needed_camera_title;
        public static final int pin_not_valid = R.string.pin_not_valid;
        public static final int repeated_transaction = R.string.repeated_transaction;
        public static final int routing_numbers_matching_error = R.string.routing_numbers_matching_error;
        public static final int scan_qr_code = R.string.scan_qr_code;
        public static final int send_money_dialog_message = R.string.send_money_dialog_message;
        public static final int send_money_success_dialog_message = R.string.send_money_success_dialog_message;
        public static final int send_money_success_dialog_title = R.string.send_money_success_dialog_title;
        public static final int send_money_title = R.string.send_money_title;
        public static final int set_as_default_option = R.string.set_as_default_option;
        /**
         * Also in Strings, where it holds the same R.string.settings value.
         */
        public static final int settings = R.string.settings;
        public static final int settings_about = R.string.settings_about;
        public static final int settings_nicknames = R.string.settings_nicknames;
        public static final int settings_nicknames_create = R.string.settings_nicknames_create;
        public static final int settings_nicknames_update = R.string.settings_nicknames_update;
        public static final int successfully_deleted_message = R.string.successfully_deleted_message;
        public static final int transaction_details_receiver_caption = R.string.transaction_details_receiver_caption;
        public static final int transaction_details_sender_caption = R.string.transaction_details_sender_caption;
        public static final int transaction_history_deposit = R.string.transaction_history_deposit;
        public static final int transaction_history_today = R.string.transaction_history_today;
        public static final int transaction_history_withdrawal = R.string.transaction_history_withdrawal;
        public static final int transaction_history_yesterday = R.string.transaction_history_yesterday;
        public static final int update_button_text = R.string.update_button_text;
    }

    /**
     * Four string ids; activity, pending_payments and scan are only here, while settings repeats
     * the StringIds field.
     */
    public static final class Strings {
        public static final int activity = R.string.activity;
        public static final int pending_payments = R.string.pending_payments;
        public static final int scan = R.string.scan;
        public static final int settings = R.string.settings;
    }

    /**
     * The two arrow drawables, which no other drawable holder lists.
     */
    public static final class drawable {
        public static final int ic_green_arrow_up = R.drawable.ic_green_arrow_up;
        public static final int ic_red_arrow_down = R.drawable.ic_red_arrow_down;
    }

    /**
     * address1Layout, address2Layout, nicknameEditText, nicknameSettingsLayoutHolder and
     * nicknamesRecyclerView are only here; every other name repeats a field of Id with the same
     * value.
     */
    public static final class id {
        public static final int address1Layout = R.id.address1Layout;
        public static final int address2Layout = R.id.address2Layout;
        public static final int cardExpirationLayout = R.id.cardExpirationLayout;
        public static final int cardNumberLayout = R.id.cardNumberLayout;
        public static final int cardTypeLayout = R.id.cardTypeLayout;
        public static final int cityLayout = R.id.cityLayout;
        public static final int countryLayout = R.id.countryLayout;
        public static final int emptyScreenTextView = R.id.emptyScreenTextView;
        public static final int firstNameLayout = R.id.firstNameLayout;
        public static final int lastNameLayout = R.id.lastNameLayout;
        public static final int nameOnCardLayout = R.id.nameOnCardLayout;
        public static final int nicknameEditText = R.id.nicknameEditText;
        public static final int nicknameLayout = R.id.nicknameLayout;
        public static final int nicknameSettingsLayoutHolder = R.id.nicknameSettingsLayoutHolder;
        public static final int nicknamesRecyclerView = R.id.nicknamesRecyclerView;
        public static final int optionAdd = R.id.optionAdd;
        public static final int stateLayout = R.id.stateLayout;
        public static final int zipPostalCodeLayout = R.id.zipPostalCodeLayout;
    }

    /**
     * Holds only activity_nickname_settings, which no other layout holder lists.
     */
    public static final class layout {
        public static final int activity_nickname_settings = R.layout.activity_nickname_settings;
    }

    /**
     * Holds only error_mandatory_field, the same value as StringIds.error_mandatory_field.
     */
    public static final class string {
        public static final int error_mandatory_field = R.string.error_mandatory_field;
    }
}
