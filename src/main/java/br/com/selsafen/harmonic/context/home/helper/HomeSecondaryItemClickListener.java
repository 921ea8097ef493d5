/*
 * Handles taps on the secondary highlight list by routing each one through the connectivity
 * aspect's around advice before the real work runs. onItemClick builds a join point and a closure
 * holding its arguments, then hands the closure to the advice. When the advice proceeds, the
 * closure calls onItemClickBody, which tracks the tap and passes the tapped highlight to the
 * helper for dispatch. The static join-point part is built once in the static initializer and
 * reused for every click.
 */
package br.com.selsafen.harmonic.context.home.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class HomeSecondaryItemClickListener
        implements AdapterView.OnItemClickListener {

    /**
     * Shared with HomeViewHelper: the body reads the helper's fragment for the class name it
     * tracks, and calls the helper's dispatchEvent.
     */
    final HomeViewHelper helper;

    HomeSecondaryItemClickListener(HomeViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        try {
            JoinPoint point = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position), Conversions.longObject(id)});
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // This order is what HomeSecondaryItemClickClosure.run unpacks by index, so both must
            // change together; position and id are boxed because the array holds objects.
            Object[] state = {this, adapter, view, Conversions.intObject(position), Conversions.longObject(id), point};
            // The listener's work happens only inside this call, when the advice proceeds through
            // the closure; otherwise the tap has no effect here.
            connectivity.onItemClickAround(new HomeSecondaryItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Anything thrown by the advice or the body is rethrown as is rather than wrapped,
            // although onItemClick declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    static final void onItemClickBody(HomeSecondaryItemClickListener listener, AdapterView adapter, View view, int position, long id, JoinPoint joinPoint) {
        // Position is zero-based but the label is one-based, so the first row (position 0) is
        // reported as clickDestaque1 and the third as clickDestaque3.
        GoogleAnalyticsTracker.trackAnalyticsAction(listener.helper.fragment.getClass().getSimpleName(), "Home", "clickDestaque" + String.valueOf(position + 1), null);

        // Assumes the list adapter holds HighlightDTO items; any other item type makes this cast
        // throw ClassCastException.
        HighlightDTO dto = (HighlightDTO) adapter.getItemAtPosition(position);
        listener.helper.dispatchEvent(dto);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("HomeViewHelper.java", HomeSecondaryItemClickListener.class);
        // Describes onItemClick as a method-execution join point, with its declaring type,
        // parameter types and names, and void return; it is built once at class load.
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "br.com.selsafen.harmonic.context.home.helper.HomeViewHelper$2", "android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 207);
    }

    private static final JoinPoint.StaticPart onItemClickStaticPart;

}
