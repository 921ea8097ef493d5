/*
 * Finds the player panel's views inside a FrameLayoutDrag, attaches their click and seek handlers,
 * and sizes the shape images and circular progress from the screen width. The constructor reads
 * the repeat and shuffle flags from PlaylistManager and posts its own registration as a
 * touch-state listener on the drag layout. inflatePanel must run before any getter, listener or
 * touch callback is used, since it is what fills every view field. While a drag is active the
 * media time texts stop redrawing, and they resume when the drag goes idle or an animation ends.
 * playingNowAction decides what a tap on the now-playing area does, based on Chromecast state and
 * media type.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.main.ChromecastManager;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.surface.SurfaceManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTOMediaTypeEnum;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.playercontext.enums.AxisLimit;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.harmonic.playercontext.interfaces.ITouchHandlerState;
import br.com.selsafen.harmonic.playercontext.view.CustomTextView;
import br.com.selsafen.harmonic.playercontext.view.FrameLayoutDrag;
import br.com.selsafen.infra.util.DeviceUtil;
import br.com.selsafen.infra.util.Validator;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

/**
 * Implements ITouchHandlerState so the drag layout can report active, idle and animation-end
 * states to this helper.
 */
public class CenterContentViewHelper implements ITouchHandlerState {
    /**
     * Taken from AndroidAdapter when the object is built; used only for display metrics and screen
     * density.
     */
    private Context context = AndroidAdapter.getContext();
    private FrameLayoutDrag frameLayoutDrag;

    /**
     * Package-private so the click listener classes in this package can read isExpanded and the
     * fragment's class name for analytics.
     */
    PlayerFragment fragment;

    private LinearLayout linearBackgroundPanel;
    private Button btPlayPause;
    private ImageButton btNext, btPrevious, btMiniPlayerPlayingNow, btFullPlayerPlayingNow;
    private RelativeLayout rlBelowShapePlayer;
    private FrameLayout frameShapePlayer;
    private TextView txtMiniPlayerArtistName, txtMiniPlayerMusicName,
            txtFullPlayerArtistName, txtFullPlayerMusicName, txtFullPlayerRadioName,
            txtMediaTimeDivider;
    private CustomTextView txtMediaCurrentTime, txtMediaTotalTime, txtNamePlaylist;
    private ProgressBar progressBtPlayPause;
    /**
     * Package-private so RepeatClickListener and ShuffleClickListener can read and flip the
     * buttons' selected state.
     */
    ImageButton btRepeat, btShuffle;
    /**
     * Copies of the PlaylistManager flags taken in the constructor; inflatePanel applies them to
     * the buttons, and nothing in this class updates them afterwards.
     */
    private boolean selectedRepeat, selectedShuffle;
    private LinearLayout rightView, leftView, rlMediaName, llMediaTime;
    private HoloCircularProgressBar circularProgress;
    private View vWrapperMiniPlayerPlayingNow;
    private ImageView imgShapePlayer;
    private ImageView imgShapePlayerShadow;

    /**
     * Fraction of the screen width used for both sides of the shape images, e.g. a 1080 px wide
     * screen gives (int)(1080 * 0.4057971) = 438 px.
     */
    private final float rescaleBitmapSize = 0.4057971f;
    /**
     * Becomes true after the first pre-draw sizing, so the pre-draw listener sizes the circular
     * progress only once.
     */
    private boolean isCircularProgressMeasured = false;

    /**
     * The flags are read before the arguments are validated. The listener registration is handed
     * to frameLayoutDrag.post, so it runs later on the UI thread rather than inside the
     * constructor.
     */
    public CenterContentViewHelper(PlayerFragment fragment, FrameLayoutDrag frameLayoutDrag) {
        this.selectedRepeat = PlaylistManager.getInstance().isRepeat();
        this.selectedShuffle = PlaylistManager.getInstance().isShuffle();

        Validator.notNull(fragment, "fragment");
        Validator.notNull(frameLayoutDrag, "frameLayoutDrag");

        this.fragment = fragment;
        this.frameLayoutDrag = frameLayoutDrag;

        this.frameLayoutDrag.post(new Runnable() {
            public void run() {
                CenterContentViewHelper.this.frameLayoutDrag.addTouchHandlerStateListener(CenterContentViewHelper.this);
            }
        });
    }

