package br.com.selsafen.harmonic.playercontext.animation.miniplayer;

import android.app.Activity;

import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.infra.util.Validator;

/**
 * Oculta a ActionBar quando o slideOffset é menor que 0.1 e a exibe nos demais casos.
 */
public class MiniPlayerActionbarAnimation implements IStandardAnimator {

    //Activity principal
    private BootstrapActivity activity;

    public MiniPlayerActionbarAnimation(Activity activity) {
        Validator.notNull(activity, "activity");
        // The cast fails with a ClassCastException unless the activity is a BootstrapActivity.
        this.activity = (BootstrapActivity) activity;
    }

    /**
     * Oculta ou exibe a ActionBar de acordo com o offset do slide.
     */
    @Override
    public IStandardAnimator doTheMath(float slideOffset) {
        // The threshold is strict: at exactly 0.1 the ActionBar is shown.
        if (slideOffset < 0.1) {

            // Applied immediately here, so it happens even if start() is never called.
            activity.hideActionBar();
        } else {
            activity.showActionBar();
        }
        return this;
    }

    /**
     * Nada a fazer; a mudança já é aplicada em {@link MiniPlayerActionbarAnimation#doTheMath(float)}.
     */
    @Override
    public void start() {
        //Nothing to do, do the math already done yor job!
    }
}
