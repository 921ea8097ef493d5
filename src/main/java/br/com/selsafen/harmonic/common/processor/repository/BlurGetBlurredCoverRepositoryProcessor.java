/*
 * Applies a finished blurred-cover result to the activity background once the
 * GetBlurredAlbumCoverCommand reports back with a file path.
 */
package br.com.selsafen.harmonic.common.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.common.tools.BackgroundTool;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class BlurGetBlurredCoverRepositoryProcessor implements IMatchProcessor {
	private ReturnModel returnModel;
	
	private BackgroundTool bgTool;
	
	public BlurGetBlurredCoverRepositoryProcessor(BackgroundTool bgTool) {
		Validator.notNull(bgTool, "bgTool");
		
		this.bgTool = bgTool;
	}

	@Override
	public boolean match(Object object) {
		// match stores the model as a side effect, so execute depends on match having been called
		// first with the same object; the cast assumes a ReturnModel.
		returnModel = (ReturnModel) object;
		return EntityEnums.GET_BLURRED_ALBUM_COVER.equals(returnModel.getCommandType());
	}

	@Override
	public Object execute() {
		// Results with no payload, with an exception, or with no background view are ignored.
		if (returnModel != null && returnModel.getPayload() != null && returnModel.getException() == null && bgTool.getImageViewBackground() != null) {
			final Object payload = returnModel.getPayload();
			// View.post runs the update on the view's UI thread, which is the thread allowed to
			// change the background.
			bgTool.getImageViewBackground().post(new Runnable() {
				@Override
				public void run() {
					if (payload instanceof String) {
						// The payload is a file path; the image loader takes it as a file:// uri.
						String path = (String) payload;
						bgTool.setBackgroundActivity("file://" + path);
					}
				}
			});
		}
		
		return null;
	}

}
