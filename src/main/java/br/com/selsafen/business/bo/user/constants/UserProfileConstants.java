/*
 * Collects limits, state codes and string keys shared by user-profile code: login and offline
 * state, use-term acceptance, avatar size and per-user flags.
 */
package br.com.selsafen.business.bo.user.constants;

public class UserProfileConstants {

    public static final int MAX_OFFLINE_LOGIN_DAYS_AMOUNT = 15;
    /**
     * Three codes for the last connectivity state: -1 unknown, 1 online, 0 offline. A stored state
     * is not a boolean, because unknown is a third value that code comparing it must handle.
     */
    public static final int LAST_STATE_UNKNOWN = -1;
    public static final int LAST_STATE_ONLINE = 1;
    public static final int LAST_STATE_OFFLINE = 0;
    /**
     * Width and height are Strings, both "300", not ints, so a caller that needs numbers must
     * parse them.
     */
    public static final String AVATAR_WIDTH = "300";
    public static final String AVATAR_HEIGHT = "300";
    public static final String USER_ONLINE = "USER_ONLINE";
    public static final String ACCEPTED_USE_TERM_USER_ID = "ACCEPTED_USE_TERM_USER_ID";
    public static final String ACCEPTED_USE_TERM_VERSION = "ACCEPTED_USE_TERM_VERSION";
    public static final String HAVE_USER_AVATAR = "HAVE_USER_AVATAR";
    public static final String FACEBOOK_BIND = "FACEBOOK_BIND";
    public static final String HAVE_ACCESSED_TUTORIAL = "HAVE_ACCESSED_TUTORIAL";
    public static final String USER_DEBUGGABLE = "USER_DEBUGGABLE";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String USER_FAIL_EMAIL = "USER_FAIL_EMAIL";
    public static final String USER_FAIL_PASSWORD = "USER_FAIL_PASSWORD";
    public static final String USER_FACEBOOK_ID = "USER_FACEBOOK_ID";
    public static final String USER_FACEBOOK_TOKEN = "USER_FACEBOOK_TOKEN";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_OFFLINE_OWN_CHOICE = "USER_OFFLINE_OWN_CHOICE";
    /**
     * The key string differs from the constant name. Code compares the value "USER_HASH", so
     * renaming the constant is harmless, but changing the string breaks any match against the old
     * one.
     */
    public static final String USER_PROFILE_ID = "USER_HASH";
    public static final String LAST_SUBSCRIPTION_STATUS_TYPE = "LAST_SUBSCRIPTION_STATUS_TYPE";
    public static final String GET_USE_TERMS_LAST_EXECUTION = "GET_USE_TERMS_LAST_EXECUTION";
    public static final String USE_TERM_DESCRIPTION = "USE_TERM_DESCRIPTION";
    public static final String USE_TERM_VERSION = "USE_TERM_VERSION";
    public static final String USER_WARNED_ABOUT_DOWNTIME = "USER_WARNED_ABOUT_DOWNTIME";
    public static final String LAST_CONNECTIVITY_STATE = "LAST_CONNECTIVITY_STATE";
    public static final String HAVE_INITIALIZED = "HAVE_INITIALIZED";
    /**
     * Likewise the value "OFFLINE_LOGIN_COUNT" drops the word DAYS found in the constant name; the
     * string is what counts.
     */
    public static final String OFFLINE_LOGIN_DAYS_COUNT = "OFFLINE_LOGIN_COUNT";
    public static final String THROUGH_LOGIN_SUCESSFULLY = "THROUGH_LOGIN_SUCESSFULLY";
    public static final String USER_FORCED_ONLINE_OFFLINE = "USER_FORCED_ONLINE_OFFLINE";
    public static final String USER_PASSWORD = "USER_PASSWORD";
    public static final String LAST_LOGIN_OFFLINE = "LAST_LOGIN_OFFLINE";
    public static final String LAST_USER_NAME = "LAST_USER_NAME";
    public static final String CHANGE_VISUAL_NEXT_RESUME = "CHANGE_VISUAL_NEXT_RESUME";
}
