/*
 * Shared constant values: numeric limits and IDs, button alpha levels, directory path fragments,
 * widget and preference key names, and image request codes. Fields in an interface are implicitly
 * public, static and final, so code uses them by name without an instance.
 */
package br.com.selsafen.business.base.constants;

public interface HarmonicConstants {

    int RADIUS_BLUR = 15;
    int DOWNLOAD_NOTIFICATION_ID = 98765;
    int INSUFFICIENT_STORAGE_NOTIFICATION_ID = 45678;
    int PLAYER_NOTIFICATION_ID = 12345;
    int MAX_REQUEST_LIMIT = 9999;
    int SHORT_REQUEST_LIMIT = 15;
    int DEFAULT_REQUEST_LIMIT = 20;
    int FACEBOOK_SHARE_PICTURE_WIDTH_HEIGHT = 160;

    /**
     * The two alpha values are at the ends of the 0 to 1 opacity range, where 0.5f draws a button
     * half transparent.
     */
    float BUTTON_ALPHA_DISABLED = 0.5f;
    float BUTTON_ALPHA_ENABLED = 1f;

    //USER
    String CADASTRO_EFETUADO_NA_TV = "1092";
    /**
     * The directory fragments start and end with a slash so they can go between a base path and a
     * file name without adding separators.
     */
    String UNCHIPRED_FILE_NAME = "unchipred";
    String USER_PROFILE_DIR = "/user/";

    //COVERS
    String BLURRED_COVERS_DIR = "/blurred_covers/";
    String COVERS_DIR = "/covers/";

    //WIDGET INFO
    String WIDGET_LAST_MEDIA_NAME = "WIDGET_LAST_MEDIA_NAME";
    String WIDGET_LAST_MEDIA_UID = "WIDGET_LAST_MEDIA_UID";
    String WIDGET_LAST_ALBUM_NAME = "WIDGET_LAST_ALBUM_NAME";
    String WIDGET_LAST_ALBUM_UID = "WIDGET_LAST_ALBUM_UID";
    String WIDGET_LAST_ARTIST_NAME = "WIDGET_LAST_ARTIST_NAME";
    String WIDGET_LAST_COVER_URL = "WIDGET_LAST_COVER_URL";

    //FACEBOOK
    String LOGIN_FACEBOOK_ERROR_EXPIRED_TOKEN = "1028";
    String LOGIN_FACEBOOK_ERROR_REDIRECT_TO_SIGN_UP_FORM = "1029";

    //MEDIAS
    String MEDIAS_DIR = "/medias/";
    String DEFAULT_BACKGROUND_NAME = "DEFAULT_BACKGROUND_NAME";

    //APPLICATION SETTINGS
    String VERSION_CONTROL_APPLICATION_NAME = "GVT_MUSIC";

    //PLAYER LISTENER VALUE
    long MAX_SECONDS_BETWEEN_PREVIOUS_NEXT_GO_TO_POSITION = 500;
    long ICS_MAX_SECONDS_BETWEEN_PREVIOUS_NEXT_GO_TO_POSITION = 500;

    //REQUEST IMAGE INTENT
    final static int PICK_FROM_CAMERA = 1;
    final static int CROP_FROM_CAMERA = 2;
    final static int PICK_FROM_GALLERY = 3;
    final static int CROP_FROM_GALLERY = 4;

    //Shared Preferences Keys
    String HAVE_ACCESSED_TUTORIAL = "haveAccessedTutorial";

}
