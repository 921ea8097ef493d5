/*
 * Downloads a user's avatar through GetUserProfileAvatarCommand and shows it. process() builds the
 * command with this object as its repository listener, along with the DTO's uid, image path, width
 * and height, and runs it. repositorySuccess shows the returned bitmap in the ImageView, and also
 * in the navigation drawer's avatar when that is a different view, then calls
 * UserTools.saveUserAvatar. Errors while building or running the command are only logged.
 */
package br.com.selsafen.harmonic.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.userprofile.command.GetUserProfileAvatarCommand;
import br.com.selsafen.business.entities.userprofile.dto.AvatarDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

public class DownloadProcessAvatar implements IRepositoryListener<ReturnModel> {

	private ImageView imageView;
	private Context context;
	private AvatarDTO avatarDTO;
	
	/**
	 * context and avatarDTO are required; imageView may be null, in which case no image is shown
	 * but the avatar is still saved.
	 */
	public DownloadProcessAvatar(Context context, ImageView imageView, AvatarDTO avatarDTO) {
		Validator.notNull(context, "context");
		Validator.notNull(avatarDTO, "avatarDTO");
		
		this.context = context;
		this.imageView = imageView;
		this.avatarDTO = avatarDTO;
	}
	
	/**
	 * Starts process invoking a command
	 */
	public void process() {

		try {
			
			// Values and types are given in matching order: the listener, then four Strings.
			CommandCreatorParams<GetUserProfileAvatarCommand, Void> params = new CommandCreatorParams.Builder<GetUserProfileAvatarCommand, Void>()
					.commandClass(GetUserProfileAvatarCommand.class)
					.commandConstructorParameters(
							this, 
							avatarDTO.getUid(), 
							avatarDTO.getImagePath(), 
							avatarDTO.getWidth(), 
							avatarDTO.getHeight())
					.commandConstructorParameterTypes(
							IRepositoryListener.class, 
							String.class, 
							String.class, 
							String.class, 
							String.class)
					.build();

			CommandProxy<GetUserProfileAvatarCommand, Void> command = CommandFactory.createCommandProxy(params);
			// Runs with the application context from AndroidAdapter, not the context passed to the
			// constructor.
			command.execute(AndroidAdapter.getContext());			
		}
		catch(Exception e) {
			ErrorManager.logError(this.getClass().getSimpleName(), this.getClass().getSimpleName() + " process", e);
		}
	}
	
	private void imageviewLoad(final Bitmap bitmap) {

		if(bitmap != null && imageView != null) {

			// post queues the update on the view's message queue, so it runs on the UI thread.
			imageView.post(new Runnable() {
				@Override
				public void run() {
					imageView.setImageBitmap(bitmap);
					// The same bitmap is copied to the drawer's avatar only when the drawer exists
					// and uses a different view, so both views show the same image.
					if(NavigationDrawerFragment.isInitialized() && !imageView.equals(NavigationDrawerFragment.getDrawerCurrentInstance().getImageViewAvatar())) {
						NavigationDrawerFragment.getDrawerCurrentInstance().getImageViewAvatar().setImageBitmap(bitmap);	
					}
				}
			});		
		}
	}
	
	@Override
	public void repositorySuccess(ReturnModel returnModel) {
		// Reads the DTO from the payload, not the field; a null bitmap leaves the view unchanged.
		AvatarDTO avatarDTO = (AvatarDTO) returnModel.getPayload();

		imageviewLoad(avatarDTO.getImageBitmap());
		
		// Called whether or not a bitmap was shown.
		UserTools.saveUserAvatar(context);
	}

	/**
	 * A failed fetch leaves the view as it was.
	 */
	@Override
	public void repositoryFail(ReturnModel returnModel) {
	}
}
