/*
 * Shows the album list screen when an OPEN_ALBUM_LIST_FRAGMENT event arrives. match keeps the
 * matching event's data in a field, and execute later reads that field to build the fragment, so
 * execute relies on an earlier match call that returned true.
 */
package br.com.selsafen.harmonic.context.album.listener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * The listener for receiving openAlbumListFragment events.
 * 
 */
public class OpenAlbumListFragmentListener extends
		AbstractEventListener<AlbumContextDTO> {

	/** The event data. */
	private BaseEventData<AlbumContextDTO> eventData;

	@Override
	public boolean match(final BaseEventData<AlbumContextDTO> eventData) {
		boolean result = false;
		if (EventsEnum.OPEN_ALBUM_LIST_FRAGMENT.equals(eventData.getEvent())) {
			// Kept for execute. An event that does not match leaves the data from the last match
			// in place.
			this.eventData = eventData;
			result = true;
		}
		return result;
	}

	@Override
	public void execute() {
		// While the app is in the background the event is dropped and no fragment is shown.
		if (AppForegroundHelper.isApplicationInForeground()) {
			FragmentActivity activity = this.eventData.getActivity();
			Bundle bundle = new Bundle();
			// The album context travels to the new fragment as a serializable argument under the
			// "ALBUM_CONTEXT" key.
			bundle.putSerializable("ALBUM_CONTEXT",
					this.eventData.getParam());
			BaseFragment fragment = new AlbumListFragment();
			fragment.setArguments(bundle);
			// Replaces whatever fragment currently fills R.id.fragmentContainer in the event's
			// activity.
			FragmentContainerManager.getInstance().replace(
					R.id.fragmentContainer, activity, fragment, Boolean.FALSE);
		}
	}

}
