/*
 * Constant strings for analytics events: category names for screens or widgets and action names
 * for the interactions inside them. The class is abstract and holds only static finals, so its
 * values are read through the class name. Several actions share a value across categories, such as
 * clickOffline or clickPlayPause, so an event is identified by its category and action together.
 */
package br.com.selsafen.harmonic.common.analytics.properties;

/**
 * Class responsible for configuring the Tracker categories and action properties
 */
public abstract  class GoogleAnalyticsTrackerProperties {

    /*************************** Categories ***************************************/
    public static final String TRACKER_CATEGORY_SWIPE_COVER = "SwipeCover";
    /**
     * Categories use CamelCase names while most actions carry a click prefix; changing a value
     * renames it in every event sent afterward.
     */
    public static final String TRACKER_CATEGORY_SWIPE_MEDIA = "SwipeMedia";
    public static final String TRACKER_CATEGORY_SHOWS = "Shows";
    public static final String TRACKER_CATEGORY_RADIOS = "Radios";
    public static final String TRACKER_CATEGORY_PLAYLISTS = "Playlists";
    public static final String TRACKER_CATEGORY_SEARCH = "Search";
    public static final String TRACKER_CATEGORY_HOME = "Home";
    public static final String TRACKER_CATEGORY_SIDEBAR = "SideBar";
    public static final String TRACKER_CATEGORY_FULL_PLAYER = "FullPlayer";
    public static final String TRACKER_CATEGORY_MINI_PLAYER = "MiniPlayer";


    /**************************** Actions *****************************************/
    public static final String TRACKER_ACTION_SWIPE_COVER_OFFLINE = "clickOffline";
    public static final String TRACKER_ACTION_SWIPE_COVER_FAVORITED = "clickFavorited";
    public static final String TRACKER_ACTION_SWIPE_COVER_SHARE = "clickShare";
    public static final String TRACKER_ACTION_SWIPE_COVER_ADD_TO_PLAYLIST = "clickAddPlaylist";
    public static final String TRACKER_ACTION_SWIPE_COVER_ADD_REPRODUCTION_LIST = "clickAddReproductionList";
    public static final String TRACKER_ACTION_SWIPE_COVER_RADIO = "clickRadio";
    /**
     * Play exists only in the swipe cover group; the swipe media group has no play action.
     */
    public static final String TRACKER_ACTION_SWIPE_COVER_PLAY = "clickPlay";

    /**
     * Same strings as the matching swipe cover actions, so events tell the two apart only by their
     * category.
     */
    public static final String TRACKER_ACTION_SWIPE_MEDIA_OFFLINE = "clickOffline";
    public static final String TRACKER_ACTION_SWIPE_MEDIA_FAVORITED = "clickFavorited";
    public static final String TRACKER_ACTION_SWIPE_MEDIA_SHARE = "clickShare";
    public static final String TRACKER_ACTION_SWIPE_MEDIA_ADD_TO_PLAYLIST = "clickAddPlaylist";
    public static final String TRACKER_ACTION_SWIPE_MEDIA_ADD_REPRODUCTION_LIST = "clickAddReproductionList";
    public static final String TRACKER_ACTION_SWIPE_MEDIA_RADIO = "clickRadio";

    public static final String TRACKER_ACTION_SHOWS_CLICK_SHOW = "clickShow";
    /**
     * Its value is clickPlayShow rather than clickPlay, so it differs from the swipe cover play
     * action even without the category.
     */
    public static final String TRACKER_ACTION_SHOWS_CLICK_PLAY = "clickPlayShow";
    public static final String TRACKER_ACTION_SHOWS_CLICK_CHANGE_SHOW_TRACK = "clickChangeTrack";

    public static final String TRACKER_ACTION_RADIOS_PLAY_RADIO = "clickPlayRadio";

    public static final String TRACKER_ACTION_PLAYLISTS_NEW_PLAYLIST = "clickNewPlaylist";
    public static final String TRACKER_ACTION_PLAYLISTS_CREATE_PLAYLIST = "clickCreatePlaylist";
    /**
     * Unlike the swipe actions' clickAddPlaylist, this value has no click prefix, so the two
     * add-to-playlist actions stay separate strings.
     */
    public static final String TRACKER_ACTION_PLAYLISTS_ADD_TO_PLAYLIST = "addToPlaylist";

