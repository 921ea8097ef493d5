package br.com.selsafen.harmonic.main;

import android.os.Bundle;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.playlist.behaviour.PlaylistDefaultBehaviour;
import br.com.selsafen.harmonic.playlist.callback.IPlaylistCallback;
import br.com.selsafen.harmonic.playlist.callback.PlaylistCallbackEnum;
import br.com.selsafen.harmonic.playlist.error.DefaultPlaylistErrorBehaviour;
import br.com.selsafen.harmonic.playlist.error.IPlaylistErrorBehaviour;
import br.com.selsafen.harmonic.playlist.error.PlaylistErrorBehaviourResponse;
import br.com.selsafen.harmonic.playlist.model.PlaylistModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * This class will manage and store the playlist for the player of 
 * GVT-Harmonic. This list is available only for this current session.
 */
public class PlaylistManager implements Observer{
	
	/*
	 * This class use the Strategy pattern to differ all possible behaviors of Playlist
	 * (AbstractPlaylistBehaviour behaviour).
	 * Also use use a Observer to bind the Playlist with the model (PlaylistModel model).
	 */
	
	private static PlaylistManager instance; 
	private AbstractPlaylistBehaviour behaviour;
	private PlaylistModel model;
	private IExtraInfoGetter extraInfoGetter;
	
	private PlaylistManager(){}
	
	/**
	 * Return the instance of the Playlistmanager. Pattern Singleton
	 * @return Instance of the manager
	 */
	public static PlaylistManager getInstance(){
		// Order matters: the model is created first, then the behaviour linked to it, then the
		// empty list. This manager registers as a player observer only once.
		if(instance == null){
			instance = new PlaylistManager();
			instance.model = new PlaylistModel();
			instance.behaviour = new PlaylistDefaultBehaviour();
			instance.behaviour.setModel(instance.model);
			instance.behaviour.setPlaylistErrorBehaviour(new DefaultPlaylistErrorBehaviour());
			instance.model.warnPlaylistBehaviourChanged();
			instance.createMediaList();
			
			PlayerManager.getInstance().registerPlayerObserver(instance);
		}
		
		return instance;
	}
	
	/**
	 * This method set the interface that will be responsable to return more details of each MediaObject
	 * @param extraInfoGetter
	 */
	public void setExtraInfoGetter(IExtraInfoGetter extraInfoGetter){
		this.extraInfoGetter = extraInfoGetter;
	}
	
	/**
	 * Return the IExtraInfoGetter set early.
	 * @return
	 */
	public IExtraInfoGetter getExtraInfoGetter(){
		return this.extraInfoGetter;
	}
	
	/**
	 * Used to register any observer binded with the PlaylistModel
	 * @param observer
	 */
	public void registerObserver(Observer observer){
		model.addObserver(observer);
	}
	
	/**
	 * Used to unregister any observer binded with the PlaylistModel
	 * @param observer
	 */
	public void unregisterObserver(Observer observer){
		model.deleteObserver(observer);
	}
	
	/**
	 * Set any implementation of AbstractPlaylistBehaviour
	 * @see AbstractPlaylistBehaviour
	 * @param playlistBehaviour any implementation of AbstractPlaylistBehaviour 
	 */
	public void setPlayerBehaviour(AbstractPlaylistBehaviour playlistBehaviour){
		behaviour = playlistBehaviour;
		behaviour.setModel(model);
		model.warnPlaylistBehaviourChanged();
		
		// Changing behaviour also clears the "video_min_user_choice" player extra.
		PlayerManager.getInstance().addExtra("video_min_user_choice", null);
	}

	public void clearPlaylist(){
		
		behaviour.clearPlaylist();
		
		// Playback is stopped before the list is emptied, so nothing keeps playing an item that
		// has been removed.
		PlayerManager.getInstance().stop();
		
		if(model.getMediaList() != null){
			model.getMediaList().clear();
			model.notifyMediaListHasChanged();
		}
		
	}
	
	/**
	 * Return the playlist
	 * @return playlist
	 */
	public List<? extends MediaDTO> getCurrentPlaylist(){
		// Returns a copy, so callers cannot change the playlist through it.
		return new ArrayList<MediaDTO>(model.getMediaList());
	}
	
	/**
	 * Return the current media position in the playlist
	 * @return The current position
	 */
	public int getCurrentPosition(){
		return model.getCurrentPosition();
	}
	
	/**
	 * Return the IPlaylistErrorBehaviour that will be used to take any operation in the playlist.
	 * @return an implementation of the IPlaylistErrorBehaviour 
	 */
	public IPlaylistErrorBehaviour getPlaylistErrorBehaviour(){
		return behaviour.errorBehaviour;
	}
	
	/**
	 * This method will update the stored position, and play the item at that position in playlist
	 * @param position Position that will be stored and played
	 */
	public void goToPosition(final int position){

		MediaDTO toPos = null;
		
		try{
			// An out-of-range position leaves toPos null, and the error behaviour decides what to
			// do.
			toPos = model.getMediaList().get(position);
		}catch(Exception e){}
		
		final PlaylistErrorBehaviourResponse response = behaviour.errorBehaviour.canGoToPosition(toPos);
		
		if(response.canExecute()){
			// The switch runs on a new thread, so goToPosition returns before the item changes.
			// Refusals are reported synchronously to every callback instead.
			Thread t = new Thread(){
    			
				public void run() {
					
					behaviour.goToPosition(position);
					
				};
				
			};
			
			t.start();
			
		}else{
			
			for(IPlaylistCallback call : model.getCallbackList()){
				call.playerStatusChanged(PlaylistCallbackEnum.ERROR, response.getMapReason());
			}
			
		}
		
	}
	
