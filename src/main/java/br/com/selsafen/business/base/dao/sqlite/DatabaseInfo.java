/*
 * Central schema settings for the SQLite database: the file name, the version numbers, the
 * versions that have upgrade scripts, and the entity classes handed to ORMLite. SchemaUpgradeUtil
 * walks DATABASE_UPGRADE_SCHEMA_LIST by position, from index 0 up to the size of the
 * version-to-resource map it is given, and uses each version number as a key into that map. The
 * array therefore needs at least as many entries as the map, and each version in it needs a
 * matching key. getEntityList is the only method and keeps no state.
 */
package br.com.selsafen.business.base.dao.sqlite;

import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.album.entity.AlbumArtist;
import br.com.selsafen.business.entities.album.entity.AlbumGenre;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.artist.entity.ArtistGenre;
import br.com.selsafen.business.entities.artist.entity.ArtistRecorderLabel;
import br.com.selsafen.business.entities.contentfavorited.vo.ContentFavoritedVO;
import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylistMedia;
import br.com.selsafen.business.entities.featured.vo.FeaturedVO;
import br.com.selsafen.business.entities.featured.vo.FeaturedWidgetVO;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;
import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.business.entities.intervention.entity.InterventionData;
import br.com.selsafen.business.entities.intervention.entity.InterventionItem;
import br.com.selsafen.business.entities.lyric.vo.LyricVO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.entity.MediaGenre;
import br.com.selsafen.business.entities.media.entity.MediaPermission;
import br.com.selsafen.business.entities.media.entity.MediaTypeEntity;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.entity.PlaylistImage;
import br.com.selsafen.business.entities.playlist.entity.PlaylistMedia;
import br.com.selsafen.business.entities.recorderlabel.entity.RecorderLabel;
import br.com.selsafen.business.entities.tag.entity.Tag;
import br.com.selsafen.business.entities.userconsumehistory.entity.MediaConsume;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeCreate;
import br.com.selsafen.business.entities.userconsumehistory.entity.UserConsumeUpdate;
import br.com.selsafen.business.entities.userprofile.entity.City;
import br.com.selsafen.business.entities.userprofile.entity.State;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;
import br.com.selsafen.business.tasks.cleaner.vo.CleanerConfigurationVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Informações sobre o Banco de Dados SQLite
 *
 */
public class DatabaseInfo {
	
    /** Nome do banco de dados */
    public static final String DATABASE_NAME = "harmonic.sqlite";

    /** Versões do banco de dados */
    public static final int DATABASE_VERSION_2 = 2;

    
    /**
     * Versão atual do banco de dados que deve ser incrementada
     * caso haja mudança de versão na estrutura do banco de dados 
     * (adição de novas tabelas ou campos, alterando o esquema)
     */
    public static final int CURRENT_DATABASE_VERSION = 2;
    
    /**
     * Array com a lista de upgrades que devem ser aplicados para se atualizar ao banco de dados
     */
    public static final int[] DATABASE_UPGRADE_SCHEMA_LIST = {DATABASE_VERSION_2};
    
    /**
     * Retorna uma lista com as entidades que o ORMLite deve criar no banco de dados
     * @return List<Class<?>>
     */
    public static List<Class<?>> getEntityList(){

    	// A new list is built on each call, so a caller that adds or removes classes does not
    	// change what later callers get.
    	List<Class<?>> list = new ArrayList<Class<?>>();
    	// Classes are added one per line, and the returned list keeps exactly this order, 37
    	// classes in all.
    	list.add(RecorderLabel.class);
    	list.add(GenreRelated.class);
    	list.add(Artist.class);
    	list.add(ArtistGenre.class);
    	list.add(ArtistRecorderLabel.class);
    	list.add(Album.class);
    	// Media comes before MediaAlbum, MediaArtist and MediaGenre, while MediaPermission and
    	// MediaTypeEntity are added much later, near the end.
    	list.add(Media.class);
    	list.add(MediaAlbum.class);    	
    	list.add(MediaArtist.class);
    	list.add(MediaGenre.class);
    	list.add(LyricVO.class);
    	list.add(Playlist.class);
    	list.add(EditorialPlaylist.class);
    	list.add(EditorialPlaylistMedia.class);
    	// UserProfile is placed among the catalogue and playlist classes, and State and City are
    	// added further down, after it.
    	list.add(UserProfile.class);
    	list.add(UserUseHistoryVO.class);
    	list.add(FeaturedVO.class);
    	list.add(AlbumArtist.class);
    	list.add(AlbumGenre.class);
    	list.add(ContentFavoritedVO.class);
    	list.add(PlaylistMedia.class);
    	list.add(FeaturedWidgetVO.class);
    	list.add(CleanerConfigurationVO.class);
    	list.add(State.class);
    	list.add(City.class);
    	list.add(Image.class);
    	list.add(CurrentPlaylist.class);
    	// MediaConsume, UserConsumeUpdate and UserConsumeCreate are added together, with the
    	// update class before the create class.
    	list.add(MediaConsume.class);
    	list.add(UserConsumeUpdate.class);
    	list.add(UserConsumeCreate.class);
    	list.add(Tag.class);
    	// The intervention classes go in as InterventionItem, then InterventionData, with
    	// Intervention last.
    	list.add(InterventionItem.class);
    	list.add(InterventionData.class);
    	list.add(Intervention.class);
    	list.add(MediaPermission.class);
    	list.add(MediaTypeEntity.class);
    	// PlaylistImage is the final entry, well after Playlist; a new entity class is included
    	// only if it is added here before the return.
    	list.add(PlaylistImage.class);
    	
        // Nothing checks for duplicates, so adding the same class twice puts it in the list twice.
        return list;
    
    }
    
}
