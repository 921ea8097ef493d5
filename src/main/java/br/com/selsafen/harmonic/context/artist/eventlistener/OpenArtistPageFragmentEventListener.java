/*
 * Opens the artist page when an OPEN_ARTIST_PAGE_FRAGMENT event arrives. match accepts only that
 * event type and keeps its event data. execute then reads the stored data, so a successful match
 * must come first. It builds an ArtistPageFragment carrying the artist uid from the event
 * parameter and swaps it into the fragment container. If the application is not in the foreground,
 * execute does nothing.
 */
package br.com.selsafen.harmonic.context.artist.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * Event Listener para abertura do fragment do ArtistaPageFragment {@link OpenArtistPageFragmentEventListener}
 *
 */
public class OpenArtistPageFragmentEventListener extends AbstractEventListener<String>
{

	/**
	 * Only a match that returns true sets this. execute reads it without checking it first.
	 */
	private BaseEventData<String> eventData;

	/**
	 * verifica se é o tipo de evento a ser tratado 
	 * 
	 */
	@Override
	public boolean match(BaseEventData<String> eventData)
	{
		if (EventsEnum.OPEN_ARTIST_PAGE_FRAGMENT.equals(eventData.getEvent()))
		{
			this.eventData = eventData;
			return true;
		}

		return false;
	}

	/**
	 * Faz a execução da abertura do fragmen (ArtistPageFragment)
	 * 
	 */
	@Override
	public void execute()
	{
		if (AppForegroundHelper.isApplicationInForeground())
		{
			FragmentActivity activity = eventData.getActivity();
			Bundle bundle = new Bundle();
			// The event parameter is stored under ArtistPageFragment.ARTIST_UID, the key that
			// fragment reads the uid from.
			bundle.putString(ArtistPageFragment.ARTIST_UID, eventData.getParam());
			BaseFragment artistPageFragment = new ArtistPageFragment();
			artistPageFragment.setArguments(bundle);
			// Replaces the content of R.id.fragmentContainer in the activity that raised the
			// event.
			FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, artistPageFragment, Boolean.FALSE);
		}

	}

}
