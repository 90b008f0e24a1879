/*
 * Holds the string keys that name request parameters, plus three integer login-type values. As
 * interface fields they are implicitly public static final constants, so any class can read them
 * as RequestParams.NAME. Some keys share one value under different constant names, and the
 * spelling and case of each key must be kept exactly.
 */
package com.galnonix.oip.dataprovider.network.base;

/**
 * Interface that enclose all request parameters as 'String' constants
 */
public interface RequestParams {

    /**
     * Has the same value as UMS_DEVICE_ID, so both constants write the same "DeviceID" key.
     */
    String DEVICE_ID = "DeviceID";
    String DEVICE_MODEL = "DeviceModel";
    String OS = "OS";
    String OS_VERSION = "OSVersion";
    String LOCALE = "Locale";
    String VERSION = "Version";
    String APPLICATION_UID = "ApplicationUID";
    String PUSH_TOKEN = "PushToken";
    String END_USER_NAME = "EndUserName";
    String END_USER_SECRET = "EndUserSecret";

    String ROW_LIMIT = "RowLimit";
    String ROW_OFFSET = "RowOffset";
    String EXCLUDE_FOLLOWED = "ExcludeFollowed";
    String ACCESS_CODE = "AccessCode";
    String LAST_MESSAGE_UID = "LastMessageUid";
    /**
     * Differs from ANALYTICS_CHANNEL_UID only in letter case ("Uid" versus "UID"). JSON keys are
     * case-sensitive, so the two are not interchangeable.
     */
    String CHANNEL_UID = "ChannelUid";
    String ONLY_HOT = "OnlyHot";
    String SEARCH_TERM = "SearchTerm";
    String ORDER_BY = "OrderBy";
    String CATEGORY_ID =  "Category";

    String ENGAGEMENT_UID = "EngagementUID";
    String ENGAGEMENT_UID_LIST = "EngagementUIDs";


    String STATUS = "Status";
    String ANALYTICS_CHANNEL_UID = "ChannelUID";
    String ANALYTICS_ACTION_INFO_CODE = "ActionInfoCode";
    String FEEDBACK = "Feedback";

    String FULL_NAME = "FullName";
    String FILE_NAME = "FileName";
    String MODIFIED_SINCE = "ModifiedSince";

    String STORAGE_OBJECT_UID = "StorageObjectUID";
    String OBJECT_SIZE = "ObjectSize";


    // UMS
    String UMS_LOGIN_TYPE = "LoginType";
    String UMS_DEVICE_ID = "DeviceID";
    String EXTERNAL_ID = "ExternalID";
    String CARIERS_FIRST = "CarriersFirst";
    String UMS_APP_HASH = "AppHash";
    String UMS_PHONE_NUMBER = "PhoneNumber";
    String MDN = "MDN";

    // 1 = Facebook
    // 2 = Google
    // 3 = Apple
    int UMS_LOGIN_FACEBOOK = 1;
    int UMS_LOGIN_GOOGLE = 2;
    int UMS_LOGIN_APPLE = 3;

    /**
     * Same "Token" value as TOKEN below.
     */
    String UMS_TOKEN = "Token";
    String UMS_ACCOUNT_NAME = "AccountName";

    String VALIDATION_CODE = "Code";
    String DATE_OF_BIRTH = "DateOfBirth";
    String PROFILE_PHOTO_URL = "ProfilePhotoURL";
    /**
     * These four keys use lower camel case, unlike the rest, so a key cannot be derived from its
     * constant's name.
     */
    String DATE = "date";
    String CONVERSATION_ID = "conversationId";
    String MESSAGE_ID = "messageId";
    String MESSAGE_TEXT = "message";
    String IS_APP_ACTIVE = "IsAppActive";
    String TOKEN = "Token";
    String UMS_EMAIL_ADDRESS = "EmailAddress";
    String UMS_PASSWORD = "Password";
    String UMS_PERSON_NAME = "PersonName";
    String CLIENT_TIME = "ClientTime";

    String TEXT = "Text";
    /**
     * The plural constant name maps to the singular key "Tag".
     */
    String TAGS = "Tag";
    String GENDER = "Gender";
}
