/*
 * Holds the backend base URLs and the relative paths, query words and values used to build REST
 * requests for a music service. The REST and download roots are static and can be replaced at
 * runtime through their setters, and their getters append the shared api/v1 context. The
 * version-control root comes from a preference override or from the environment kept by
 * EnvironmentManager. All other members are string constants, many with indexed {0} placeholders.
 */
package br.com.selsafen.business.base.rest;

import android.content.Context;
import android.preference.PreferenceManager;

public class RestConnectionProperties {

  /**
   * DEFAULT_REST_URL is a compile-time constant, so this initializer sees its value even though it
   * is declared further down. The same holds for the download root.
   */
  private static String restRootUrl = RestConnectionProperties.DEFAULT_REST_URL;

  private static String downloadRootUrl = RestConnectionProperties.DEFAULT_DOWNLOAD_URL;

  /**
   * This root serves both DEV and HOM in getVersionControlRootUrl. Both version-control roots end
   * with '/', so the unslashed VERSION_CONTROL paths can follow them directly.
   */
  private static String versionControlRootDevUrl = "http://versioncontrol-hom.example/versioncontrol-services/rest/";

  private static String versionControlRootProdUrl = "https://versioncontrol.example/rest/";

  public static String getRestRootUrl() {
    // The context has no slashes of its own, so the root must end with '/'. A root set to null
    // reads as the text "null" before the context.
    return restRootUrl + URL_CONTEXT;
  }
  /**
   * The field is static and unsynchronized, so a new root affects every later getRestRootUrl call
   * in the process, and nothing checks its form.
   */
  public static void setRestRootUrl(String restRootUrl) {
    RestConnectionProperties.restRootUrl = restRootUrl;
  }
  public static String getDownloadRootUrl() {
    return downloadRootUrl + URL_CONTEXT;
  }
  public static void setDownloadRootUrl(String downloadRootUrl) {
    // The same rules as setRestRootUrl apply; getDownloadRootUrl appends the same context.
    RestConnectionProperties.downloadRootUrl = downloadRootUrl;
  }

  public static final String DEFAULT_REST_URL = "https://api.music.example/";

  public static final String GVT_MUSIC_URL =  "http://music.example/";

  public static final String DEFAULT_DOWNLOAD_URL = "https://offline.music.example/";

  /**
   * Share paths mark the item with a $UID$ token instead of the {0} placeholder used by the REST
   * paths.
   */
  public static final String SHARE_ALBUM_URL_PREFIX = "album/$UID$";

  public static final String SHARE_ARTIST_URL_PREFIX = "artista/$UID$";

  public static final String SHARE_PLAYLIST_URL_PREFIX = "playlists/detalhe/$UID$";

  public static final String SHARE_SHOW_URL_PREFIX = "shows/$UID$/";

  public static final String SHARE_EDITORIAL_PLAYLIST_URL_SUFFIX = ":ple";

  public static final String SHARE_URL = "http://static.music.example/";

  public static final String SHARE_URL_SUFFIX = "/home";

  /**
   * {0} takes the Facebook user id in this Graph picture URL.
   */
  public static final String URL_AVATAR_FACEBOOK = "http://graph.facebook.com/{0}/picture";

  private static final String URL_CONTEXT = "api/v1";

  /**
   * Most paths from here on start with '/', which fits after the context returned by the root
   * getters, since that context ends without one.
   */
  public static final String USER_LOGIN = "/users/authentications";

  public static final String USER_LOGIN_OAUTH = "/users/oauth";

  public static final String USER_LOGOUT = "/users/authentications/logout";

  public static final String CREATE_USER = "/users";

  /**
   * This is the same path as EDIT_USER_PROFILE. The constants are separate, so changing one leaves
   * the other as is.
   */
  public static final String GET_USER_PROFILE = "/userProfiles/@self";

  public static final String EDIT_USER_PROFILE = "/userProfiles/@self";

  public static final String USER_CHANGE_PASSWORD = "/users/{0}/passwords";

