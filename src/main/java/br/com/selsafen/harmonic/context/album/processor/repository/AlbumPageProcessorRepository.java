/*
 * Loads an album page into AlbumPageFragment's model for album-by-uid-page and favorite media
 * results. execute sets the album, sorts the medias by track number when the user is offline or
 * there is no connection, and then sets the media list. match stores the result that execute
 * reads.
 */
package br.com.selsafen.harmonic.context.album.processor.repository;

import android.util.Log;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.album.dto.AlbumPageDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.Collections;
import java.util.Comparator;

public class AlbumPageProcessorRepository implements IMatchProcessor {

	private AlbumPageFragment fragment;

	private ReturnModel returnModel;

	public AlbumPageProcessorRepository(AlbumPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object object) {
		returnModel = (ReturnModel) object;
		return returnModel.getCommandType().equals(EntityEnums.ALBUM_FIND_BY_UID_PAGE)
				|| returnModel.getCommandType().equals(EntityEnums.FAVORITE_GET_MEDIA_BY_ALBUMID_USERID);
	}

	@Override
	public Object execute() {
		// Any failure, such as a null payload or a failed cast, is only logged. The model can be
		// left half updated, with the album set but the media list not.
		try {
			AlbumPageDTO albumPage = (AlbumPageDTO) returnModel.getPayload();
			MediaListDTO mediaList = albumPage.getMedias();

			fragment.getModel().setAlbumDTO(albumPage.getAlbum());

			// Sorting happens only on the offline or disconnected path; otherwise the medias keep
			// the order they arrived in.
			if (!UserTools.isUserOnline(AndroidAdapter.getContext()) || !ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
				Collections.sort(mediaList, new Comparator<MediaDTO>() {

					@Override
					public int compare(MediaDTO first, MediaDTO second) {
						// Ascending by track number: tracks 3 and 7 give -4, so track 3 sorts
						// first.
						return first.getTrackNumber() - second.getTrackNumber();
					}
				});
			}
			fragment.getModel().setMediaList(mediaList);

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "ReturnModel AlbumPage", e);
		}

		return null;
	}

}
