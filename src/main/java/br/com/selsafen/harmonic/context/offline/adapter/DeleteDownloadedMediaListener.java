/*
 * Deletes one downloaded media item once the user has confirmed it. As with the confirm listener,
 * onClick routes the click through the connectivity around advice by way of a closure, and the
 * real work lives in onClickAroundBody. That body asks the OfflinePeterGriffin singleton to remove
 * the downloaded media. It then takes the item out of the adapter, refreshes the list and the
 * fragment, and finally calls removeMedia for the same item.
 */
package br.com.selsafen.harmonic.context.offline.adapter;

import android.view.View;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeleteDownloadedMediaListener implements View.OnClickListener {

	final OfflineMediaDownloadedListAdapter adapter;
	private final MediaDTO mediaDTO;

	DeleteDownloadedMediaListener(OfflineMediaDownloadedListAdapter adapter, MediaDTO media) {
		this.adapter = adapter;
		this.mediaDTO = media;
	}

    @Override
 	   public void onClick(View v) {
        try {
            DeleteDownloadedMediaClosure aspectClosure = new DeleteDownloadedMediaClosure(new Object[]{this,v,Factory.makeJP(onClickStaticPart,this,this,v)});
            // 69648 are the AspectJ closure flags
            AspectOnClickConnectivity.aspectOf().onClickAround(aspectClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
 	   }
    static final void onClickAroundBody(DeleteDownloadedMediaListener listener,View v,JoinPoint thisJoinPoint) {
    	// removeDownloadedMedias takes a list, so the single item is wrapped in a one-element
    	// MediaListDTO.
    	MediaListDTO mediaList = new MediaListDTO();
		mediaList.add(listener.mediaDTO);
		OfflinePeterGriffin.getInstance().removeDownloadedMedias(mediaList);
		// ArrayAdapter.remove already notifies observers while notify-on-change is left at its
		// default. The explicit notifyDataSetChanged keeps the refresh from depending on that
		// setting.
		listener.adapter.remove(listener.mediaDTO);
		listener.adapter.notifyDataSetChanged();
		listener.adapter.offlineMediaDownloadedListFragment.reloadView();
		// This runs after the UI update, so if it throws, the row is already gone from the list.
		OfflinePeterGriffin.getInstance().removeMedia(listener.mediaDTO);
	}
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    static {
        DeleteDownloadedMediaListener.preClinit();
    }
    private static void preClinit() {
        Factory factory = new Factory("OfflineMediaDownloadedListAdapter.java", DeleteDownloadedMediaListener.class);
        // Built once in the class initializer, before any click can reach onClick.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.offline.adapter.OfflineMediaDownloadedListAdapter$1", "android.view.View", "v", "", "void"), 48);
    }
	private static JoinPoint.StaticPart onClickStaticPart;
}
