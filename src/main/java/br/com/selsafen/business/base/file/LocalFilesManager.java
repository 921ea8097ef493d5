package br.com.selsafen.business.base.file;

import android.content.Context;
import android.util.Log;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton over the local media model. It is also the helper's callback, so every notification
 * passes through here, and load completion also sets DONE.
 */
public class LocalFilesManager implements ILocalFileManagerCallback {

	private static LocalFilesManager instance;
	private LocalFilesManagerModel model;
	private ILocalFileManagerCallback localFileCallback;
	private String exclusiveClassAccessName;

	private LocalFilesManager() {
	}

	/**
	 * Throws instead of creating an instance, because only init has the Context and callbacks
	 * needed.
	 */
	public static LocalFilesManager getInstancia() {
		if (instance == null) {
			throw new RuntimeException("O metodo init chamado antes deve ser.");
		}
		return instance;
	}

	/**
	 * Inicia e carrega as musicas locais.
	 * O carregamento sera feito em uma thread somente para o carregamento de musicas
	 * locais.
	 * 
	 * @param context
	 * @param exclusiveClassAccess = Classe que ira utilizar o LocalFilesManager em todos os metodos que possuirem
	 * IPeterGriffinUser como parametro.
	 * Se alguma outra classe tentar chamar algum metodo, sera lancado um RuntimeException.
	 * 
	 */

	public static void init(final Context context, IPeterGriffinUser exclusiveClassAccess,
			final ILocalFileManagerCallback localFileCallback) {

		// Later calls are ignored with all their arguments, so the first caller's exclusive class
		// and callback stay in force.
		if (instance == null) {
			Validator.notNull(exclusiveClassAccess, "exclusiveClassAccess");
			Validator.notNull(localFileCallback, "localFileCallback");
			instance = new LocalFilesManager();
			instance.model = new LocalFilesManagerModel();
			instance.localFileCallback = localFileCallback;
			// Access is keyed on the canonical class name, so any instance of that class passes
			// the check.
			instance.exclusiveClassAccessName = exclusiveClassAccess.getClass()
					.getCanonicalName();
            
			// Loading runs off the calling thread. The getters may return partial lists until the
			// status is DONE.
			new Thread(new Runnable() {

				@Override
				public void run() {
					instance.model.setLoadFilesStatusEnum(LoadFilesStatusEnum.LOADING);
					new LocalFilesManagerHelper(instance).loadAllOfflineData(context,
									instance.model);
					// This runs after loadAllOfflineData has already called loadFinishedCallback,
					// so listeners see DONE before stale ids are purged.
					instance.consist(context);
				}

			}).start();
		}

	}

	private void checkExclusiveClassAccess(IPeterGriffinUser exclusiveClassAccess) {
		Validator.notNull(exclusiveClassAccess, "exclusiveClassAccess");
		if (exclusiveClassAccess.getClass().getCanonicalName()
				.equals(exclusiveClassAccessName) == false) {
			throw new RuntimeException("Somente a classe " + exclusiveClassAccessName
					+ " pode acessar este metodo.");
		}
	}

	/**
	 * Adiciona uma musica baixada ao LocalFilesManager
	 * 
	 * @param exclusiveClassAccess
	 * @param mediaDTO
	 */

	public void add(IPeterGriffinUser exclusiveClassAccess, MediaDTO mediaDTO) {
		checkExclusiveClassAccess(exclusiveClassAccess);
		new LocalFilesManagerHelper(instance).addMedia(model, mediaDTO);
		// Sent even when fillMediaInfo drops the id again because the media has no database row or
		// no pass phrase.
		localFileCallback.itemChangedCallback(LocalFilesChangedEnum.MEDIA_LIST_CHANGED);
	}

	/**
	 * Remove uma musica que foi deletada, seja ela uma musica baixada para offline
	 * mode, ou uma musica do streaming.
	 * 
	 * @param exclusiveClassAccess
	 * @param context
	 * @param mediaID
	 */

	public void remove(IPeterGriffinUser exclusiveClassAccess, Context context, String mediaID) {
		checkExclusiveClassAccess(exclusiveClassAccess);
		new LocalFilesManagerHelper(instance).removeMedia(context, model, mediaID);
		// The file is deleted whether or not the id was in the model.
		FileTool.deleteFile(context, "/medias/" + mediaID);
	}

