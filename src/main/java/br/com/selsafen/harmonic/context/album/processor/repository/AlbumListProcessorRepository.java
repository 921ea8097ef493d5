/*
 * Handles album-list results for albums by artist and favorite albums by artist and user. match
 * accepts these only when ComparatorProcessor reports that the payload differs from what the
 * fragment holds, and it stores the result that execute then reads. execute either puts the list
 * into the fragment model or hides the progress bar.
 */
package br.com.selsafen.harmonic.context.album.processor.repository;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.harmonic.context.album.processor.comparator.ComparatorProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.List;

public class AlbumListProcessorRepository implements IMatchProcessor {

	private AlbumListFragment fragment;

	private ReturnModel returnModel;

	private Handler handler;
	
	public AlbumListProcessorRepository(AlbumListFragment fragment) {
		super();
		this.fragment = fragment;
		handler = new Handler(Looper.getMainLooper());
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean match(Object object) {
		if (object != null && ((ReturnModel) object).getCommandType() != null) {
			if (((ReturnModel) object).getCommandType().equals(EntityEnums.ALBUM_FIND_BY_ARTIST_UID)
					|| ((ReturnModel) object).getCommandType().equals(EntityEnums.FAVORITE_GET_ALBUM_BY_ARTISTID_USERID)) {
				returnModel = (ReturnModel) object;
				// The result is stored only for the two matching commands, and match is true only
				// when isChange is.
				return ComparatorProcessor.isChange(fragment, (List<AlbumDTO>) returnModel.getPayload());
			}
		}
		return false;
	}

	@Override
	public Object execute() {
		// A null payload takes the fail path, which only hides the progress bar.
		if (returnModel.getPayload() != null) {
			success();
		} else {
			fail();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private void success() {

		// When the header message, cast to Integer, equals 0, the old list object is emptied in
		// place before the model's reference is replaced, so any other holder of that list sees it
		// empty.
		if (returnModel != null && returnModel.getReturnModelHeader() != null && (Integer) returnModel.getReturnModelHeader().getMessage() == 0) {
			if (fragment.getModel().getAlbumList() != null && !fragment.getModel().getAlbumList().isEmpty()) {
				fragment.getModel().getAlbumList().clear();
			}
		}

		fragment.getModel().setAlbumList((List<AlbumDTO>) returnModel.getPayload());
	}

	private void fail() {
		// Posted to the main looper because it changes a view.
		handler.post(new Runnable() {
			public void run() {
				fragment.getViewHelper().getProgressBar().setVisibility(View.GONE);
			}
		});
	}

}
