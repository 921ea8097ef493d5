/*
 * Handles taps on the shows list. onItemClick builds a join point from the static part prepared at
 * class load, packs its arguments into an OnItemClickClosure and hands both to
 * AspectOnClickConnectivity's around advice. If that advice proceeds, the closure calls
 * onItemClick_aroundBody0, which tracks the click in Google Analytics and maps the position back
 * into the show list. It then dispatches an OPEN_SHOW_PAGE_FRAGMENT event through the fragment,
 * carrying the show's uid. The fragment and adapter given at construction are the state shared
 * with that body.
 */
package br.com.selsafen.harmonic.context.show.listener;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.show.dto.ShowDTO;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.show.adapter.ShowsAdapter;
import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;
import br.com.selsafen.infra.mvc.event.StringEventData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ShowsItemClickListener implements AdapterView.OnItemClickListener {

	private ShowsFragment fragment;
	/**
	 * Its show list decides whether a click does anything and bounds the position wrap.
	 */
	private ShowsAdapter showsAdapter;

	public ShowsItemClickListener(ShowsFragment fragment, ShowsAdapter showsAdapter) {
		this.fragment = fragment;
		this.showsAdapter = showsAdapter;
	}

    // Static description of the onItemClick execution, handed to the connectivity aspect
    private static JoinPoint.StaticPart joinPoint;

	static {
		// Runs once at class load, so every click reuses the same static part.
		initStaticParts();
	}

    private static void initStaticParts() {
        Factory factory = new Factory("ShowsItemClickListener.java", ShowsItemClickListener.class);
        // Describes onItemClick's declaring type, parameter types and names and void return, so
        // the aspect can see which execution it is advising.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "br.com.selsafen.harmonic.context.show.listener.ShowsItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 33);
    }

	@Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        try {
            // Position and id are boxed so they fit the join point's Object[] arguments.
            JoinPoint point = Factory.makeJP(joinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position), Conversions.longObject(id)});
            // The connectivity aspect decides whether the click body is run
            AspectOnClickConnectivity.aspectOf().onItemClickAround((new OnItemClickClosure(new Object[] {
                this, adapter, view, Conversions.intObject(position), Conversions.longObject(id), point
            })).linkClosureAndJoinPoint(69648));
        } catch(Throwable t) {
            // Any throwable from the advice, checked ones included, leaves unchanged; the throw
            // keyword only lets the method type-check, since throwWrappedError never returns.
            throw throwWrappedError(t);
        }
    }

    /**
     * Does nothing unless the adapter has a non-empty show list.
     */
    static final void onItemClick_aroundBody0(ShowsItemClickListener showsItemClickListener, AdapterView adapter, View view, int position, long id, JoinPoint point) {

        if (showsItemClickListener.showsAdapter != null && showsItemClickListener.showsAdapter.getShowList() != null && !showsItemClickListener.showsAdapter.getShowList().isEmpty()) {

            // The label is one-based and uses the raw position: a tap at position 4 is tracked as
            // clickShow5.
            GoogleAnalyticsTracker.trackAnalyticsAction(
                    showsItemClickListener.fragment.getClass().getSimpleName(), "Shows",
                    "clickShow" + String.valueOf(position + 1), null);

            // Wraps the position into the list's range before lookup; for example, position 7 in a
            // list of 5 shows becomes 2.
            position = position % showsItemClickListener.showsAdapter.getShowList().size();

            ShowDTO showDTO = (ShowDTO) adapter.getItemAtPosition(position);
            // The event carries the chosen show's uid and the fragment's activity.
            StringEventData event = new StringEventData(EventsEnum.OPEN_SHOW_PAGE_FRAGMENT, showDTO.getUid(), showsItemClickListener.fragment.getActivity());
            showsItemClickListener.fragment.dispatchEvent(event);
        }
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwWrappedError(Throwable throwable) throws T
    {
        // The cast to the type variable is unchecked, so the original throwable is thrown as is.
        // The declared RuntimeException result is never produced.
        throw (T) throwable;
    }

}