  public static final String USER_RECOVERY_PASSWORD = "/users/passwords/recovery";

  public static final String RADIO_CREATE = "/radios";

  public static final String GENRES_HIGHLIGHTS = "/genres/page";

  public static final String GENRES_HIGHLIGHT_PAGE = "/genres/{0}/page";

  public static final String GENRES = "/genres";

  public static final String TAG = "/tags";

  public static final String ALBUMS_ADD_OFFLINE = "/albums/offline";

  /**
   * GET_OFFLINE_MEDIAS repeats this path.
   */
  public static final String MEDIA_ADD_OFFLINE = "/medias/offline";

  public static final String PLAYLIST_ADD_OFFLINE = "/playlists/offline";

  /**
   * MEDIA_REMOVE_PLAYLIST holds the same path. Likewise PLAYLIST_BY_UID, PLAYLIST_DELETE and
   * PLAYLIST_ADD_PLAYLIST share one path, and so do PLAYLISTS_RECOMENDADAS and
   * EDITORIAL_PLAYLIST_LIST.
   */
  public static final String MEDIA_ADD_PLAYLIST = "/medias/playlists/{0}";

  public static final String ALBUM_ADD_PLAYLIST = "/albums/playlists/{0}";

  public static final String TOKEN_STREAMING = "/tokens/streaming/medias/{0}";

  public static final String MEDIA_REMOVE_PLAYLIST = "/medias/playlists/{0}";

  public static final String GET_MEDIA_TOKEN = "/mediasDownloads";

  public static final String MEDIA_REMOVE_OFFLINE = "/medias/{0}/offline";

  public static final String ALBUMS_REMOVE_OFFLINE = "/albums/{0}/offline";

  public static final String PLAYLIST_REMOVE_OFFLINE = "/playlists/{0}/offline";

  public static final String GET_MEDIAS_BY_ALBUM_UID = "/medias/albums/{0}";

  public static final String GET_MEDIAS_BY_ARTIST_UID = "/medias/artists/{0}";

  public static final String GET_ALBUMS_BY_ARTIST_UID = "/albums/artists/{0}";

  public static final String GET_MEDIA_DOWNLOAD = "/media/download";

  public static final String GET_OFFLINE_MEDIAS = "/medias/offline";

  public static final String GET_ALBUMS_BY_UID_PAGE = "/albums/{0}/page";

  public static final String POST_FAVORITE_MEDIAS = "/medias/favorites";

  public static final String DELETE_FAVORITE_MEDIAS = "/medias/{0}/favorites";

  public static final String GET_FAVORITE_MEDIA_BY_ALBUM_USERID = "/albums/{0}/favorites/users/@self/page";

  public static final String POST_FAVORITE_ALBUMS = "/albums/favorites";

  public static final String DELETE_FAVORITE_ALBUMS = "/albums/{0}/favorites";

  public static final String GET_FAVORITE_ALBUM_BY_ARTIST_USERID = "/albums/artists/{0}/favorites/users/@self";

  public static final String GET_FAVORITE_ARTIST_BY_USERID = "/artists/favorites/users/@self";

  public static final String USER_EXIST = "/users/exists";

  public static final String HIGHLIGHTS = "/highlights";

  public static final String HIGHLIGHTS_RADIO = "/highlights/radio";

  public static final String HIGHLIGHTS_RELEASE = "/highlights/release";

  /**
   * This is the same path as USER_LOGIN_OAUTH.
   */
  public static final String USER_BIND_OAUTH = "/users/oauth";

  /**
   * Like the other unslashed names below, this is a bare word rather than a path.
   */
  public static final String SEARCH_SCROLL_ID = "scrollId";

  public static final String GET_CITIES = "/cities/{0}";

  public static final String USER_PROFILE_IMAGE = "/userProfiles/{0}/image";

  /**
   * It has no leading slash and carries its own query string, with two indexed placeholders.
   */
  public static final String USER_GET_USE_TERM_ACCEPTED = "usetermaccepted?crossId={0}&applicationConstant={1}";

