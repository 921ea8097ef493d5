/*
 * Adds the item held by the fragment's model (album, media, editorial playlist or playlist) to the
 * playlist the user taps in the list. onItemClick builds a JoinPoint for the click, packs it and
 * the click arguments into an AddMinhasPlaylistsItemClickClosure, and passes the closure to the
 * item-click around advice of AspectOnClickConnectivity, which decides whether handleItemClick
 * runs. handleItemClick records an analytics action, shows a progress dialog and issues one add
 * command through the helper. An exception while building or running that command dismisses the
 * dialog and is reported through the fragment's error manager.
 */
package br.com.selsafen.harmonic.context.playlist.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistListDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.playlist.dto.ContainerAlbumListVO;
import br.com.selsafen.business.entities.playlist.dto.ContainerEditorialPlaylistListVO;
import br.com.selsafen.business.entities.playlist.dto.ContainerMediaListVO;
import br.com.selsafen.business.entities.playlist.dto.ContainerPlaylistListVO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item click listener whose execution is routed through the connectivity aspect.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
class AddMinhasPlaylistsItemClickListener implements AdapterView.OnItemClickListener {
    
	final AddMinhasPlaylistsViewHelper helper;
	AddMinhasPlaylistsItemClickListener(AddMinhasPlaylistsViewHelper helper) {
		this.helper = helper;
	}
	// Created once in the static initializer and shared by every JoinPoint built in onItemClick.
	private static JoinPoint.StaticPart itemClickStaticPart = null;
	static {
		initStaticParts();
	}
	private static void initStaticParts() {
		Factory factory = new Factory("AddMinhasPlaylistsViewHelper.java", AddMinhasPlaylistsItemClickListener.class);
		itemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "br.com.selsafen.harmonic.context.playlist.helper.AddMinhasPlaylistsViewHelper$1", 
				"android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 75);
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		try {
			// Position and id are boxed because JoinPoint arguments and closure state are Object
			// arrays; the closure unboxes them again before calling handleItemClick.
			JoinPoint point = Factory.makeJP(itemClickStaticPart, this, this, new Object[] { adapter, view, Conversions.intObject(position), Conversions.longObject(id) } );
			AspectOnClickConnectivity.aspectOf().onItemClickAround(new AddMinhasPlaylistsItemClickClosure(new Object[]{ 
					this, adapter, view, Conversions.intObject(position), Conversions.longObject(id), point }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// onItemClick cannot declare checked exceptions, so any Throwable from the advice is
			// rethrown unchanged rather than wrapped.
			throw sneakyThrow(thrown);
		}
	}
	static final void handleItemClick(
		AddMinhasPlaylistsItemClickListener listener, 
		AdapterView adapter, 
		View view, 
		int position, 
		long id, 
		JoinPoint point
	) {
		/**
		 * Tracker data.
		 */
		GoogleAnalyticsTracker.trackAnalyticsAction(listener.helper.fragment.getClass().getSimpleName(), "Playlists", "addToPlaylist", null);
		
		/**
		 * Abre dialog de loading.
		 */
		ProgressDialogManager.getInstance().showDialog(listener.helper.fragment.getActivity(), listener.helper.fragment.getString(R.string.playlist_add_message));
		
		// The row at the tapped position is the target playlist that every branch below sends
		// along with the model's item.
		PlaylistDTO playlistDTO = (PlaylistDTO) adapter.getItemAtPosition(position);
		
		try {

			// Only the first non-null model item is sent, checked in the order album, media,
			// editorial playlist, playlist: with both an album and a media item set, only the
			// album is added. If all four are null, no command is issued.
			if (listener.helper.fragment.getModel().getAlbumDTO() != null) {

				// Each branch wraps the single model item in a one-element list because the
				// container VOs pair a playlist with a list of items.
				AlbumListDTO listAlbum = new AlbumListDTO();
				listAlbum.add(listener.helper.fragment.getModel().getAlbumDTO());

				/**
				 * Cria o VO para enviar o id do Playlist e a lista de
				 * locators
				 */
				ContainerAlbumListVO containerAlbumList = new ContainerAlbumListVO(playlistDTO, listAlbum);

				/**
				 * Caso seja uma playlist computada a operacao deve ser
				 * diferente
				 */
				if (listener.helper.fragment.getModel().getAddPlaylistEventDTO().getIsCollection()) {

					// Runs when the event DTO's getIsCollection is true. That check reads the DTO
					// without a guard, so a null DTO throws into the catch below, which dismisses
					// the dialog and shows the error.
					listener.helper.albumCollectionAddPlaylistCommand(containerAlbumList);

				} else {

					listener.helper.albumAddPlaylistCommand(containerAlbumList);
				}

			} else if (listener.helper.fragment.getModel().getMediaDTO() != null) {

				MediaListDTO listMedia = new MediaListDTO();
				listMedia.add(listener.helper.fragment.getModel().getMediaDTO());

				/**
				 * Cria o VO para enviar o id do Playlist e a lista de
				 * locators
				 */
				ContainerMediaListVO containerMediaList = new ContainerMediaListVO(playlistDTO, listMedia);

				listener.helper.mediaAddPlaylistCommand(containerMediaList);

			} else if (listener.helper.fragment.getModel().getEditorialPlaylistDTO() != null) {

				EditorialPlaylistListDTO listEditorial = new EditorialPlaylistListDTO();
				listEditorial.add(listener.helper.fragment.getModel().getEditorialPlaylistDTO());

				/**
				 * Cria o VO para enviar o id do Playlist e a lista de
				 * locators
				 */
				ContainerEditorialPlaylistListVO containerEditorialList = new ContainerEditorialPlaylistListVO(
						playlistDTO,
						listEditorial
				);

				listener.helper.editorialPlaylistAddPlaylistCommand(containerEditorialList);

			} else if (listener.helper.fragment.getModel().getPlaylistDTO() != null) {

				PlaylistListDTO listPlaylist = new PlaylistListDTO();
				listPlaylist.add(listener.helper.fragment.getModel().getPlaylistDTO());

				/**
				 * Cria o VO para enviar o id do Playlist e a lista de
				 * locators
				 */
				ContainerPlaylistListVO containerPlaylistList = new ContainerPlaylistListVO(playlistDTO, listPlaylist);

				listener.helper.playlistAddPlaylistCommand(containerPlaylistList);
			}

		} catch (Exception e) {
			// Dismissed first so the progress dialog shown above does not stay on screen over the
			// error.
			ProgressDialogManager.getInstance().dismiss();
			// The error message needs a live activity, so it is skipped when the activity is no
			// longer running; the dialog is dismissed either way.
			if (ActivityUtil.isActivityRunning(listener.helper.fragment.getActivity())) {
                listener.helper.fragment.getErrorManager().showDefaultErrorMessage(listener.helper.fragment.getActivity(), e);
            }
		}
	}

	/** Rethrows any throwable without declaring it. */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