    /**
     * Nothing is inflated here: every view is looked up inside the existing frameLayoutDrag, and
     * that same layout is returned. This call must come before any getter or listener use, because
     * until it runs the view fields are null.
     */
    public View inflatePanel() {
        circularProgress = (HoloCircularProgressBar) frameLayoutDrag.findViewById(R.id.circular_progress);
        imgShapePlayer = (ImageView) frameLayoutDrag.findViewById(R.id.img_player_shape);
        imgShapePlayerShadow = (ImageView) frameLayoutDrag.findViewById(R.id.img_player_shape_shadow);
        linearBackgroundPanel = (LinearLayout) frameLayoutDrag.findViewById(R.id.ll_background_mini_player);
        imgShapePlayer = (ImageView) frameLayoutDrag.findViewById(R.id.img_player_shape);
        imgShapePlayerShadow = (ImageView) frameLayoutDrag.findViewById(R.id.img_player_shape_shadow);
        btPlayPause = (Button) frameLayoutDrag.findViewById(R.id.bt_play_pause);
        frameShapePlayer = (FrameLayout) frameLayoutDrag.findViewById(R.id.fr_player_shape);
        rlBelowShapePlayer = (RelativeLayout) frameLayoutDrag.findViewById(R.id.rl_below_player_shape);
        rightView = (LinearLayout) frameLayoutDrag.findViewById(R.id.ll_buttons);
        leftView = (LinearLayout) frameLayoutDrag.findViewById(R.id.ll_music_name);
        circularProgress = (HoloCircularProgressBar) frameLayoutDrag.findViewById(R.id.circular_progress);
        btShuffle = (ImageButton) frameLayoutDrag.findViewById(R.id.bt_shuffle);
        btRepeat = (ImageButton) frameLayoutDrag.findViewById(R.id.bt_repeat);
        btPrevious = (ImageButton) frameLayoutDrag.findViewById(R.id.bt_previous);
        btNext = (ImageButton) frameLayoutDrag.findViewById(R.id.bt_next);
        vWrapperMiniPlayerPlayingNow = frameLayoutDrag.findViewById(R.id.ll_buttons);
        btMiniPlayerPlayingNow = (ImageButton) frameLayoutDrag.findViewById(R.id.bt_mini_player_playing_now);
        btFullPlayerPlayingNow = (ImageButton) frameLayoutDrag.findViewById(R.id.bt_full_player_playing_now);
        txtMiniPlayerArtistName = (TextView) frameLayoutDrag.findViewById(R.id.txt_mini_player_artist_name);
        txtMiniPlayerMusicName = (TextView) frameLayoutDrag.findViewById(R.id.txt_mini_player_music_name);
        txtFullPlayerArtistName = (TextView) frameLayoutDrag.findViewById(R.id.txt_full_player_artist_name);
        txtFullPlayerMusicName = (TextView) frameLayoutDrag.findViewById(R.id.txt_full_player_music_name);
        txtFullPlayerRadioName = (TextView) frameLayoutDrag.findViewById(R.id.txt_full_player_radio_name);
        txtMediaCurrentTime = (CustomTextView) frameLayoutDrag.findViewById(R.id.txt_media_current_time);
        txtMediaTotalTime = (CustomTextView) frameLayoutDrag.findViewById(R.id.txt_media_total_time);
        txtNamePlaylist = (CustomTextView) frameLayoutDrag.findViewById(R.id.txt_title_playlist);
        frameShapePlayer = (FrameLayout) frameLayoutDrag.findViewById(R.id.fr_player_shape);
        rlMediaName = (LinearLayout) frameLayoutDrag.findViewById(R.id.rl_media_name);
        llMediaTime = (LinearLayout) frameLayoutDrag.findViewById(R.id.ll_media_time);
        txtMediaTimeDivider = (TextView) frameLayoutDrag.findViewById(R.id.txt_divider);
        progressBtPlayPause = (ProgressBar) frameLayoutDrag.findViewById(R.id.progress_bt_play_pause);

        // Shows the repeat and shuffle state read in the constructor.
        btShuffle.setSelected(this.selectedShuffle);
        btRepeat.setSelected(this.selectedRepeat);

        // Selecting these text views lets them marquee-scroll, if their layout uses marquee
        // ellipsizing.
        txtMiniPlayerMusicName.setSelected(true);
        txtFullPlayerMusicName.setSelected(true);

        // Both calls dereference the fields found above, so they must stay after the lookups.
        setListeners();
        resizeShapes();

        return frameLayoutDrag;
    }

