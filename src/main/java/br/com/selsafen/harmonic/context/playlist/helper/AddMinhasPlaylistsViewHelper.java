/*
 * Wires the add-to-playlist screen's list and create button to their listeners, and issues the
 * commands that add an item to a playlist. The constructor rejects a null fragment, then looks up
 * the views and only afterwards attaches listeners, since setListeners uses the views found first.
 * Both click listeners keep this helper and read its package-private fragment field, and the item
 * listener calls back into the five command methods. Each command method builds its parameters the
 * same way, creates a proxy through CommandFactory and executes it with the application context,
 * letting any exception reach the caller.
 */
package br.com.selsafen.harmonic.context.playlist.helper;

import android.widget.Button;
import android.widget.ListView;

import br.com.selsafen.business.entities.album.command.AlbumAddPlaylistCommand;
import br.com.selsafen.business.entities.album.command.AlbumCollectionAddPlaylistCommand;
import br.com.selsafen.business.entities.editorialplaylist.command.EditorialPlaylistAddPlaylistCommand;
import br.com.selsafen.business.entities.media.command.MediaAddPlaylistCommand;
import br.com.selsafen.business.entities.playlist.command.PlaylistAddPlaylistCommand;
import br.com.selsafen.business.entities.playlist.dto.ContainerAlbumListVO;
import br.com.selsafen.business.entities.playlist.dto.ContainerEditorialPlaylistListVO;
import br.com.selsafen.business.entities.playlist.dto.ContainerMediaListVO;
import br.com.selsafen.business.entities.playlist.dto.ContainerPlaylistListVO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.playlist.adapter.AddMinhasPlaylistsAdapter;
import br.com.selsafen.harmonic.context.playlist.fragment.AddMinhasPlaylistsFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

public class AddMinhasPlaylistsViewHelper implements IViewHelper {

	/**
	 * Package-private so the click listeners in this package can reach the fragment, its model and
	 * its activity.
	 */
	AddMinhasPlaylistsFragment fragment;

	/** Components */
	private ListView listView;
	private AddMinhasPlaylistsAdapter adapter;
	private Button btCriarPlaylist;

	public AddMinhasPlaylistsViewHelper(AddMinhasPlaylistsFragment fragment) {
		Validator.notNull(fragment, "fragment");

		this.fragment = fragment;
		findViewsById();
		setListeners();
	}

	@Override
	public void findViewsById() {
		// Both views come from the fragment's root layout, which must already exist; if an id is
		// not found the field is null and setListeners then fails with a NullPointerException.
		listView = (ListView) fragment.getRootLayout().findViewById(R.id.lv_minha_playlist_list);
		btCriarPlaylist = (Button) fragment.getRootLayout().findViewById(R.id.bt_criar_nova_playlist);
	}

	@Override
	public void setListeners() {
		/**
		 * Playlist Item click.
		 */
		listView.setOnItemClickListener(new AddMinhasPlaylistsItemClickListener(this));

		/**
		 * Create Playlist click.
		 */
		btCriarPlaylist.setOnClickListener(new AddMinhasPlaylistsCreateClickListener(this));

	}

	/**
	 * Command para adicionar um Album a playlist.
	 * 
	 * @param containerAlbumList
	 * @throws Exception
	 */
	final void albumCollectionAddPlaylistCommand(ContainerAlbumListVO containerAlbumList) throws Exception {

		// The fragment is the single constructor argument, declared with parameter type
		// IRepositoryListener, and the container VO is the input handed to the command when it
		// executes.
		CommandCreatorParams<AlbumCollectionAddPlaylistCommand, ContainerAlbumListVO> params = new CommandCreatorParams.Builder<AlbumCollectionAddPlaylistCommand, ContainerAlbumListVO>()
				.commandClass(AlbumCollectionAddPlaylistCommand.class).commandConstructorParameters(fragment)
				.commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(containerAlbumList).build();
		CommandProxy<AlbumCollectionAddPlaylistCommand, ContainerAlbumListVO> command = CommandFactory.createCommandProxy(params);

		// Exceptions from creating or executing the command propagate, and handleItemClick catches
		// them to dismiss its progress dialog and show the error.
		command.execute(AndroidAdapter.getContext());
	}

