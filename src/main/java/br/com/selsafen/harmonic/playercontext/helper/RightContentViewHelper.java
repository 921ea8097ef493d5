/*
 * Finds the share and radio buttons inside the given root and attaches click listeners that
 * receive this helper. It also holds a panel slide listener that reacts only to collapse. On
 * collapse it runs the share action against the share button and unregisters itself from the
 * fragment. The constructor rejects a null fragment or root, then finds the views before wiring
 * listeners.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;
import android.widget.ImageButton;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.clicklistener.ShareMediaButtonListener;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout;
import br.com.selsafen.infra.util.Validator;

public class RightContentViewHelper {

    PlayerFragment fragment;

    private View rootLayout;

    private ImageButton btShare;
    private ImageButton btRadio;

    public RightContentViewHelper(PlayerFragment fragment, View rootLayout) {

        Validator.notNull(fragment, "fragment");
        Validator.notNull(rootLayout, "rootLayout");

        this.fragment = fragment;
        this.rootLayout = rootLayout;

        findViewsById();
        // Must follow findViewsById; the buttons are null until then.
        setListeners();
    }

    private void findViewsById() {
        btShare = (ImageButton) rootLayout.findViewById(R.id.bt_share);
        btRadio = (ImageButton) rootLayout.findViewById(R.id.bt_radio);
    }

    private void setListeners() {
        btShare.setOnClickListener(new RightContentShareClickListener(this));

        btRadio.setOnClickListener(new RightContentRadioClickListener(this));
    }

    /**
     * Package-private, so code in this package can register it. On collapse it fires the share
     * action, then removes itself, so each registration produces at most one share. Slide, expand
     * and anchor events are ignored.
     */
    SlidingUpPanelLayout.PanelSlideListener panelListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelExpanded(View panel) {
        }

        @Override
        public void onPanelCollapsed(View panel) {
            new ShareMediaButtonListener(fragment).onClick(btShare);
            fragment.removeCollapsePanelAnimationListener(this);
        }

        @Override
        public void onPanelAnchored(View panel) {
        }
    };

    public ImageButton getBtShare() {
        return btShare;
    }

    public ImageButton getBtRadio() {
        return btRadio;
    }
}