    /**
     * Each listener gets this helper so its click body can reach the fragment, the buttons and
     * playingNowAction.
     */
    private void setListeners() {
        btPlayPause.setOnClickListener(new PlayPauseClickListener(this));

        vWrapperMiniPlayerPlayingNow.setOnClickListener(new PlayingNowClickListener(this));

        btRepeat.setOnClickListener(new RepeatClickListener(this));

        btShuffle.setOnClickListener(new ShuffleClickListener(this));

        btPrevious.setOnClickListener(new PreviousClickListener(this));

        btNext.setOnClickListener(new NextClickListener(this));

        btFullPlayerPlayingNow.setOnClickListener(new FullPlayingNowClickListener(this));

        // A seek on the circular progress is logged under FullPlayer or MiniPlayer, depending on
        // whether the fragment is expanded, and then the player jumps to the chosen position.
        circularProgress.setOnProgressChangedBySeekListener(new HoloCircularProgressBar.OnProgressChangedBySeek() {
            @Override
            public void onProgressChanged(float progress) {
                String screenName = CenterContentViewHelper.this.fragment.getClass().getSimpleName();
                String category;
                String action;
                if (fragment.isExpanded()) {
                    category = "FullPlayer";
                    action = "clickSetProgress";
                } else {
                    category = "MiniPlayer";
                    action = "clickSetProgress";
                }
                GoogleAnalyticsTracker.trackAnalyticsAction(screenName, category, action, null);

                PlayerManager playerManager = (PlayerManager) PlayerManager.getInstance();
                // The progress is taken as a fraction of the current duration, e.g. 200000 ms *
                // 0.25 gives a seek to 50000 ms.
                int newTimeMilis = (int) ((float) playerManager.getCurrentDuration() * progress);
                playerManager.seek(newTimeMilis);
            }
        });
    }

    /**
     * Freezes the current and total time texts while a touch drag is under way.
     */
    @Override
    public void active() {

        this.txtMediaCurrentTime.canRedraw(false);
        this.txtMediaTotalTime.canRedraw(false);
    }

    /**
     * Ending a touch lets the time texts redraw again, subject to the axis check in
     * unlockMediaTime.
     */
    @Override
    public void idle() {

        unlockMediaTime();
    }

    /**
     * The end of an animation releases the time texts the same way an idle touch does.
     */
    @Override
    public void animationEnd() {

        unlockMediaTime();
    }

    /**
     * Turns redraw back on and requests a layout only when the drag layout has no axis limit or is
     * CENTRALIZED. In any other axis state the texts stay frozen until a later idle or
     * animation-end callback meets the condition.
     */
    private void unlockMediaTime() {

        if (this.frameLayoutDrag.getAxisLimit() == null || this.frameLayoutDrag.getAxisLimit() != null && this.frameLayoutDrag.getAxisLimit().equals(AxisLimit.CENTRALIZED)) {

            this.txtMediaCurrentTime.canRedraw(true);
            this.txtMediaTotalTime.canRedraw(true);

            this.txtMediaCurrentTime.requestLayout();
            this.txtMediaTotalTime.requestLayout();

        }

    }

