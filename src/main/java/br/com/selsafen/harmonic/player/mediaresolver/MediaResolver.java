/*
 * Turns an ExtendedMediaDTO into a playable URL and reports the outcome through
 * MediaResolverListener. resolve tries a stored offline copy first, decrypting it with the
 * passphrase from the local database; a missing record or passphrase, any exception, or a null
 * decrypt result falls through to resolveExternalMedia. That path runs a TokenStreamingCommand
 * with this object as its listener, so the answer arrives later in repositorySuccess or
 * repositoryFail. The media and origin live in fields in between, and a second resolve before the
 * callback overwrites them.
 */
package br.com.selsafen.harmonic.player.mediaresolver;

import android.util.Log;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.network.ConnectivityEnum;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.token.command.TokenStreamingCommand;
import br.com.selsafen.business.entities.token.dto.ConsumeOriginDTO;
import br.com.selsafen.business.entities.token.dto.TokenStreamingRequestDTO;
import br.com.selsafen.business.entities.token.dto.TokenStreamingResponseDTO;
import br.com.selsafen.business.entities.token.enums.MediaQualityTypeEnum;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.dto.MediaTypeEnum;
import br.com.selsafen.harmonic.main.ChromecastManager;
import br.com.selsafen.harmonic.player.decryptor.DecryptorHelper;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.util.SystemUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

public class MediaResolver implements IRepositoryListener<ReturnModel> {
	
	private MediaDao mediaDao;
	private MediaResolverListener listener;
	private ExtendedMediaDTO media;
	private ConsumeOriginDTO consumeOrigin;
	
	public MediaResolver(MediaResolverListener listener) {
		this.listener = listener;
	}
	
	public void resolve(final ExtendedMediaDTO media, final ConsumeOriginDTO consumeOrigin) {
		Validator.notNull(media, "media");
		Validator.notNull(consumeOrigin, "consumeOrigin");
		this.media = media;
		this.consumeOrigin = consumeOrigin;
		// The local file is skipped whenever a Chromecast device is selected; in that case
		// wrapToken requests HIGH quality with the device set to "chromecast".
		if (!isChromecastBehaviour() && hasLocalFile(media)) {
			
			Media dbMedia;
			try {
				mediaDao = new MediaDao(DatabaseManager.getInstance());
				dbMedia = mediaDao.findByPrimaryKey(media.getUid());
				
				if (dbMedia != null && dbMedia.getPassPhrase() == null) {
					Log.e("MediaResolver", "############# Passphase null");
				}
				
				// Without a row or a passphrase the stored file cannot be decrypted, so it falls
				// back to streaming; the return keeps the local path from continuing.
				if (dbMedia == null || dbMedia.getPassPhrase() == null) {
					resolveExternalMedia();
					return;
				}
			} catch (Exception e) {
				resolveExternalMedia();
				return;
			}
			
			// No separator is added between the storage path and the uid, unlike the
			// cache-directory branch below, which inserts "/".
			String input = OfflinePeterGriffin.getInstance().getStoredMediasPath()+media.getUid();
			String output = null;
			String decyprotedFileUrl = null;
			// The output name is fixed, so every decryption writes to the same path.
			if(SystemUtil.isAndroidICS()) {
				output = AndroidAdapter.getContext().getCacheDir()+"/unchipred";	
			}else {
				output = OfflinePeterGriffin.getInstance().getStoredMediasPath()+"unchipred";
			}
			
			decyprotedFileUrl = DecryptorHelper.getInstance().decrypt(dbMedia.getPassPhrase(), input, output);
			// A null result from decrypt counts as failure; otherwise the media URL is replaced
			// with the decrypted file location before the success callback.
			if (decyprotedFileUrl != null) {
				this.media.setUrl(decyprotedFileUrl);
				listener.mediaResolverSucessCallback(this.media);
			} else {
				resolveExternalMedia();
			}
			
		} else {
			resolveExternalMedia();
		}
	}
	
