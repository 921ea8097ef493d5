/*
 * Handles repository results for the video list. match casts the incoming object to ReturnModel
 * and keeps it in a field, accepting only MEDIA_FIND_BY_ARTIST_UID results; execute reads that
 * field, so it must follow a matching call to match. A result without an exception is stored in
 * the fragment's model, whose setter notifies observers with MEDIA_LIST_CHANGED. A failed result
 * goes to the fragment's error manager.
 */
package br.com.selsafen.harmonic.context.video.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.media.command.MediaFindByArtistUidCommand;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.context.video.fragment.VideoListFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

/**
 * The Class VideoMediaProcessorRepository.
 * <p>
 * Respond to a response from repository layer.
 */
public class VideoMediaProcessorRepository implements IMatchProcessor {

	/**
	 * The return model.
	 */
	private ReturnModel returnModel;

	/**
	 * The fragment.
	 */
	private VideoListFragment fragment;

	/**
	 * Instantiates a new video media processor repository.
	 *
	 * @param fragment
	 *            the fragment
	 */
	public VideoMediaProcessorRepository(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object object) {
		// Any object other than a ReturnModel throws ClassCastException here; the cast value is
		// kept for execute.
		returnModel = (ReturnModel) object;
		return returnModel.getCommandType().equals(EntityEnums.MEDIA_FIND_BY_ARTIST_UID);
	}

	@Override
	public Object execute() {
		if (returnModel.getException() == null) {
			success();
		} else {
			fail();
		}
		return null;
	}

	/**
	 * On success.
	 */
	private void success() {
		fragment.getModel().setMediaList((MediaListDTO) returnModel.getPayload());
	}

	/**
	 * On fail.
	 */
	private void fail() {
		// Rebuilds the request for the model's current artist uid with offset 0 and limit 20, so
		// the error manager receives those request parameters together with the exception.
		CommandCreatorParams<MediaFindByArtistUidCommand, IncomingParameters<String>> params = fragment.buildParams(fragment.getModel().getArtistUid(), 0, 20);
		fragment.getErrorManager().registerCommandError(fragment, params, returnModel.getException());
	}

}