    /**
     * Returns at once when there is no current media or it has no extended type. Under Chromecast
     * behaviour it only expands, with no analytics event. Otherwise AUDIO logs either an
     * open-radio or an open-full-player event, depending on the behaviour name, and then expands.
     * VIDEO and SHOW log an event and show the video surface unless the player is STOPPED. RADIO
     * only logs an event.
     */
    final void playingNowAction() {

        if (PlaylistManager.getInstance().getCurrentMediaDTO() == null || ((ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO()).getExtendedMediaTypeEnum() == null) {
            return;
        }

        if (ChromecastManager.getInstance().isChromecastBehaviour()) {
            fragment.expandAnimation();
        } else {
            ExtendedMediaDTOMediaTypeEnum mediaType = ((ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO()).getExtendedMediaTypeEnum();

            // mediaType cannot be null here because of the guard at the top, so the switch does
            // not throw.
            switch (mediaType) {
                case AUDIO:
                    if ("RADIO".equals(PlaylistManager.getInstance().getBehaviourName())) {
                        GoogleAnalyticsTracker.trackAnalyticsAction(CenterContentViewHelper.this.fragment.getClass().getSimpleName(), "MiniPlayer", "clickOpenRadio", null);
                    } else {
                        GoogleAnalyticsTracker.trackAnalyticsAction(CenterContentViewHelper.this.fragment.getClass().getSimpleName(), "MiniPlayer", "clickOpenFullPlayer", null);
                    }
                    fragment.expandAnimation();
                    break;

                case VIDEO:
                case SHOW:
                    GoogleAnalyticsTracker.trackAnalyticsAction(CenterContentViewHelper.this.fragment.getClass().getSimpleName(), "MiniPlayer", "clickOpenVideo", null);
                    if (!PlayerStatusEnum.STOPPED.equals(PlayerManager.getInstance().getPlayerStatus())) {
                        SurfaceManager.getInstance().showVideo();
                    }
                    break;
                case RADIO:
                    GoogleAnalyticsTracker.trackAnalyticsAction(CenterContentViewHelper.this.fragment.getClass().getSimpleName(), "MiniPlayer", "clickOpenRadio", null);
                    break;
            }
        }
    }

    /**
     * Both images become squares whose side is screenWidth * rescaleBitmapSize. The circular
     * progress is sized only in a pre-draw callback, because the shadow's real width and height
     * are known only after measurement.
     */
    private void resizeShapes() {
        int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

        imgShapePlayer.getLayoutParams().height = (int) (((float) screenWidth) * rescaleBitmapSize);
        imgShapePlayer.getLayoutParams().width = (int) (((float) screenWidth) * rescaleBitmapSize);

        imgShapePlayerShadow.getLayoutParams().height = (int) (((float) screenWidth) * rescaleBitmapSize);
        imgShapePlayerShadow.getLayoutParams().width = (int) (((float) screenWidth) * rescaleBitmapSize);

        ViewTreeObserver vto = imgShapePlayerShadow.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (!isCircularProgressMeasured)
                    defineCircularProgressSize();

                // Returning true lets each frame draw; the listener stays registered, and the flag
                // makes every later call do nothing.
                return true;
            }
        });
    }

    /**
     * Sizes the circular progress as the measured shadow size times the density scale, e.g. a 438
     * px shadow at 0.68 gives (int)297.84 = 297 px, then makes the progress visible.
     */
    private void defineCircularProgressSize() {
        int measuredWidth = imgShapePlayerShadow.getWidth();
        int measuredHeight = imgShapePlayerShadow.getHeight();

        // The cast requires the progress bar's parent to give it MarginLayoutParams; any other
        // params type throws ClassCastException.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) circularProgress.getLayoutParams();
        float progressScale = getProgressScale(context);
        marginParams.height = (int) (((float) measuredHeight) * progressScale);
        marginParams.width = (int) (((float) measuredWidth) * progressScale);

        circularProgress.setLayoutParams(marginParams);
        circularProgress.setVisibility(View.VISIBLE);
        isCircularProgressMeasured = true;
    }

    /**
     * Returns 0.66 for LDPI and MDPI, and 0.68 for HDPI, XHDPI and any other density, which keeps
     * the initial value through the default branch.
     */
    private float getProgressScale(Context context) {
        float ldpiScale = 0.66f;
        float mdpiScale = 0.66f;
        float hdpiScale = 0.68f;
        float xhdpiScale = 0.68f;
        float scale = 0.68f;

        DeviceUtil.ScreenDensityEnum screenDensity = DeviceUtil.getScreenDensity(context);
        switch (screenDensity) {
            case MDPI:
                scale = mdpiScale;
                break;
            case LDPI:
                scale = ldpiScale;
                break;
            case HDPI:
                scale = hdpiScale;
                break;
            case XHDPI:
                scale = xhdpiScale;
                break;
            default:
                break;
        }

        return scale;
    }

    /**
     * Each null check lets this run before inflatePanel. It clears the artist, music and playlist
     * texts and removes the mini player button's background, but leaves the radio name and time
     * texts as they are.
     */
    public void cleanMediaInfo() {
        if (this.txtMiniPlayerArtistName != null) {
            this.txtMiniPlayerArtistName.setText(null);
        }

        if (this.txtMiniPlayerMusicName != null) {
            this.txtMiniPlayerMusicName.setText(null);
        }

        if (this.txtFullPlayerArtistName != null) {
            this.txtFullPlayerArtistName.setText(null);
        }

        if (this.txtFullPlayerMusicName != null) {
            this.txtFullPlayerMusicName.setText(null);
        }

        if (this.btMiniPlayerPlayingNow != null) {
            this.btMiniPlayerPlayingNow.setBackgroundResource(0);
        }

        if (this.txtNamePlaylist != null) {
            this.txtNamePlaylist.setText(null);
        }
    }

    /**
     * These getters return null until inflatePanel has run.
     */
    public HoloCircularProgressBar getCircularProgress() {
        return circularProgress;
    }

    public FrameLayout getFrameShapePlayer() {
        return frameShapePlayer;
    }

    public LinearLayout getLeftView() {
        return leftView;
    }

    public LinearLayout getRightView() {
        return rightView;
    }

    public LinearLayout getLinearBackgroundPanel() {
        return linearBackgroundPanel;
    }

    public RelativeLayout getRlBelowShapePlayer() {
        return rlBelowShapePlayer;
    }

    public ImageButton getBtNext() {
        return btNext;
    }

    public Button getBtPlayPause() {
        return btPlayPause;
    }

    public ImageButton getBtPrevious() {
        return btPrevious;
    }

    public ImageButton getBtRepeat() {
        return btRepeat;
    }

    public ImageButton getBtShuffle() {
        return btShuffle;
    }

    public TextView getTxtFullPlayerArtistName() {
        return txtFullPlayerArtistName;
    }

    public TextView getTxtFullPlayerMusicName() {
        return txtFullPlayerMusicName;
    }

    public TextView getTxtMiniPlayerArtistName() {
        return txtMiniPlayerArtistName;
    }

    public TextView getTxtMiniPlayerMusicName() {
        return txtMiniPlayerMusicName;
    }

    public CustomTextView getTxtNamePlaylist() {
        return txtNamePlaylist;
    }

    public ImageButton getBtFullPlayerPlayingNow() {
        return btFullPlayerPlayingNow;
    }

    public ImageButton getBtMiniPlayerPlayingNow() {
        return btMiniPlayerPlayingNow;
    }

    public CustomTextView getTxtMediaCurrentTime() {
        return txtMediaCurrentTime;
    }

    public CustomTextView getTxtMediaTotalTime() {
        return txtMediaTotalTime;
    }

    public LinearLayout getRlMediaName() {
        return rlMediaName;
    }

    public LinearLayout getLlMediaTime() {
        return llMediaTime;
    }

    public ImageView getImgShapePlayerShadow() {
        return imgShapePlayerShadow;
    }

    public TextView getTxtMediaTimeDivider() {
        return txtMediaTimeDivider;
    }

    public ImageView getImgShapePlayer() {
        return imgShapePlayer;
    }

    public TextView getTxtFullPlayerRadioName() {
        return txtFullPlayerRadioName;
    }

    public ProgressBar getProgressBtPlayPause() {
        return progressBtPlayPause;
    }
}
