/*
 * Shows a list of media in the offline download screen and turns a tap on a row's download area
 * into a download action. getView fills a recycled row from the media item, and sets the row's
 * buttons and listeners from whether the user is online and connected. It then picks the row's
 * status icon from the state OfflinePeterGriffin reports for that item. resolveDownloadClick
 * checks the subscription first, then unqueues or starts the download based on that state. Before
 * starting over mobile data, it asks the user or uses their saved answer.
 */
package br.com.selsafen.harmonic.context.offline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.selsafen.business.base.network.ConnectivityEnum;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.user.validation.NotSubscribedValidation;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.FavoriteMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayAfterMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayRadioButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlaylistAddMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.ShareMediaButtonListener;
import br.com.selsafen.harmonic.common.dialog.DownloadMediaOver3GAlertDialog;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.offline.clicklistener.DownloadMediaOver3GAddMediaNegativeAnswer;
import br.com.selsafen.harmonic.context.offline.clicklistener.DownloadMediaOver3GAddMediaPositiveAnswer;
import br.com.selsafen.harmonic.context.offline.clicklistener.SyncMediaOfflineButtonListener;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.download.enums.MediaDownloadStatusEnum;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

/**
 * Each item is a MediaDTO from the MediaListDTO given at construction. The owning fragment
 * provides the layout inflater, the fragment managers and the host for every button listener.
 */
public class OfflineManageDownloadAdapter extends ArrayAdapter<MediaDTO> 
{
    /**
     * Kept here because getView inflates rows itself with this layout instead of leaving it to
     * ArrayAdapter.
     */
    private int resourceID;
    private OfflineManageDownloadFragment offlineManageDownloadFragment;
    
    public OfflineManageDownloadAdapter(Context context, int resourceID, MediaListDTO mediaList, OfflineManageDownloadFragment offlineManageDownloadFragment) 
    {
        super(context, resourceID, mediaList);
        this.offlineManageDownloadFragment = offlineManageDownloadFragment;
        this.resourceID = resourceID;
    }
 
