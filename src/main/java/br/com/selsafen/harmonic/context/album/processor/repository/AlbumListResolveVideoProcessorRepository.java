/*
 * Handles the favorite media-by-album-and-user result for the album list. execute dismisses the
 * progress dialog, then hands the album page's medias to the view helper to play. With no payload
 * it shows an error feedback dialog and logs the exception instead. match stores the result that
 * execute reads.
 */
package br.com.selsafen.harmonic.context.album.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.album.dto.AlbumPageDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class AlbumListResolveVideoProcessorRepository implements IMatchProcessor {

	private AlbumListFragment fragment;

	private ReturnModel returnModel;

	public AlbumListResolveVideoProcessorRepository(AlbumListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object object) {
		returnModel = (ReturnModel) object;
		// A null object returns false before getCommandType is called.
		return returnModel != null && returnModel.getCommandType().equals(EntityEnums.FAVORITE_GET_MEDIA_BY_ALBUMID_USERID);
	}

	@Override
	public Object execute() {
		// The dismissal comes before the branch, so the progress dialog is closed on both the play
		// path and the error path.
		ProgressDialogManager.getInstance().dismiss();

		if (returnModel != null && returnModel.getPayload() != null) {
			AlbumPageDTO albumPage = (AlbumPageDTO) returnModel.getPayload();
			fragment.getViewHelper().playVideoEvent(albumPage.getMedias());

		} else {

			// This uses the fragment's own fragment manager, not its child manager, and takes the
			// message text from a string resource.
			FeedbackMessageDialogTools.showFeedbackMessage(fragment.getFragmentManager(), AndroidAdapter.getContext().getString(R.string.collection_list_video_problem), "", DialogTypeEnum.ERROR);

			ErrorManager.logError(AlbumListResolveVideoProcessorRepository.class.getSimpleName(), "commandExecutor() buscar video para reproduzir", returnModel.getException());
		}

		return null;
	}
}