    /**
     * Search has only tab and close actions.
     */
    public static final String TRACKER_ACTION_SEARCH_TAB = "clickTab";
    public static final String TRACKER_ACTION_SEARCH_CLOSE = "clickClose";

    public static final String TRACKER_ACTION_HOME_LANCAMENTO = "clickLan\u00c3\u00a7amentos";
    public static final String TRACKER_ACTION_HOME_PLAYLIST_RECOMENDADA = "clickPlaylistsRecomendadas";
    public static final String TRACKER_ACTION_HOME_DESTAQUE = "clickDestaque";
    /**
     * Same escape handling as the release action above.
     */
    public static final String TRACKER_ACTION_HOME_RADIO = "clickR\u00c3\u00a1dios";
    /**
     * clickHighlight and clickDestaque are separate values within the home category.
     */
    public static final String TRACKER_ACTION_HOME_HIGHLIGHT = "clickHighlight";

    /**
     * Ten sidebar actions, each with its own value, none shared within the category.
     */
    public static final String TRACKER_ACTION_SIDEBAR_HOME = "clickHome";
    public static final String TRACKER_ACTION_SIDEBAR_SHOWS = "clickShows";
    public static final String TRACKER_ACTION_SIDEBAR_RADIOS = "clickRadios";
    public static final String TRACKER_ACTION_SIDEBAR_COLLECTION = "clickCollection";
    public static final String TRACKER_ACTION_SIDEBAR_PLAYLISTS = "clickPlaylists";
    public static final String TRACKER_ACTION_SIDEBAR_GENRES = "clickGenres";
    public static final String TRACKER_ACTION_SIDEBAR_SETTINGS = "clickSettings";
    public static final String TRACKER_ACTION_SIDEBAR_LOGOUT = "clickLogout";
    public static final String TRACKER_ACTION_SIDEBAR_MANAGE_OFFLINE = "clickManageOffline";
    public static final String TRACKER_ACTION_SIDEBAR_GO_OFFLINE = "clickGoOffline";

    /**
     * Full player and mini player share clickForward, clickBackward, clickPlayPause and
     * clickSetProgress, so only the category separates the two players.
     */
    public static final String TRACKER_ACTION_FULL_PLAYER_REPEAT = "clickRepeat";
    public static final String TRACKER_ACTION_FULL_PLAYER_FORWARD = "clickForward";
    public static final String TRACKER_ACTION_FULL_PLAYER_PLAY_PAUSE = "clickPlayPause";
    public static final String TRACKER_ACTION_FULL_PLAYER_BACKWARD = "clickBackward";
    public static final String TRACKER_ACTION_FULL_PLAYER_SHUFFLE = "clickShuffle";
    public static final String TRACKER_ACTION_FULL_PLAYER_SET_PROGRESS = "clickSetProgress";
    /**
     * clickCloseFullPlayer exists only in this group; the mini player has clickOpenFullPlayer
     * instead.
     */
    public static final String TRACKER_ACTION_FULL_PLAYER_CLOSE_PLAYER = "clickCloseFullPlayer";

    /**
     * The mini player opens video and radio through separate actions.
     */
    public static final String TRACKER_ACTION_MINI_PLAYER_OPEN_VIDEO = "clickOpenVideo";
    public static final String TRACKER_ACTION_MINI_PLAYER_OPEN_RADIO = "clickOpenRadio";
    public static final String TRACKER_ACTION_MINI_PLAYER_PLAY_PAUSE = "clickPlayPause";
    public static final String TRACKER_ACTION_MINI_PLAYER_FORWARD = "clickForward";
    public static final String TRACKER_ACTION_MINI_PLAYER_BACKWARD = "clickBackward";
    public static final String TRACKER_ACTION_MINI_PLAYER_SET_PROGRESS = "clickSetProgress";
    public static final String TRACKER_ACTION_MINI_PLAYER_OPEN_FULL_PLAYER = "clickOpenFullPlayer";
    /**
     * Opening the full player by scrolling has its own value, distinct from the tap action
     * clickOpenFullPlayer, so the two ways are counted apart.
     */
    public static final String TRACKER_ACTION_MINI_PLAYER_SCROLL_OPEN_FULL_PLAYER = "scrollOpenFullPlayer";

}
