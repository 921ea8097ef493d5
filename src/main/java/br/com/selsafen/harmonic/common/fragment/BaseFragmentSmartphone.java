package br.com.selsafen.harmonic.common.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.actionbar.ActionbarTool;
import br.com.selsafen.harmonic.common.actionbar.strategy.AbstractActionbarStrategy;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.tools.PlayerTool;
import br.com.selsafen.harmonic.context.home.actionbar.HomeActionbarStrategy;
import br.com.selsafen.infra.util.Validator;

/**
 * Base class for any fragment that is common to smartphone. This abstract class
 * was created to avoid code duplication in fragments which share some resources
 * like actionbar and miniplayer
 *
 */
public abstract class BaseFragmentSmartphone extends BaseFragmentErrorSupport {

    private static final String BIND_MINI_PLAYER = "BIND_MINI_PLAYER";
    private static final String BINDING = "BINDING";
    private static final String NO_BINDING = "NO_BINDING";
    protected BootstrapActivity mActivityHoldingMe;
    protected boolean bindMiniPlayer = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BootstrapActivity; any other activity throws ClassCastException here.
        this.mActivityHoldingMe = ((BootstrapActivity) activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so hasAnyActivityHoldingMe() reports false once detached.
        this.mActivityHoldingMe = null;
    }

    protected boolean hasAnyActivityHoldingMe() {
        return this.mActivityHoldingMe != null;
    }

    /**
     * A missing key keeps the current flag (true by default); any value other than BINDING turns
     * binding off.
     */
    private void getMiniPlayerArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getString(BIND_MINI_PLAYER) != null) {
            bindMiniPlayer = bundle.getString(BIND_MINI_PLAYER).equals(BINDING);
        }
    }

    /**
     * Arguments for setArguments() that decide whether the fragment binds the mini player.
     */
    public static Bundle getBindMiniPlayerBundle(boolean bind) {
        Bundle bundle = new Bundle();
        bundle.putString(BIND_MINI_PLAYER, bind ? BINDING : NO_BINDING);
        return bundle;
    }
    
    @Override
	public void onResume() {
		super.onResume();
		GoogleAnalyticsTracker.trackAnalyticsScreen(this.getClass().getSimpleName());
		// Arguments are read again on every resume, so when the key is present they override the
		// flag.
		getMiniPlayerArguments();
        if (bindMiniPlayer) {
            bindMiniPlayer(getRootLayout());
        }
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BIND_MINI_PLAYER, this.bindMiniPlayer ? BINDING : NO_BINDING);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        getMiniPlayerArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onAttach, so mActivityHoldingMe is set when the margins are computed.
        setMarginTopBottom();
    }

    /**
     * The fragment that this class wraps has a root layout where the actionbar is
     * stacked. In this situations should be adjusted a top margin in this layout,
     * so it won't be hidden behind the actionbar. Also, a bottom margin should be
     * give on root layout to compensate the presence of miniplayer.
     */
    public void setMarginTopBottom() {
        TypedArray styledAttributes = mActivityHoldingMe.obtainStyledAttributes(new TypedValue().data,
                new int[]{R.attr.actionBarSize});
        // 0 px when the theme has no actionBarSize; recycle() must follow the read.
        int topMargin = styledAttributes.getDimensionPixelSize(0, 0);
        styledAttributes.recycle();

        View rootLayout = getRootLayout();
        // ViewPager pages are left alone; any other params are cast to MarginLayoutParams.
        if (rootLayout != null && !(rootLayout.getLayoutParams() instanceof ViewPager.LayoutParams)) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
            layoutParams.topMargin = topMargin;
            // Without the mini player the bottom margin is left as it was.
            if (bindMiniPlayer) {
                // Cast to int before halving. Density 2.0: (100 - 2) * 2 = 196, /2 = 98 px;
                // density 3.0: 291 / 2 = 145 px.
                layoutParams.bottomMargin = (int) ((100.0F - getResources().getDisplayMetrics().density)
                        * getResources().getDisplayMetrics().density) / 2;
            }
        }
    }

    /**
     * Places the miniplayer on the rootlayout once it has been laid out, and hands
     * this fragment to the PlayerTool as its body fragment.
     */
    protected void bindMiniPlayer(View rootLayout) {

        if (rootLayout != null) {
            // Posted so it runs after the current UI work; by then the fragment may be detached,
            // hence the activity check.
            rootLayout.post(new Runnable() {

                @Override
                public void run() {
                    if (getActivity() != null) {
                        PlayerTool.getInstance(getActivity()).addMiniPlayer();
                        PlayerTool.getInstance(getActivity()).setBodyFragment(BaseFragmentSmartphone.this);
                    }
                }
            });
        }
    }

    @Override
    public void initializeView() {

        if (bindMiniPlayer) {
            // Only fragments that bind the mini player get the home actionbar; others must set
            // their own.
            this.setActionbarStrategy(HomeActionbarStrategy.class);
        }
    }

    /**
     * Defines the rules of the fragment actionbar. Uses AbstractActionBarStrategy to give the
     * correct actionbar file
     */
    protected <T extends AbstractActionbarStrategy> void setActionbarStrategy(final Class<T> clazz) {

        Validator.notNull(clazz, "clazz");
        // Skipped when detached or while the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ActionbarTool.getInstance().setStrategy(clazz, this.mActivityHoldingMe);
        }
    }
}
