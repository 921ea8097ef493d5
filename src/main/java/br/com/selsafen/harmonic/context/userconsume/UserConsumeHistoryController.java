/*
 * Records how long a media item was played. getCurrentMediaToken pulls a token from the media's
 * URL and stores it by media uid. resolveConsume later sends an update command with that token
 * when connectivity and the user-online check both pass. Otherwise it saves the consumption into a
 * local record keyed by device id. The uid-to-token map is the state shared between the two calls,
 * so the token must be captured before resolveConsume for online reporting. Both repository
 * callbacks are empty, so command results are not acted on here.
 */
package br.com.selsafen.harmonic.context.userconsume;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.userconsumehistory.command.UserConsumeUpdateCommand;
import br.com.selsafen.business.entities.userconsumehistory.dao.UserConsumeCreateDAO;
import br.com.selsafen.business.entities.userconsumehistory.dto.MediaConsumeHelperDTO;
import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeUpdateDTO;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeCreate;
import br.com.selsafen.business.entities.userconsumehistory.enums.ConsumeType;
import br.com.selsafen.business.entities.userconsumehistory.wrapper.UserConsumeCreateWrapper;
import br.com.selsafen.business.entities.userconsumehistory.wrapper.UserConsumeUpdateWrapper;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.DeviceUtil;
import br.com.selsafen.infra.util.Validator;

import java.util.HashMap;

public class UserConsumeHistoryController implements IRepositoryListener<ReturnModel> {

	/**
	 * Marker searched in the URL; everything after its first occurrence is taken as the token.
	 */
	private final String TOKEN_KEY 								="token=";
	private	String deviceId;
	private Context context;
	/**
	 * Media uid to token. Entries are added or overwritten and never removed here.
	 */
	private HashMap<String, String> mapMediaToken 	 			= new HashMap<String, String>();


	public UserConsumeHistoryController(Context context){
		Validator.notNull(context, "context");
		this.context = context;
	}

	public void getCurrentMediaToken(ExtendedMediaDTO currentPlaylistMediaDTO){
		Validator.notNull(currentPlaylistMediaDTO, "currentPlaylistMediaDTO");
		// Uses OR, so a token is stored if either check passes, while resolveConsume needs both to
		// report online.
		if(ConnectivityUtil.isConnected(context)||UserTools.isUserOnline(context)){
			String tokenHash = getTokenHashFromUrl(currentPlaylistMediaDTO.getUrl());
			mapMediaToken.put(currentPlaylistMediaDTO.getUid(), tokenHash);
		}
	}

	public void resolveConsume(ExtendedMediaDTO currentPlaylistMediaDTO){
		// A null media is ignored without error.
		if(currentPlaylistMediaDTO != null){
			if (ConnectivityUtil.isConnected(context)&&UserTools.isUserOnline(context)){
				resolveOnlineConsumeHistory(currentPlaylistMediaDTO);
			}else{
				resolveOfflineConsumeHistory(currentPlaylistMediaDTO);
			}
		}

	}

	private void resolveOnlineConsumeHistory(ExtendedMediaDTO currentPlaylistMediaDTO){
		String tokenHash = null;
		try{
			int totalConsume = getConsumedTime(currentPlaylistMediaDTO);
			boolean isClip = UserTools.userAccessClippedMedia(context, ExtendedMediaDTOParser.convertToMediaDTOMediaType(currentPlaylistMediaDTO.getExtendedMediaTypeEnum()));
			// Null when no token was captured for this uid.
			tokenHash = mapMediaToken.get(currentPlaylistMediaDTO.getUid());
			UserConsumeUpdateDTO lastUserConsumeUpdateDTO = UserConsumeUpdateWrapper.wrapUserConsumeUpdateDTO(tokenHash, totalConsume, isClip);
			CommandCreatorParams<UserConsumeUpdateCommand, UserConsumeUpdateDTO> params = UserConsumeHistorySender.buildConsumeUpdateParams(this, lastUserConsumeUpdateDTO);
			CommandProxy<UserConsumeUpdateCommand, UserConsumeUpdateDTO> command = CommandFactory.createCommandProxy(params);
			command.execute(AndroidAdapter.getContext());
		}catch(Exception e){
			if(tokenHash == null || tokenHash.isEmpty())
				resolveOfflineConsumeHistory(currentPlaylistMediaDTO);
			else
				ErrorManager.logError(getClass().getSimpleName(), getClass().getSimpleName() + " resolveOnlineConsumeHistory", e);
		}
	}

	private void resolveOfflineConsumeHistory(ExtendedMediaDTO currentPlaylistMediaDTO){
		try{
			// Device id is fetched once and cached for later offline saves.
			if(deviceId == null) this.deviceId = DeviceUtil.getDeviceID(context);
			int totalConsume = getConsumedTime(currentPlaylistMediaDTO);
			boolean isClip = UserTools.userAccessClippedMedia(context, ExtendedMediaDTOParser.convertToMediaDTOMediaType(currentPlaylistMediaDTO.getExtendedMediaTypeEnum()));
			MediaType mediaType =  ExtendedMediaDTOParser.convertToMediaDTOMediaType(currentPlaylistMediaDTO.getExtendedMediaTypeEnum());
			UserConsumeCreateDAO dao = new UserConsumeCreateDAO(DatabaseManager.getInstance());
			// Loads any existing record for this device; it and the new media entry go through
			// wrapUserConsumeCreate, and the result is saved.
			UserConsumeCreate entity = dao.findByPrimaryKey(deviceId);
			MediaConsumeHelperDTO mediaConsumeHelperDTO = new MediaConsumeHelperDTO(currentPlaylistMediaDTO.getUid(), totalConsume, isClip, mediaType);
			entity = UserConsumeCreateWrapper.wrapUserConsumeCreate(entity, deviceId, ConsumeType.OFFLINE,mediaConsumeHelperDTO);
			dao.save(entity);
		}catch(Exception e){
			ErrorManager.logError(getClass().getSimpleName(), getClass().getSimpleName() + " resolveOfflineConsumeHistory", e);
		}
	}
	
	private int getConsumedTime(ExtendedMediaDTO currentPlaylistMediaDTO){
		// Uses the player's current progress; when that is 0 it falls back to the media duration
		// divided by 1000, e.g. duration 215000 gives 215.
		int totalConsume = PlayerManager.getInstance().getCurrentProgress();
		if(totalConsume == 0) {
			totalConsume = currentPlaylistMediaDTO.getDuration()/1000;
		}
		return totalConsume;
	}

	private String getTokenHashFromUrl(String url){
		String tokenHash = null;
		// Null or empty URL yields a null token.
		if(url == null || url.isEmpty()) return tokenHash;
		if(url.contains(TOKEN_KEY)){
			// Takes the rest of the URL after the marker, so "a.mp3?token=abc&x=1" yields
			// "abc&x=1".
			tokenHash = url.substring(url.indexOf(TOKEN_KEY)+TOKEN_KEY.length(), url.length());
		}
		return tokenHash;
	}

	/**
	 * Success and failure callbacks both do nothing.
	 */
	@Override
	public void repositorySuccess(ReturnModel resultModel) {		
	}

	@Override
	public void repositoryFail(ReturnModel resultModel) {
	}

}