    /**
     * Rows are recycled, so every view and listener set here is set again on each call. This stops
     * a reused row from keeping the text, alpha, listener or status icon of the item it showed
     * before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
    	final MediaDTO mediaDTO = super.getItem(position);
    	// The sync button listener is given this adapter through this alias.
    	final OfflineManageDownloadAdapter offlineManageAdapter = this;
    	
        if (convertView == null) 
        {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the list, which the ListView does itself.
            convertView = offlineManageDownloadFragment.getActivity().getLayoutInflater().inflate(resourceID, parent, false);
            
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textViewMusic = (TextView) convertView.findViewById(R.id.offline_music_name);
            viewHolder.textViewArtist = (TextView) convertView.findViewById(R.id.offline_artitst_name);
            viewHolder.textViewAlbum = (TextView) convertView.findViewById(R.id.offline_album_name);
            viewHolder.imageViewMusicStatus = (ImageView) convertView.findViewById(R.id.offline_music_status);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.offline_download_progress_bar);
            
            //Play music button components
            viewHolder.favorite = (ImageButton)convertView.findViewById(R.id.bt_favorite);
            viewHolder.playList = (ImageButton)convertView.findViewById(R.id.bt_add_playlist);
			
            //Play music buttons
            viewHolder.syncOffline = (ImageButton)convertView.findViewById(R.id.bt_sync);
            viewHolder.playAfter = (ImageButton)convertView.findViewById(R.id.bt_play_after);
            viewHolder.radio = (ImageButton)convertView.findViewById(R.id.bt_radio);
            viewHolder.share = (ImageButton)convertView.findViewById(R.id.bt_share);
            viewHolder.spinnerSyncOffline = (ProgressBar)convertView.findViewById(R.id.pb_sync);
            viewHolder.spinnerFavorite = (ProgressBar)convertView.findViewById(R.id.pb_favorite);
            viewHolder.downloadArea = (RelativeLayout) convertView.findViewById(R.id.ll_offline_music_status);
            
            // The holder stored as the tag lets a recycled row skip the findViewById lookups on
            // later calls.
            convertView.setTag(viewHolder);
        }
        
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        
        // A new listener is built on every bind with the current position and item, so a reused
        // row does not act on the item it showed before.
        viewHolder.downloadArea.setOnClickListener(new OfflineManageDownloadAreaClickListener(this, position, mediaDTO));
        
        //Texts
        viewHolder.textViewMusic.setText(mediaDTO.getName());
        //TODO CORRIGIR A FORMA COMO O ARTISTA EH TRATADO, PQ SE PRA VOCE NAO PERMITE MAIS DE UM ARTISTA, ENTAO NAO DEVERIA SE UM ARRAY QUALQUER.
        viewHolder.textViewArtist.setText(mediaDTO.getArtists().get(0).getName());
        viewHolder.textViewAlbum.setText(mediaDTO.getAlbum().getName());
        
        //Buttons
        viewHolder.favorite.setSelected(mediaDTO.isFavorited());
        viewHolder.syncOffline.setSelected(mediaDTO.isOffline());
        
        // Online buttons need both a logged-in online user and a live network connection. If
        // either check fails, the row goes to the reduced mode below.
        if(UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext()))
        {
        	//Buttons
            viewHolder.playList.setAlpha((float)1);
            viewHolder.syncOffline.setAlpha((float)1);
            viewHolder.playAfter.setAlpha((float)1);
            viewHolder.radio.setAlpha((float)1);
            viewHolder.share.setAlpha((float)1);
            viewHolder.favorite.setAlpha((float)1);
            
            // The play-after listener takes a list, so the single item is wrapped in a one-element
            // MediaListDTO.
            MediaListDTO mediaList = new MediaListDTO();
			mediaList.add(mediaDTO);
            
		    viewHolder.favorite.setOnClickListener(new FavoriteMediaButtonListener(offlineManageDownloadFragment, mediaDTO, viewHolder.favorite, viewHolder.syncOffline, viewHolder.spinnerFavorite));
            viewHolder.playList.setOnClickListener(new PlaylistAddMediaButtonListener(offlineManageDownloadFragment, mediaDTO));
            viewHolder.syncOffline.setOnClickListener(new SyncMediaOfflineButtonListener(offlineManageDownloadFragment, mediaDTO, offlineManageAdapter, viewHolder.syncOffline, viewHolder.spinnerSyncOffline));
            viewHolder.playAfter.setOnClickListener(new PlayAfterMediaButtonListener(offlineManageDownloadFragment, mediaList, ConsumeOriginType.SYNC));
            viewHolder.radio.setOnClickListener(new PlayRadioButtonListener(offlineManageDownloadFragment, RadioTypeEnum.MEDIA, mediaDTO.getUid(), mediaDTO.getName()));
            viewHolder.share.setOnClickListener(new ShareMediaButtonListener(offlineManageDownloadFragment, mediaDTO));
        }
        else
        {
        	//Buttons
        	viewHolder.playList.setAlpha((float)0.5);
        	viewHolder.syncOffline.setAlpha((float)0.5);
        	viewHolder.playAfter.setAlpha((float) 1);
        	viewHolder.radio.setAlpha((float)0.5);
        	viewHolder.share.setAlpha((float)0.5);
        	viewHolder.favorite.setAlpha((float)0.5);
        	
        	MediaListDTO mediaList = new MediaListDTO();
			mediaList.add(mediaDTO);
			
        	viewHolder.playAfter.setOnClickListener(new PlayAfterMediaButtonListener(offlineManageDownloadFragment, mediaList, ConsumeOriginType.SYNC));
        	// Listeners are cleared, not just dimmed, so a recycled row that was bound in online
        	// mode loses its online actions.
        	viewHolder.favorite.setOnClickListener(null);
        	viewHolder.playList.setOnClickListener(null);
        	viewHolder.syncOffline.setOnClickListener(null);
        	viewHolder.radio.setOnClickListener(null);
        	viewHolder.share.setOnClickListener(null);
        }
        
        // The state is read once per bind, so the icon shows the state at the time the row was
        // last drawn.
        final MediaDownloadStatusEnum mediaDownloadStatus = OfflinePeterGriffin.getInstance().getMediaDownloadStatus(mediaDTO);
        
        switch (mediaDownloadStatus) 
        {
			case NONE:
				viewHolder.imageViewMusicStatus.setImageResource(R.drawable.icon_offline_download);
				viewHolder.imageViewMusicStatus.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				break;
			case QUEUED:
				viewHolder.imageViewMusicStatus.setImageResource(R.drawable.icon_offline_fila);
				viewHolder.imageViewMusicStatus.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				break;
			// WORKING is the only state that shows the progress bar. The icon uses GONE here,
			// while other states hide the progress bar with INVISIBLE.
			case WORKING:
				viewHolder.imageViewMusicStatus.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				break;
			case DONE:
				viewHolder.imageViewMusicStatus.setImageResource(R.drawable.icon_offline_concluido);
				viewHolder.imageViewMusicStatus.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				break;
			case ERROR:
				viewHolder.imageViewMusicStatus.setImageResource(R.drawable.icon_offline_erro);
				viewHolder.imageViewMusicStatus.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				break;
			case NOT_ALLOWED:
				viewHolder.imageViewMusicStatus.setImageResource(R.drawable.icon_offline_indisponivel);
				viewHolder.imageViewMusicStatus.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				break;
			// PAUSED uses the same icon as QUEUED, so the two look the same in the list.
			case PAUSED:
				viewHolder.imageViewMusicStatus.setImageResource(R.drawable.icon_offline_fila);
				viewHolder.imageViewMusicStatus.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				break;
			// Any state without its own case hides both the icon and the progress bar.
			default:
				viewHolder.imageViewMusicStatus.setVisibility(View.INVISIBLE);
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
				break;
		}
        
        return convertView;
    }
    
    /**
     * Runs the download action for one row. A user who fails the subscription check only triggers
     * the OPEN_INTERVENTION event. For a subscriber, a QUEUED item is removed from the queue, and
     * a NONE or ERROR item starts a download. Every other state leads to no action.
     */
    final void resolveDownloadClick(int position, MediaDTO mediaDTO)
    {
    	final NotSubscribedValidation notSubscribedValidation = new NotSubscribedValidation();
   		
         if(!notSubscribedValidation.isCommandValid(AndroidAdapter.getContext()))
		 {
			 // The event carries no payload. The fragment's activity goes along with it so the
			 // event can be shown over the current screen.
			 VoidEventData voidEventData = new VoidEventData(EventsEnum.OPEN_INTERVENTION, null, this.offlineManageDownloadFragment.getActivity());
			 EventListenerDispatcher.getInstance().dispatch(voidEventData);
		 }
		 else
		 {
			 final MediaDownloadStatusEnum mediaDownloadStatus = OfflinePeterGriffin.getInstance().getMediaDownloadStatus(mediaDTO);
			 
			 // A tap on a queued item works as a toggle and takes it back out of the queue.
			 if(MediaDownloadStatusEnum.QUEUED.equals(mediaDownloadStatus))
			 {
				 OfflinePeterGriffin.getInstance().unqueueMedia(mediaDTO);
			 }
			 else
			 {
				 final MediaListDTO mediaDTOs = new MediaListDTO();
				 mediaDTOs.add(mediaDTO);
				 
				 // Only items that never downloaded or that failed can start a new download.
				 if(MediaDownloadStatusEnum.NONE.equals(mediaDownloadStatus) || MediaDownloadStatusEnum.ERROR.equals(mediaDownloadStatus))
				 {
					 final ConnectivityEnum connectivityEnum = ConnectivityUtil.getConnectivityType(AndroidAdapter.getContext());
					 
					 // Only mobile data needs the user's consent; any other connectivity type
					 // falls through to a direct download.
					 if(ConnectivityEnum.DATA.equals(connectivityEnum))
					 {
						 // Once the user has answered, he is not asked again.
						 if(!OfflinePeterGriffin.getInstance().isAskUserForDownloadOverMobileData())
						 {
							 // The saved answer decides. When mobile data downloads are allowed
							 // the item downloads now, otherwise an info dialog says the download
							 // will not start over mobile data.
							 if(OfflinePeterGriffin.getInstance().isDownloadOverMobileData())
							 {
								 OfflinePeterGriffin.getInstance().download(mediaDTOs);
							 }
							 else
							 {
								 FeedbackMessageDialogTools.showFeedbackMessage(this.offlineManageDownloadFragment.getActivity().getSupportFragmentManager(), AndroidAdapter.getContext().getString(R.string.offline_download_media_3g_not_start) , null, DialogTypeEnum.INFO);
								 
							 }
						 }
						 else
						 {
							 // While no answer is saved, the alert asks the user. The positive
							 // answer gets the one-item list to download, and the negative answer
							 // gets the fragment.
							 DownloadMediaOver3GAlertDialog downloadMediaOver3GAlert = new DownloadMediaOver3GAlertDialog(R.string.offline_download_media_over_3g_alert_one, new DownloadMediaOver3GAddMediaPositiveAnswer(null, mediaDTOs), new DownloadMediaOver3GAddMediaNegativeAnswer(this.offlineManageDownloadFragment));
							 // The tag string only names the dialog inside the fragment manager.
							 downloadMediaOver3GAlert.show(this.offlineManageDownloadFragment.getFragmentManager(), "DELETE_MEDIA_OVER_3G_ALERT_DIALOG");
						 }
					 }
					 else
					 {
						 OfflinePeterGriffin.getInstance().download(mediaDTOs);
					 }
				 }
			 }
		 }
    }
    
   /**
    * Caches each row's child views after the first lookup. It is filled once when a row is
    * inflated and read back from the row's tag on every later bind.
    */
   private class ViewHolder 
    {
    	/**
    	 * This area gets the per-row click listener that leads to the download action.
    	 */
    	RelativeLayout downloadArea;
        TextView textViewMusic;
        TextView textViewArtist;
        TextView textViewAlbum;
        ProgressBar progressBar;
        ImageView imageViewMusicStatus;
        
        //button
        ImageButton playAfter;
        ImageButton share;
        ImageButton playList;
        ImageButton syncOffline;
        ImageButton radio;
        ImageButton favorite;
        
        //spinner
        ProgressBar spinnerSyncOffline;
		ProgressBar spinnerFavorite;
    }
}
