/*
 * Command that fetches an image by URL and has it returned with rounded corners. The constructor
 * keeps the URL and optional avatar sizes. execute packs them into IncomingParameters through
 * Wrapper and runs a GetRoundedImageRepository under the rest-only strategy through
 * RepositoryManager. The result reaches the listener given to the constructor.
 */
package br.com.selsafen.business.bo.common.command;

import android.content.Context;

import br.com.selsafen.business.bo.common.repository.GetRoundedImageRepository;
import br.com.selsafen.business.bo.common.wrapper.Wrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class GetRoundedImageCommand extends AbstractCommand<Void, ReturnModel> {
	
	private String imageUrl;
	private String avatarWidth;
	private String avatarHeight;

	public GetRoundedImageCommand(IRepositoryListener<ReturnModel> listener, String imageUrl, String avatarWidth, String avatarHeight) throws Exception {
		super(listener);

		// Only the URL is required. Null or empty width and height are dropped later by Wrapper,
		// so the request then carries no size.
		if (imageUrl == null) {
			throw new RuntimeException("url is null");
		}

		this.imageUrl = imageUrl;
		this.avatarWidth = avatarWidth;
		this.avatarHeight = avatarHeight;
	}


	@Override
	public void execute(Context context, Void input) throws Exception {
		// Parameters are built on each execute from the stored fields, so repeated runs send the
		// same URL and sizes.
		IncomingParameters<String> roundedImageIncoming = Wrapper.wrapRoundedImageIncomingParams(imageUrl, avatarWidth, avatarHeight);
		GetRoundedImageRepository repository = new GetRoundedImageRepository(listener, context);
		// The strategy is built around the repository and then attached to it, so the two hold
		// each other before process runs.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(roundedImageIncoming);
		
	}

	/**
	 * No validators are registered, and getValidators returns null rather than an empty list.
	 */
	@Override
	protected void initValidators() {
	}
	
	public List<IValidation> getValidators() {
		return null;
	}


}