  public static final String USER_UPDATE_USE_TERM_ACCEPTED = "usetermaccepted";

  /**
   * These values take the form field:desc, sorting descending by release date or by play count.
   */
  public static final String RELEASEDATE = "releaseDate:desc";

  public static final String PLAYS = "plays:desc";

  public static final String MEDIATYPE = "mediaType";

  public static final String PAGETYPE = "pageType";

  public static final String RADIOTYPE = "radioType";

  public static final String ONLY_FAVORITED = "onlyFavorited";

  public static final String SORT = "sort";

  public static final String SHOWS = "/shows/page";

  public static final String UID = "uid";

  /**
   * SEARCH is the single letter q, not a path.
   */
  public static final String SEARCH = "q";

  public static final String SEARCH_ARTISTS = "/search/artists";

  public static final String SEARCH_PLAYLISTS = "/search/playlists";

  public static final String SEARCH_ALBUMS = "/search/albums";

  public static final String SEARCH_MEDIAS = "/search/medias";

  public static final String SEARCH_AUTOCOMPLETE = "/search/autocomplete";

  public static final String USER_CONSUME_HISTORY_CREATE = "/userConsumes";

  public static final String USER_CONSUME_HISTORY_UPDATE = "/userConsumes/tokens/{0}";

  public static final String MINHAS_PLAYLISTS = "/playlists/users/@self";

  public static final String PLAYLISTS_RECOMENDADAS = "/editorialPlaylists";

  public static final String EDITORIAL_PLAYLIST_LIST = "/editorialPlaylists";

  public static final String PLAYLIST_BY_UID = "/playlists/{0}";

  public static final String PLAYLIST_CREATE = "/playlists";

  public static final String PLAYLIST_COPY = "/playlists/copy";

  public static final String PLAYLIST_DELETE = "/playlists/{0}";

  public static final String PLAYLIST_LIST = "/playlists";

  public static final String ARTIST_PAGE = "/artists/{0}/page";

  public static final String PLAYLIST_PAGE = "/playlists/{0}/page";

  public static final String SHOW_PAGE = "/shows/{0}/page";

  public static final String PLAYLIST_RECOMENDADA_PAGE = "/editorialPlaylists/{0}/page";

  public static final String PLATFORM = "platform";

  public static final String RECORDER_LABEL_FIND_BY_UID = "/labels/{0}";

  public static final String RECORDER_LABEL_LIST = "/labels";

  public static final String EDITORIAL_PLAYLIST_FIND_BY_UID = "/editorialPlaylists/{0}";

  public static final String EDITORIAL_ADD_PLAYLIST = "/editorialPlaylists/playlists/{0}";

  public static final String PLAYLIST_ADD_PLAYLIST = "/playlists/{0}";

  public static final String PLAYLIST_RECOMENDADA_COPY = "/editorialPlaylists/copy";

  /**
   * There is no leading slash because these paths follow the version-control root, whose values
   * here end in '/'.
   */
  public static final String VERSION_CONTROL_GET_VERSION = "versions/{0}";

  public static final String VERSION_CONTROL_RETRIEVE_INSTALL_KEY = "install";

  public static final String VERSION_CONTROL_GET_CONFIGURATION = "configurations/{0}";

  public static final String VERSION_CONTROL_GET_USE_TERMS = "useterms/current/{0}";

  /**
   * The setting "gvtmusic.versioncontrol.url" (default shared preferences), when set, is the root.
   * Otherwise DEV and HOM both get versionControlRootDevUrl. Any other setting gets the prod root,
   * and an empty stored name is first replaced by PROD.
   */
  public static String getVersionControlRootUrl(final Context context) {

    String url = PreferenceManager.getDefaultSharedPreferences(context).getString("gvtmusic.versioncontrol.url", null);
    // An empty override is treated the same as an unset one.
    if (url != null && url.length() > 0) {
      return url;
    }
    return EnvironmentManager.getCurrentVersionControlUrl(context, versionControlRootDevUrl, versionControlRootDevUrl, versionControlRootProdUrl);
  }
}