	/**
	 * Retorna uma lista com os ids de todas as musicas locais que existem no
	 * device. Esses ids sao utilizados pelo dao. Caso esteja vazia nao existem medias locais.
	 * 
	 * @return List<String> - ids das medias.
	 */

	public List<String> getLocalMediaIDList() {
		// Returns a new list, so callers cannot add or remove model entries. The elements are the
		// model's own objects.
		return new ArrayList<String>(model.getLocalMediaIDList());
	}

	/**
	 * Retorna a lista de todas as musicas locais. Caso esteja vazia
	 * nao existem medias locais.
	 * 
	 * @return List<Media> - musicas.
	 */

	public List<Media> getMediaList() {
		return new ArrayList<Media>(model.getMediaList());
	}

	/**
	 * Retorna a lista de todos os albums com medias locais. Caso esteja vazia
	 * nao existem medias locais.
	 * 
	 * @return List<Album> - albums.
	 */

	public List<Album> getAlbumList() {
		return new ArrayList<Album>(model.getAlbumList());
	}

	/**
	 * Retorna a lista de todos os artistas com medias locais. Caso esteja vazia
	 * nao existem medias locais.
	 * 
	 * @return List<Artist> - artistas.
	 */

	public List<Artist> getArtistList() {
		return new ArrayList<Artist>(model.getArtistList());
	}

	/**
	 * Retorna a lista de todos as playlists com medias locais. Caso esteja vazia
	 * nao existem medias locais.
	 * 
	 * @return List<Playlist> - playlists.
	 */

	public List<Playlist> getPlaylistList() {
		return new ArrayList<Playlist>(model.getPlaylistList());
	}

	/**
	 * Retorna o artist. Procura o artist no model. Caso o load ainda nao tenha
	 * terminado ou o artist nao esteja dentro da musica local vai retornar NULL.
	 * 
	 * @param uid
	 * @return Artist - copia do artist encontrado.
	 */

	public Artist findArtist(String uid) {
		// A null uid or no match gives null. A match returns the artist's clone, not the model's
		// object.
		if (uid != null) {
			int size = model.getArtistList().size();
			for (int i = 0; i < size; i++) {
				if (model.getArtistList().get(i).getUid().equals(uid)) {
					return model.getArtistList().get(i).clone();
				}
			}
		}
		return null;
	}

	/**
	 * Verifica se a media esta armazenada no device. 
	 * 
	 * @param mediaID
	 * @return boolean - verdadeiro se ja estiver armazenada, falso se nao estiver.
	 */

	public boolean isMediaStored(String mediaID) {
		return model.getLocalMediaIDList().contains(mediaID);
	}

	@Override
	public void itemChangedCallback(LocalFilesChangedEnum changedEnum) {
		localFileCallback.itemChangedCallback(changedEnum);
	}

	@Override
	public void loadFinishedCallback() {
		model.setLoadFilesStatusEnum(LoadFilesStatusEnum.DONE);
		localFileCallback.loadFinishedCallback();
	}
	
	@Override
	public void deleteMedia(String mediaID) {
		localFileCallback.deleteMedia(mediaID);
	}

	public LoadFilesStatusEnum getLoadFilesStatusEnum() {
		return model.getLoadFilesStatusEnum();
	}

	/**
	 * Drops the file and id of every local media that has no database row. If the DAO cannot be
	 * created, nothing changes. A failed lookup leaves that id in place.
	 */
	public void consist(Context context) {

		MediaDao mediaDao;
		try {
			mediaDao = new MediaDao(DatabaseManager.getInstance());
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(),
					"Nao foi possivel consistir os arquivos locais. Por favor verifique.");
			return;
		}

		// Iterator.remove lets the id list shrink during the loop.
		Iterator<String> localMediasIterator = instance.model.getLocalMediaIDList()
				.iterator();

		Media dbMedia;
		String mediaID;
		while (localMediasIterator.hasNext()) {
			mediaID = localMediasIterator.next();
			try {
				dbMedia = mediaDao.findByPrimaryKey(mediaID);
				if (dbMedia == null) {
					FileTool.deleteFile(context, "/medias/" + mediaID);
					localMediasIterator.remove();
					// One notification is sent per removed media.
					if (localFileCallback != null) {
						localFileCallback
								.itemChangedCallback(LocalFilesChangedEnum.MEDIA_LIST_CHANGED);
					}
				}
			} catch (Exception e) {
				// Falhas ao consultar a media sao ignoradas
			}
		}
	}
}
