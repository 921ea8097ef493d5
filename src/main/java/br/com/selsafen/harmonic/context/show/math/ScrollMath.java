/*
 * Turns how far a view has scrolled above its parent's top into a share of a numeric span.
 */
package br.com.selsafen.harmonic.context.show.math;

import android.view.View;

public class ScrollMath {

    /**
     * Returns the hidden share of the measured height times max minus min; top -50, height 200,
     * max 1, min 0 gives 0.25.
     */
    public static double verticalVariation(View view, double max, double min) {
        float motionY = -view.getTop();

        int px = view.getMeasuredHeight();
        float currentPercentage = ((motionY * 100) / px);

        double diff = max - min;
        double currentVariation = ((currentPercentage / 100) * diff);

        return currentVariation;
    }

}
