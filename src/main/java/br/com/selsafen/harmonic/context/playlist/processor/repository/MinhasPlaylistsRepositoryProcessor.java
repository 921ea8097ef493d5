/*
 * Turns a MINHAS_PLAYLISTS result into the list shown by the user's playlists fragment. match
 * accepts the result only when ComparatorProcessor reports a change for the fragment. execute
 * updates the loading view and then either shows the default error or rebuilds the model's list.
 * While the user is online and connected, an empty model list causes a create-playlist entry to be
 * put at the front of the payload before the payload replaces the model's list.
 */
package br.com.selsafen.harmonic.context.playlist.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMinhasPlaylistsDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.playlist.fragment.MinhasPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.processor.comparator.ComparatorProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class MinhasPlaylistsRepositoryProcessor implements IMatchProcessor {

	private ReturnModel returnModel;
	private MinhasPlaylistsFragment fragment;

	public MinhasPlaylistsRepositoryProcessor(MinhasPlaylistsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object data) {
		boolean match = false;
		if (EntityEnums.MINHAS_PLAYLISTS.equals((((ReturnModel) data).getCommandType()))) {
			this.returnModel = (ReturnModel) data;
			// The payload is cast to PlaylistMinhasPlaylistsDTO before any exception check. The
			// result stays cached even when isChange returns false.
			match = ComparatorProcessor.isChange(fragment, (PlaylistMinhasPlaylistsDTO) this.returnModel.getPayload());
		}
		return match;
	}

	@Override
	public Object execute() {
		if (returnModel.getException() == null) {
			// loadingView gets true on success and false on error, together with the list the
			// model held before this result is applied.
			this.fragment.getViewHelper().loadingView(true, this.fragment.getModel().getPlaylistListDTO());
			success();
		} else {
            this.fragment.getViewHelper().loadingView(false, this.fragment.getModel().getPlaylistListDTO());
            fail();
		}

		return null;
	}

	/**
	 * Processor de falha
	 */
	private void fail() {
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			this.fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException());
		}
	}

	private void success() {
		// A header message of 0 clears the model's existing list in place before the payload is
		// applied; the message must be a non-null Integer for the cast and comparison to succeed.
		if (this.returnModel.getReturnModelHeader() != null && ((Integer)this.returnModel.getReturnModelHeader().getMessage()) == 0 && this.fragment.getModel().getPlaylistListDTO() != null) {
			this.fragment.getModel().getPlaylistListDTO().clear();
		}

		// Offline means the user is not flagged online or there is no network connection; the same
		// two checks, inverted, gate the create-playlist entry below.
		boolean isOffline = !UserTools.isUserOnline(AndroidAdapter.getContext()) || !ConnectivityUtil.isConnected(AndroidAdapter.getContext());

		// For example, 5 stored playlists and a 5-item payload while offline leave the model list
		// empty. The next check also requires being online, so no create entry is added in that
		// case.
		if (((PlaylistMinhasPlaylistsDTO) this.returnModel.getPayload()) != null &&
				this.fragment.getModel().getPlaylistListDTO() != null && isOffline &&
				((PlaylistMinhasPlaylistsDTO) this.returnModel.getPayload()).size() ==
						this.fragment.getModel().getPlaylistListDTO().size()) {
			//Clear list if the last payload have the same size of last session
			//Limpa lista caso o payload anterior tenha o mesmo tamanho caso esteja offiline
			this.fragment.getModel().getPlaylistListDTO().clear();
		}

		PlaylistMinhasPlaylistsDTO playlistMinhasPlaylists = (PlaylistMinhasPlaylistsDTO) returnModel.getPayload();
		// The model list is null or empty here when it started that way or was just cleared by the
		// header-0 step. A reply that finds it non-empty adds no create entry, so the entry is not
		// inserted a second time.
		if (playlistMinhasPlaylists != null && UserTools.isUserOnline(AndroidAdapter.getContext()) &&
				ConnectivityUtil.isConnected(AndroidAdapter.getContext()) && (
						this.fragment.getModel().getPlaylistListDTO() == null ||
						this.fragment.getModel().getPlaylistListDTO().isEmpty())) {

            // The entry is a PlaylistDTO with the localized create-playlist name, zero plays and
            // one image whose path is a fixed string.
            PlaylistDTO dtoCriarPlaylist = new PlaylistDTO();
            dtoCriarPlaylist.setName(AndroidAdapter.getContext().getString(R.string.playlists_criar_playlist));
            dtoCriarPlaylist.setPlays(0);

            List<ImageDTO> imagesDTO = new ArrayList<ImageDTO>();
            ImageDTO imageDTO = new ImageDTO();
            imageDTO.setPath("drawable://2130837752");
            imagesDTO.add(imageDTO);
            dtoCriarPlaylist.setImages(imagesDTO);

            // Inserted into the payload itself, which is non-null here, and the entry
            // always comes first.
            playlistMinhasPlaylists.add(0, dtoCriarPlaylist);
        }

		// The payload, possibly null, is handed to the model whole; the clears above act on the
		// old list object the model held.
		this.fragment.getModel().setPlaylistListDTO(playlistMinhasPlaylists);
	}
}