	/**
	 * Command para adicionar um Album a playlist.
	 * 
	 * @param containerAlbumList
	 * @throws Exception
	 */
	final void albumAddPlaylistCommand(ContainerAlbumListVO containerAlbumList) throws Exception {

		// Built like the collection variant but with AlbumAddPlaylistCommand; handleItemClick
		// chooses between the two by the event DTO's getIsCollection flag.
		CommandCreatorParams<AlbumAddPlaylistCommand, ContainerAlbumListVO> params = new CommandCreatorParams.Builder<AlbumAddPlaylistCommand, ContainerAlbumListVO>()
				.commandClass(AlbumAddPlaylistCommand.class).commandConstructorParameters(fragment)
				.commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(containerAlbumList).build();
		CommandProxy<AlbumAddPlaylistCommand, ContainerAlbumListVO> command = CommandFactory.createCommandProxy(params);

		command.execute(AndroidAdapter.getContext());
	}

	/**
	 * Command para adicionar uma Media a playlist.
	 * 
	 * @param containerMediaList
	 * @throws Exception
	 */
	final void mediaAddPlaylistCommand(ContainerMediaListVO containerMediaList) throws Exception {

		// Built like the album commands; reached only when the model holds a media item and no
		// album.
		CommandCreatorParams<MediaAddPlaylistCommand, ContainerMediaListVO> params = new CommandCreatorParams.Builder<MediaAddPlaylistCommand, ContainerMediaListVO>()
				.commandClass(MediaAddPlaylistCommand.class).commandConstructorParameters(fragment)
				.commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(containerMediaList).build();
		CommandProxy<MediaAddPlaylistCommand, ContainerMediaListVO> command = CommandFactory.createCommandProxy(params);

		command.execute(AndroidAdapter.getContext());
	}

	/**
	 * Command para adicionar um Editorial Playlist a outra playlist.
	 * 
	 * @param containerEditorialList
	 * @throws Exception
	 */
	final void editorialPlaylistAddPlaylistCommand(ContainerEditorialPlaylistListVO containerEditorialList) throws Exception {

		// Reached only when the model has no album and no media item but does have an editorial
		// playlist.
		CommandCreatorParams<EditorialPlaylistAddPlaylistCommand, ContainerEditorialPlaylistListVO> params = new CommandCreatorParams.Builder<EditorialPlaylistAddPlaylistCommand, ContainerEditorialPlaylistListVO>()
				.commandClass(EditorialPlaylistAddPlaylistCommand.class).commandConstructorParameters(fragment)
				.commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(containerEditorialList).build();
		CommandProxy<EditorialPlaylistAddPlaylistCommand, ContainerEditorialPlaylistListVO> command = CommandFactory.createCommandProxy(params);

		command.execute(AndroidAdapter.getContext());
	}

	/**
	 * Command para adicionar uma Playlist a outra playlist.
	 * 
	 * @param containerPlaylistList
	 * @throws Exception
	 */
	final void playlistAddPlaylistCommand(ContainerPlaylistListVO containerPlaylistList) throws Exception {

		// Last branch in handleItemClick, used only when album, media and editorial playlist are
		// all null in the model.
		CommandCreatorParams<PlaylistAddPlaylistCommand, ContainerPlaylistListVO> params = new CommandCreatorParams.Builder<PlaylistAddPlaylistCommand, ContainerPlaylistListVO>()
				.commandClass(PlaylistAddPlaylistCommand.class).commandConstructorParameters(fragment)
				.commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(containerPlaylistList).build();
		CommandProxy<PlaylistAddPlaylistCommand, ContainerPlaylistListVO> command = CommandFactory.createCommandProxy(params);

		command.execute(AndroidAdapter.getContext());
	}

	/**
	 * @return the listView
	 */
	public ListView getListView() {
		return listView;
	}

	/**
	 * @param listView
	 *            the listView to set
	 */
	public void setListView(ListView listView) {
		// Replacing the ListView here does not move the item-click listener, which setListeners
		// attached only to the view found at construction.
		this.listView = listView;
	}

	/**
	 * @return the adapter
	 */
	public AddMinhasPlaylistsAdapter getAdapter() {
		return adapter;
	}

	/**
	 * @param adapter
	 *            the adapter to set
	 */
	public void setAdapter(AddMinhasPlaylistsAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * @return the btCriarPlaylist
	 */
	public Button getBtCriarPlaylist() {
		return btCriarPlaylist;
	}

	/**
	 * @param btCriarPlaylist
	 *            the btCriarPlaylist to set
	 */
	public void setBtCriarPlaylist(Button btCriarPlaylist) {
		// As with setListView, the create-click listener stays on the button that was found at
		// construction.
		this.btCriarPlaylist = btCriarPlaylist;
	}
}
