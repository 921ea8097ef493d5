/*
 * Builds the player screen's view tree from a layout resource and splits it among four content
 * helpers. The constructor inflates the layout into a FrameLayoutDrag and finds the left, right
 * and bottom containers. It then gives each container to its own helper, and the center helper
 * gets the whole drag layout. After that, most getters pass straight through to the center helper.
 * The sliding panel exists only after createPanelPlayer has been called. Play/pause spinner
 * visibility is worked out from the player status and applied to the view through post.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.harmonic.playercontext.view.CustomTextView;
import br.com.selsafen.harmonic.playercontext.view.FrameLayoutDrag;
import br.com.selsafen.harmonic.playercontext.view.SlidingLayoutPanelPlayer;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

public class PlayerViewHelper implements IViewHelper {

    private PlayerFragment fragment;
    /**
     * Layout id inflated by findViewsById; its root must be a FrameLayoutDrag holding view_left,
     * view_right and view_bottom as LinearLayouts, or the casts there throw ClassCastException.
     */
    private int fragmentResource;

    /**
     * Stays null until createPanelPlayer runs, so getPanelPlayer returns null before that.
     */
    private SlidingLayoutPanelPlayer panelPlayer;
    private FrameLayoutDrag frameLayoutDrag;
    private View leftContainer;
    private View rightContainer;
    private View bottomContainer;
    private CenterContentViewHelper centerContentViewHelper;
    private LeftContentViewHelper leftViewHelper;
    private RightContentViewHelper rightViewHelper;
    private BottomContentViewHelper bottomViewHelper;

    public PlayerViewHelper(PlayerFragment fragment, int fragmentResource) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        this.fragmentResource = fragmentResource;

        // Views must be found before the helpers are built, since the containers are passed to
        // them; RightContentViewHelper rejects a null root through Validator.
        findViewsById();
        initInnerHelpers();
    }

    @Override
    public void findViewsById() {
        LayoutInflater inflater = LayoutInflater.from(AndroidAdapter.getContext());
        // Inflated with a null parent, so the tree is not attached to anything here; the root's
        // layout_ attributes have no parent to apply against until it is added elsewhere.
        frameLayoutDrag = (FrameLayoutDrag) inflater.inflate(fragmentResource, null);
        // findViewById returns null when an id is missing, and that null is then handed to the
        // matching inner helper.
        leftContainer = (LinearLayout) frameLayoutDrag.findViewById(R.id.view_left);
        rightContainer = (LinearLayout) frameLayoutDrag.findViewById(R.id.view_right);
        bottomContainer = (LinearLayout) frameLayoutDrag.findViewById(R.id.view_bottom);
    }

    @Override
    public void setListeners() {
        // the inner helpers set their own listeners when instantiated
    }

    private void initInnerHelpers() {
        centerContentViewHelper = new CenterContentViewHelper(fragment, frameLayoutDrag);
        leftViewHelper = new LeftContentViewHelper(fragment, leftContainer);
        rightViewHelper = new RightContentViewHelper(fragment, rightContainer);
        bottomViewHelper = new BottomContentViewHelper(fragment, bottomContainer);
    }

    /**
     * Asks the center helper to inflate its panel view, then wraps it in a new
     * SlidingLayoutPanelPlayer built on the fragment's activity. Touches are forwarded to
     * viewOnTouchDispatch, and drag-view touch events are enabled. Each call builds a fresh panel
     * and replaces the stored one, so an earlier panel reference held elsewhere is no longer what
     * getPanelPlayer returns.
     */
    public SlidingLayoutPanelPlayer createPanelPlayer(View viewOnTouchDispatch) {
        View centerView = centerContentViewHelper.inflatePanel();

        panelPlayer = new SlidingLayoutPanelPlayer(fragment.getActivity(), centerView);
        panelPlayer.setViewOnTouchListenerDispatch(viewOnTouchDispatch);
        panelPlayer.setEnableDragViewTouchEvents(true);

        return panelPlayer;
    }

    public SlidingLayoutPanelPlayer getPanelPlayer() {
        return panelPlayer;
    }

    public CenterContentViewHelper getCenterContentViewHelper() {
        return centerContentViewHelper;
    }

    /**
     * The view getters from here on delegate to the center helper, which is always set once the
     * constructor returns.
     */
    public HoloCircularProgressBar getCircularProgress(){
        return centerContentViewHelper.getCircularProgress();
    }

    public ImageView getImgShapePlayer() {
        return centerContentViewHelper.getImgShapePlayer();
    }

    public FrameLayout getFrameShapePlayer() {
        return centerContentViewHelper.getFrameShapePlayer();
    }

    public LinearLayout getLeftView(){
        return centerContentViewHelper.getLeftView();
    }

    public LinearLayout getRightView(){
        return centerContentViewHelper.getRightView();
    }

    public LinearLayout getLinearBackgroundPanel() {
        return centerContentViewHelper.getLinearBackgroundPanel();
    }

    public FrameLayoutDrag getFrameLayoutDrag(){
        return frameLayoutDrag;
    }

    public RelativeLayout getRlBelowShapePlayer() {
        return centerContentViewHelper.getRlBelowShapePlayer();
    }

    public ImageButton getBtNext() {
        return centerContentViewHelper.getBtNext();
    }

    public Button getBtPlayPause() {
        return centerContentViewHelper.getBtPlayPause();
    }

    public ImageButton getBtPrevious() {
        return centerContentViewHelper.getBtPrevious();
    }

    public ImageButton getBtRepeat(){
        return centerContentViewHelper.getBtRepeat();
    }

    public ImageButton getBtShuffle(){
        return centerContentViewHelper.getBtShuffle();
    }

    public TextView getTxtFullPlayerArtistName() {
        return centerContentViewHelper.getTxtFullPlayerArtistName();
    }

    public TextView getTxtFullPlayerMusicName() {
        return centerContentViewHelper.getTxtFullPlayerMusicName();
    }

    public TextView getTxtFullPlayerRadioName() {
        return centerContentViewHelper.getTxtFullPlayerRadioName();
    }

    public TextView getTxtMiniPlayerArtistName(){
        return centerContentViewHelper.getTxtMiniPlayerArtistName();
    }

    public TextView getTxtMiniPlayerMusicName(){
        return centerContentViewHelper.getTxtMiniPlayerMusicName();
    }

    public ImageButton getBtFullPlayerPlayingNow() {
        return centerContentViewHelper.getBtFullPlayerPlayingNow();
    }

    public ImageButton getBtMiniPlayerPlayingNow() {
        return centerContentViewHelper.getBtMiniPlayerPlayingNow();
    }

    public CustomTextView getTxtMediaCurrentTime() {
        return centerContentViewHelper.getTxtMediaCurrentTime();
    }

    public CustomTextView getTxtMediaTotalTime() {
        return centerContentViewHelper.getTxtMediaTotalTime();
    }

    public TextView getTxtMediaTimeDivider() {
        return centerContentViewHelper.getTxtMediaTimeDivider();
    }

    public CustomTextView getTxtNamePlaylist() {
        return centerContentViewHelper.getTxtNamePlaylist();
    }

    public LeftContentViewHelper getLeftViewHelper() {
        return leftViewHelper;
    }

    public RightContentViewHelper getRightViewHelper() {
        return rightViewHelper;
    }

    public BottomContentViewHelper getBottomViewHelper() {
        return bottomViewHelper;
    }

    public LinearLayout getRlMediaName() {
        return centerContentViewHelper.getRlMediaName();
    }

    public LinearLayout getLlMediaTime() {
        return centerContentViewHelper.getLlMediaTime();
    }

    public ImageView getImgShapePlayerShadow() {
        return centerContentViewHelper.getImgShapePlayerShadow();
    }

    /**
     * Each call starts a new thread to map the status, then posts the result to the progress view.
     * Because of the post, setVisibility runs on the thread that handles that view's messages.
     */
    public void resolvePlayPauseProgressVisibility(final PlayerStatusEnum status) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                final int visibility = getProgressVisibility(status);

                // The view is fetched again inside the Runnable rather than captured, so it
                // reflects whatever the center helper returns at that moment.
                centerContentViewHelper.getProgressBtPlayPause().post(new Runnable() {
                    @Override
                    public void run() {
                        centerContentViewHelper.getProgressBtPlayPause().setVisibility(visibility);
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Maps a status to a visibility value: PREPARING or BUFFERING gives VISIBLE, and every other
     * value, including ones added later, falls to INVISIBLE. For example, BUFFERING makes the
     * spinner show and PAUSED hides it. INVISIBLE keeps the spinner's layout space, unlike GONE. A
     * null status throws NullPointerException at the switch.
     */
    private int getProgressVisibility(PlayerStatusEnum status) {

        int progressVisibility = View.INVISIBLE;

        switch (status) {
            case PREPARING:
            case BUFFERING:
                progressVisibility = View.VISIBLE;
                break;
            case PLAYING:
            case PAUSED:
            case ERROR:
            case STOPPED:
            default:
                progressVisibility = View.INVISIBLE;
        }
        return progressVisibility;
    }
}
