/*
 * Click listener for a download area in the offline download list; each instance keeps the row
 * position and media it was built with. onClick wraps the click in a join point and passes a
 * closure to the connectivity aspect's around advice. The body, onClick_aroundBody0, hands that
 * position and media to OfflineManageDownloadAdapter.resolveDownloadClick. The static join-point
 * part is filled by the static initializer at the end of the class, which runs when the class is
 * initialized, before any instance exists.
 */
package br.com.selsafen.harmonic.context.offline.adapter;

import android.view.View;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OfflineManageDownloadAreaClickListener
	implements android.view.View.OnClickListener
{
	/**
	 * Set once by initStaticParts. This null initializer comes earlier in the text than the static
	 * block, and static initializers run in text order, so the value the block sets stands; moving
	 * the block above this line would leave the field null.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final OfflineManageDownloadAdapter adapter;
	/**
	 * Position and media are fixed at construction, so a click reports the values given when the
	 * listener was created.
	 */
	private final int position;
	private final MediaDTO mediaDTO;
	
	OfflineManageDownloadAreaClickListener(OfflineManageDownloadAdapter offlinemanagedownloadadapter,
			int posicao,
			MediaDTO midia)
	{
		adapter = offlinemanagedownloadadapter;
		position = posicao;
		mediaDTO = midia;
	}
	
    private static void initStaticParts()
    {
        Factory factory = new Factory("OfflineManageDownloadAdapter.java", OfflineManageDownloadAreaClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.offline.adapter.OfflineManageDownloadAreaClickListener", "android.view.View", "view", "", "void"), 83);
    }


	@Override
	public void onClick(View view)
	{
		try
		{
			JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
	        AspectOnClickConnectivity aspectonclickconnectivity = AspectOnClickConnectivity.aspectOf();
	        // Order must match the casts in OfflineManageDownloadAreaClickListenerClosure.run.
	        Object args[] = {
	            this, view, point
	        };
	        aspectonclickconnectivity.onClickAround((new OfflineManageDownloadAreaClickListenerClosure(args)).linkClosureAndJoinPoint(69648));
		}
		catch (Throwable throwable)
		{
			// A throwable from the advice, checked or not, propagates unchanged.
			throw rethrow(throwable);
		}
	}

    static final void onClick_aroundBody0(OfflineManageDownloadAreaClickListener listener, View view, JoinPoint point)
    {
    	// Reached only through the closure's run(), after the aspect lets the click proceed.
    	listener.adapter.resolveDownloadClick(listener.position, listener.mediaDTO);
    }

    // Rethrows any throwable from the around advice without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
	
    static 
    {
        initStaticParts();
    }
}