	/**
	 * Add any implementation of the MediaDTO to the end of the playlist 
	 * @param media implementation of MediaDTO
	 */
	public <T extends MediaDTO> void addMedia(T media){
		((List) model.getMediaList()).add(media);
		model.notifyMediaListHasChanged();
	}
	
	/**
	 * Add an list of any implementation of the MediaDTO to the end of the playlist list.
	 * If the playlist does not exist yet, creates a new empty list before adding the list passed as parameter.
	 * @param mediaList list of MediaDTO to be added
	 */
	public <T extends MediaDTO> void addMediaList(List<T> mediaList){
		
		if(model.getMediaList() == null){
			createMediaList();
		}
		
		((List) model.getMediaList()).addAll(mediaList);
		model.notifyMediaListHasChanged();
		
	}
	
	/**
	 * Creates a new empty list
	 */
	private <T extends MediaDTO> void createMediaList(){
		model.setMediaList(new ArrayList<MediaDTO>());
	}
	
	/**
	 * Remove any implementation of the MediaDTO from the list
	 * @param media
	 */
	public void removeMedia(MediaDTO media){
		
		if(media.equals(getCurrentMediaDTO())){
			PlayerManager.getInstance().stop();
		}
		
		// Removing an item at or before the current index shifts current left so it keeps the same
		// item. For example, with current at 3, removing index 1 makes current 2. Current never
		// drops below 0.
		if(findMediaPosition(media) >= 0 && findMediaPosition(media) <= getCurrentPosition() && getCurrentPosition() > 0){
			model.setCurrentPosition(getCurrentPosition() - 1);
		}
		
		// Removes only the first element equal to media.
		model.getMediaList().remove(media);
		model.notifyMediaListHasChanged();
		
	}
	
	/**
	 * Find an element in the playlist
	 * @param media Element to be found
	 * @return position of the element
	 */
	private int findMediaPosition(MediaDTO media){
		
		if(model.getMediaList().isEmpty()){
			return -1;
		}else{
			return model.getMediaList().indexOf(media);
		}

	}
	
	/**
	 * Return the current size of the playlist
	 * @return Size of the playlist
	 */
	public int size(){
		return model.getMediaList().size();
	}
	
	/**
	 * This method will update the stored position, and play the next item in playlist
	 */
	public void next(){
		
		// Ignored on an empty playlist or when the error behaviour refuses.
		if(size() > 0 && behaviour.errorBehaviour.canNext().canExecute()){
			behaviour.next();
		}
		
	}
	
	/**
	 * This method will update the stored position, and play the previous item in playlist
	 */
	public void previous(){
		
		if(size() > 0 && behaviour.errorBehaviour.canPrevious().canExecute()){
			behaviour.previous();
		}
		
	}
	
	/**
	 * This method will return the MediaDTO of the current Player
	 * @return MediaDTO of the current player (could be null)
	 */
	public MediaDTO getCurrentMediaDTO(){
		
		MediaDTO current = null;
		
		if(model.getMediaList() != null && !model.getMediaList().isEmpty()){
			
			try{
				// An out-of-range current position yields null instead of throwing.
				current = model.getMediaList().get(model.getCurrentPosition());
			}catch(Exception e){}
			
		}
		
		return current;
		
	}

	/**
	 * Method to get if is to Repeat the playlist
	 * @return if the playlist is on repeat mode
	 */
	public boolean isRepeat(){
		return behaviour.isRepeat();
	}
	
	/**
	 * Method to set if its to Repeat the playlist when completed
	 * @param isRepeat
	 */
	public void setRepeat(boolean isRepeat){
		behaviour.setRepeat(isRepeat);
	}
	
	/**
	 * Method to get if is to shuffle the playlist
	 * @return if the playlist is on shuffle mode
	 */
	public boolean isShuffle() {
		return behaviour.isShuffle();
	}

	/**
	 * Method to set if its to shuffle the playlist
	 * @param isShuffle
	 */
	public void setShuffle(boolean isShuffle) {
		behaviour.setShuffle(isShuffle);
	}

	/**
	 * Return the name of the current behaviour of the playlist
	 * @return The name of the current behaviour of the playlist
	 */
	public String getBehaviourName(){
		return behaviour.name();
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Only "playerStatusChanged" notices reach the behaviour.
		if("playerStatusChanged".equals(data)){
			behaviour.playerUpdate(data);
		}
	}
	
	public void registerCallback(IPlaylistCallback playlistCallback){
		
		// Registering the same callback twice has no effect.
		if(!model.getCallbackList().contains(playlistCallback)){
			model.getCallbackList().add(playlistCallback);
		}
		
	}
	
	public void unRegisterCallback(IPlaylistCallback playlistCallback){
		model.getCallbackList().remove(playlistCallback);
	}
	
	public Bundle getExtras(){
		// Returns a copy, so edits by the caller do not reach the behaviour.
		return behaviour.getExtras() == null ? null : new Bundle(behaviour.getExtras());
	}
	
	public void setExtras(Bundle extras){
		
		if(behaviour != null){
			behaviour.setExtras(extras);
		}
		
	}
	
}