	private void resolveExternalMedia() {
		// Streaming needs both an online user and an active connection; if either is missing, the
		// listener gets a failure immediately.
		if (UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
			try {
				TokenStreamingRequestDTO token = wrapToken();
				CommandCreatorParams<TokenStreamingCommand, IncomingParameters<TokenStreamingRequestDTO>> params = buildParams(token);
				CommandProxy<TokenStreamingCommand, IncomingParameters<TokenStreamingRequestDTO>> command = CommandFactory.createCommandProxy(params);
				// The outcome comes back through repositorySuccess or repositoryFail, because
				// buildParams registers this resolver as the command's IRepositoryListener.
				command.execute(AndroidAdapter.getContext());
			} catch (Exception e) {
				ErrorManager.logError(this.getClass().getSimpleName(), "resolveExternalMedia", e);
				listener.mediaResolverFailCallback();
			}
		} else {
			Log.e("MediaResolver", "############# Fail");
			listener.mediaResolverFailCallback();
		}
	}
	
	public CommandCreatorParams<TokenStreamingCommand, IncomingParameters<TokenStreamingRequestDTO>> buildParams(TokenStreamingRequestDTO token) {
		// fill command's params
		IncomingParameters<TokenStreamingRequestDTO> params = IncomingParametersWrapper.wrapIncomingParameters(token, 0, 0);
		// build parameter object to create/execute command
		CommandCreatorParams<TokenStreamingCommand, IncomingParameters<TokenStreamingRequestDTO>> paramsObject = 	new CommandCreatorParams.Builder<TokenStreamingCommand, IncomingParameters<TokenStreamingRequestDTO>>()
																					        					.commandClass(TokenStreamingCommand.class)
																					        					.commandConstructorParameters(this)
																					        					.commandConstructorParameterTypes(IRepositoryListener.class)
																					        					.commandExecutionIncomingParameters(params)
																					        					.build();
		
		
		return paramsObject;
	}
	
	/**
	 * Quality choice: a selected cast device wins (HIGH, device "chromecast"); otherwise VIDEO
	 * media always gets LOW, and other media gets HIGH on WIFI and LOW elsewhere. For example, an
	 * audio track on mobile data yields "mobile" and LOW.
	 */
	private TokenStreamingRequestDTO wrapToken() {
		TokenStreamingRequestDTO token = new TokenStreamingRequestDTO();
		token.setMediaId(this.media.getUid());
		token.setDevice("mobile");
		token.setConsumeOriginData(this.consumeOrigin);
		
		if (ChromecastManager.getInstance().getSelectedDevice() != null) {
			token.setMediaQuality(MediaQualityTypeEnum.HIGH);
			token.setDevice("chromecast");
		} else if (MediaTypeEnum.VIDEO.equals(this.media.getMediaType())) {
			token.setMediaQuality(MediaQualityTypeEnum.LOW);
		} else {
			if (ConnectivityEnum.WIFI.equals(ConnectivityUtil.getConnectivityType(AndroidAdapter.getContext()))) {
				token.setMediaQuality(MediaQualityTypeEnum.HIGH);
			} else {
				token.setMediaQuality(MediaQualityTypeEnum.LOW);
			}
		}
		token.setRadio(Boolean.FALSE);
		
		return token;
	}
	
	private boolean isChromecastBehaviour() {
		return ChromecastManager.getInstance().getSelectedDevice() != null;
	}
	
	private boolean hasLocalFile(final ExtendedMediaDTO media) {
		return OfflinePeterGriffin.getInstance().isMediaStored(media.getUid());
	}

	@Override
	public void repositorySuccess(ReturnModel returnModel) {
		TokenStreamingResponseDTO response = (TokenStreamingResponseDTO) returnModel.getPayload();
		if (response.getUrl() != null && response.getUrl().trim().length() > 0) {
			media.setUrl(response.getUrl());
			listener.mediaResolverSucessCallback(media);
		} else {
			listener.mediaResolverFailCallback();
		}
	}
	
	@Override
	public void repositoryFail(ReturnModel returnModel) {
		listener.mediaResolverFailCallback();
	}
}
