/*
 * Applies a PLAYLIST_PAGE result to the page model of one of the user's playlists. On error it
 * instead hides the page's progress view and shows the default error message. success copies
 * medias, visibility and playlist into the model only when the payload and its media list are both
 * non-null. It may also skip an empty page depending on the result header.
 */
package br.com.selsafen.harmonic.context.playlist.processor.repository;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.playlist.dto.PlaylistPageDTO;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.model.MinhasPlaylistsPageModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * Handler para receber pelo barramento os dados da página de playlist.
 */
public class MinhasPlaylistsPageRepositoryProcessor implements IMatchProcessor {

	private ReturnModel returnModel;
	private MinhasPlaylistsPageFragment fragment;

	public MinhasPlaylistsPageRepositoryProcessor(MinhasPlaylistsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object data) {
		if (EntityEnums.PLAYLIST_PAGE.equals((((ReturnModel) data).getCommandType()))) {
			this.returnModel = (ReturnModel) data;
			return true;
		}

		return false;
	}

	@Override
	public Object execute() {

		// Only the exception field chooses the path; a null payload on the success path just
		// leaves the model unchanged.
		if (returnModel.getException() == null) {
			success();
		} else {
			fail();
		}

		return null;
	}

	private void success() {

		PlaylistPageDTO playlistDTO = (PlaylistPageDTO) this.returnModel.getPayload();
		if (playlistDTO != null
				&& playlistDTO.getMedias() != null) {

            try {
                // An empty media list is ignored when the header message is non-zero: for example,
                // header 2 with no medias leaves the model unchanged, while header 0 lets the
                // empty list through. Any exception while reading the header, such as a message
                // that is not an Integer, is swallowed and the update goes ahead.
                if (playlistDTO.getMedias().isEmpty() && this.returnModel.getReturnModelHeader() != null && new Integer((int)this.returnModel.getReturnModelHeader().getMessage()) != 0) {
                    return;
                }
            } catch (Exception e) {
            }

			getModel().setMedias(playlistDTO.getMedias());
			getModel().setVisibility(playlistDTO.getVisibility());
			// changeIcon is raised only when the model held no playlist before this update, and it
			// is never cleared here.
			if (getModel().getPlaylist() == null) {
				getModel().setChangeIcon(true);
			}
			getModel().setPlaylist(playlistDTO.getPlaylist());
		}

	}

	private void fail() {
		// Hiding the progress view is posted to the main looper so the view is touched on the UI
		// thread. It is posted even when the activity is not running, while the error message
		// appears only for a running activity.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				fragment.getViewHelper().getProgress().setVisibility(View.GONE);
			}
		});

		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			this.fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException());
		}
	}

	// #Region Helper
	private MinhasPlaylistsPageModel getModel() {
		return this.fragment.getModel();
	}
}
