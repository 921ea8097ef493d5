/*
 * Refreshes the album page fragment after its model notifies MEDIA_LIST_CHANGED. This happens only
 * when the media list is non-null and non-empty; otherwise nothing changes, and the list's
 * progress view stays visible. It sets the action bar title from the album's artist and fills the
 * media adapter and the view pager buttons right away. It posts the cover image, cover title and
 * selections to the cover view pager.
 */
package br.com.selsafen.harmonic.context.album.processor.observer;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.album.helper.AlbumPageViewHelper;
import br.com.selsafen.harmonic.context.album.model.AlbumPageModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * The Class AlbumPageChangedProcessorObserver.
 */
public class AlbumPageChangedProcessorObserver implements IMatchProcessor {

	/** The fragment. */
	private AlbumPageFragment fragment;

	public AlbumPageChangedProcessorObserver(AlbumPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object object) {
		// The page model's setMediaList sends this tag after every first assignment or append.
		return object != null && AlbumPageModel.MEDIA_LIST_CHANGED.equals(object);
	}

	@Override
	public Object execute() {
		if (fragment.getModel().getMediaList() != null && !fragment.getModel().getMediaList().isEmpty()) {
			final AlbumPageViewHelper viewHelper = fragment.getViewHelper();
			viewHelper.getProgressListView().setVisibility(View.GONE);

            // The first media item supplies the cover image. It is captured as final for the
            // posted runnable.
            final MediaDTO mDTO = fragment.getModel().getMediaList().get(0);
            final AlbumDTO aDTO = fragment.getModel().getAlbumDTO();

            // The title falls back from the album's display artist, to the first artist's name, to
            // an empty string, so toUpperCase never receives null. For example, a null display
            // artist and a first artist named "ab" gives "AB".
            String artistName = "";
            if (aDTO != null && aDTO.getDisplayArtist() != null) {
                artistName = aDTO.getDisplayArtist();
			}
			else if (aDTO != null && aDTO.getArtists() != null && !aDTO.getArtists().isEmpty() && aDTO.getArtists().get(0) != null && aDTO.getArtists().get(0).getName() != null) {
                artistName = aDTO.getArtists().get(0).getName();
			}

            ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle(artistName.toUpperCase());
            viewHelper.setMediaListAdapter(fragment.getModel().getMediaList());
            viewHelper.getViewPagerCover().post(new Runnable() {
                @Override
                public void run() {
                    viewHelper.setMediaCover(mDTO);
                    viewHelper.setCoverTitleAndSubtitle(aDTO);
                    viewHelper.setCoverSelections(fragment.getModel().getAlbumDTO());
                }
            });
            // Set synchronously, so the buttons are in place before the posted cover update runs.
            fragment.getViewHelper().setViewPagerButtons(fragment.getModel().getMediaList());

		}

		return null;
	}

}
