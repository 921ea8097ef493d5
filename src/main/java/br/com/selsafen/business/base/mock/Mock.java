/*
 * Builds sample entity and VO graphs in memory with fixed or index-suffixed uids and names, wiring
 * the link objects back to their owners (an ArtistGenre points to its Artist, a PlaylistMedia to
 * its Playlist). Every call creates new instances, even where uids repeat. The list builders call
 * the single builders with indices 0 to count-1. saveCleanerConfigurationVO is the one method that
 * reaches the database, saving two cleaner configurations through CleanerConfigurationDao.
 * setExpirationHours and getDateAfter turn hours into milliseconds and timestamps in the past.
 */
package br.com.selsafen.business.base.mock;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.album.entity.AlbumArtist;
import br.com.selsafen.business.entities.album.entity.AlbumGenre;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.artist.entity.ArtistGenre;
import br.com.selsafen.business.entities.artist.entity.ArtistRecorderLabel;
import br.com.selsafen.business.entities.contentfavorited.vo.ContentFavoritedVO;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylistMedia;
import br.com.selsafen.business.entities.featured.vo.FeaturedVO;
import br.com.selsafen.business.entities.featured.vo.FeaturedWidgetVO;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;
import br.com.selsafen.business.entities.lyric.vo.LyricVO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.entity.MediaGenre;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.entity.PlaylistMedia;
import br.com.selsafen.business.entities.recorderlabel.entity.RecorderLabel;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;
import br.com.selsafen.business.tasks.cleaner.dao.CleanerConfigurationDao;
import br.com.selsafen.business.tasks.cleaner.vo.CleanerConfigurationVO;

import java.util.ArrayList;
import java.util.Date;

public class Mock {

	public static ArrayList<RecorderLabel> getListRecorderLabelVO() {
		ArrayList<RecorderLabel> r = new ArrayList<RecorderLabel>();

		RecorderLabel a = new RecorderLabel();
		RecorderLabel b = new RecorderLabel();

		a.setUid("recorder1");
		a.setName("name 1");
		// lastUpdate is set to 24 hours before the moment of the call, because getDateAfter
		// subtracts from the current time.
		a.setLastUpdate(getDateAfter(setExpirationHours(24)));

		b.setUid("recorder2");
		b.setName("name 2");
		b.setLastUpdate(getDateAfter(setExpirationHours(24)));

		r.add(a);
		r.add(b);

		return r;
	}

	public static RecorderLabel getRecorderLabelVO() {
		RecorderLabel a = new RecorderLabel();

		a.setUid("recorder1");
		a.setName("name 1");
		a.setLastUpdate(getDateAfter(setExpirationHours(24)));

		return a;
	}

	public static ArrayList<GenreRelated> getListAllGenreVO() {
		ArrayList<GenreRelated> g = new ArrayList<GenreRelated>();
		
		GenreRelated genre1 = new GenreRelated();
		genre1.setName("description1");
		genre1.setUid("a1s4d5f6");
		genre1.setLastUpdate(getDateAfter(setExpirationHours(24)));

		GenreRelated genre2 = new GenreRelated();
		genre2.setName("description2");
		genre2.setUid("z1x2c3v5b6");
		genre2.setLastUpdate(getDateAfter(setExpirationHours(24)));

		g.add(genre1);
		g.add(genre2);
		
		return g;
	}
	
	public static GenreRelated getGenreVO() {
		GenreRelated g = new GenreRelated();
		g.setName("description1");
		g.setUid("a1s4d5f6");
		g.setLastUpdate(getDateAfter(setExpirationHours(24)));

		return g;
	}
	
	/**
	 * Each artist gets its own recorder and genre lists; they are replaced after every iteration
	 * so no two artists share a list. A zero or negative amount returns an empty list. For amount
	 * 2, the uids are "artist0" and "artist1".
	 */
	public static ArrayList<Artist> getListArtistVO(int amount) {
		ArrayList<ArtistRecorderLabel> recorders = new ArrayList<ArtistRecorderLabel>();
		ArrayList<ArtistGenre> genres = new ArrayList<ArtistGenre>();
		ArrayList<Artist> r = new ArrayList<Artist>();
		for(int i = 0; i < amount; i++) {
			Artist a = new Artist();
			
			a.setUid("artist"+String.valueOf(i));
			a.setName("artista "+String.valueOf(i));

			// Every link points back to this artist but carries a new RecorderLabel instance with
			// the same uid "recorder1".
			recorders.add(getArtistRecorderLabelDTO(a));
			a.setRecorders(recorders);
			
			genres.add(getArtistGenreVO(a));
			a.setGenres(genres);
			
			r.add(a);
			recorders = new ArrayList<ArtistRecorderLabel>();
			genres = new ArrayList<ArtistGenre>();
		}
		return r;
	}
	
	public static Artist getArtist() {
		ArrayList<ArtistRecorderLabel> recorders = new ArrayList<ArtistRecorderLabel>();
		ArrayList<ArtistGenre> genres = new ArrayList<ArtistGenre>();
		
		Artist artist = new Artist();
		artist.setUid("artist1");
		artist.setName("artista 1");
		
		recorders.add(getArtistRecorderLabelDTO(artist));
		artist.setRecorders(recorders);
		
		genres.add(getArtistGenreVO(artist));
		artist.setGenres(genres);
		
		return artist;
	}
	
	public static ArtistRecorderLabel getArtistRecorderLabelDTO(Artist artist) {
		ArtistRecorderLabel aRecorder = new ArtistRecorderLabel();
		aRecorder.setRecorderLabel(getRecorderLabelVO());
		aRecorder.setArtist(artist);
		return aRecorder;
	}
	
	public static ArtistGenre getArtistGenreVO(Artist artist) {
		ArtistGenre aGenre = new ArtistGenre();
		aGenre.setArtist(artist);
		aGenre.setGenreRelated(getGenreVO());
		return aGenre;
	}
	
	public static ArrayList<Album> getListAlbumDTO() {
		ArrayList<Album> albuns = new ArrayList<Album>();
		// Always a single album, "album1".
		albuns.add(getAlbumDTO());
		return albuns;
	}

	public static Album getAlbumDTO() {
		Album albumVO  = new Album();
		albumVO.setName("album");
		albumVO.setUid("album1");
		
		ArrayList<AlbumArtist> artists = new ArrayList<AlbumArtist>(); 
		artists.add(getAlbumArtist(albumVO));
		
		ArrayList<AlbumGenre> genres = new ArrayList<AlbumGenre>();
		genres.add(getAlbumGenre(albumVO));
		
		albumVO.setArtists(artists);
		albumVO.setGenres(genres);
		
		return albumVO;
	}
	
	public static AlbumArtist getAlbumArtist(Album album) {
		AlbumArtist aa = new AlbumArtist();
		aa.setAlbum(album);
		// getArtist builds a new Artist on each call, so this artist is a separate instance from
		// any other "artist1".
		aa.setArtist(getArtist());
		return aa;
	}

	public static AlbumGenre getAlbumGenre(Album album) {
		AlbumGenre ag = new AlbumGenre();
		ag.setAlbum(album);
		ag.setGenreRelated(getGenreVO());
		return ag;
	}
	
	public static LyricVO getLyricVO() {
		LyricVO a = new LyricVO();

		a.setUid("lyric1");
		a.setName("name 1");
		a.setLyric("lyric");
				
		return a;
	}
	
	public static Playlist getPlaylist(int count) {
		Playlist playlist = new Playlist();

		playlist.setUid("Playlist"+String.valueOf(count));
		playlist.setName("Playlist name"+String.valueOf(count));
		
		ArrayList<PlaylistMedia> medias = new ArrayList<PlaylistMedia>();
		// The playlist's only PlaylistMedia links back to the playlist and has no media set.
		PlaylistMedia plm = new PlaylistMedia();
		plm.setPlaylist(playlist);
		medias.add(plm);
		playlist.setMedias(medias);
				
		return playlist;
	}
	
	public static ArrayList<Playlist> getListPlaylist(int count) {
		ArrayList<Playlist> playlists = new ArrayList<Playlist>();
		for(int i=0;i<count;i++) {
			playlists.add(getPlaylist(i));
		}
		return playlists;
	}
	
	public static EditorialPlaylist getEditorialPlaylist(int count) {
		EditorialPlaylist playlist = new EditorialPlaylist();

		playlist.setUid("Editorial"+String.valueOf(count));
		playlist.setName("Editorial name"+String.valueOf(count));
		
		ArrayList<EditorialPlaylistMedia> medias = new ArrayList<EditorialPlaylistMedia>();
		EditorialPlaylistMedia plm = new EditorialPlaylistMedia();
		plm.setEditorialPlaylist(playlist);
		medias.add(plm);
		playlist.setMedias(medias);
				
		return playlist;
	}
	
	public static ArrayList<EditorialPlaylist> getListEditorialPlaylist(int count) {
		ArrayList<EditorialPlaylist> playlists = new ArrayList<EditorialPlaylist>();
		for(int i=0;i<count;i++) {
			playlists.add(getEditorialPlaylist(i));
		}
		return playlists;
	}
	
	
	/**
	 * The profile, its history and its playlist share the same index. For count 2 the uids are
	 * "UserProfile2", "UserUseHistory2" and "Playlist2", and the last two link back to the
	 * profile.
	 */
	public static UserProfile getUserProfile(int count) {
		UserProfile userProfile = new UserProfile();

		userProfile.setUid("UserProfile"+String.valueOf(count));
		
		ArrayList<UserUseHistoryVO> use = new ArrayList<UserUseHistoryVO>();
		UserUseHistoryVO uu = getUserUseHistory(count);
		uu.setUserProfileVO(userProfile);
		use.add(uu);
		
		ArrayList<Playlist> play= new ArrayList<Playlist>();
		Playlist pl = getPlaylist(count);
		pl.setUserProfileVO(userProfile);
		play.add(pl);
		
		userProfile.setUserUseHistoryVOs(use);
		userProfile.setPlaylistVOs(play);
				
		return userProfile;
	}
	
	public static ArrayList<UserProfile> getListUserProfile(int count) {
		ArrayList<UserProfile> playlists = new ArrayList<UserProfile>();
		for(int i=0;i<count;i++) {
			playlists.add(getUserProfile(i));
		}
		return playlists;
	}
	
	public static UserUseHistoryVO getUserUseHistory(int count) {
		UserUseHistoryVO history = new UserUseHistoryVO();

		history.setUid("UserUseHistory"+String.valueOf(count));
		
		return history;
	}
	
	public static ArrayList<UserUseHistoryVO> getListUserUseHistory(int count) {
		ArrayList<UserUseHistoryVO> histories = new ArrayList<UserUseHistoryVO>();
		for(int i=0;i<count;i++) {
			histories.add(getUserUseHistory(i));
		}
		return histories;
	}
	
	public static FeaturedVO getFeatured(int count) {
		FeaturedVO featured = new FeaturedVO();

		featured.setUid("Featured"+String.valueOf(count));
		
		FeaturedWidgetVO widget = new FeaturedWidgetVO();
		// Every featured item gets its own widget instance, all with uid "widget1".
		widget.setUid("widget1");
		featured.setWidget(widget);
		
		return featured;
	}
	
	public static ArrayList<FeaturedVO> getListFeatured(int count) {
		ArrayList<FeaturedVO> histories = new ArrayList<FeaturedVO>();
		for(int i=0;i<count;i++) {
			histories.add(getFeatured(i));
		}
		return histories;
	}
	
	/**
	 * Building one media fans out. getMediaAlbumVO builds a full album, which builds its own
	 * artist and genre, so each media holds several independent artist and genre instances with
	 * the same uids.
	 */
	public static Media getMedia(int count) {
		Media media = new Media();

		media.setUid("media"+String.valueOf(count));
		media.setName("media name"+String.valueOf(count));

		ArrayList<MediaAlbum> albums = new ArrayList<MediaAlbum>();
		ArrayList<MediaArtist> artists = new ArrayList<MediaArtist>();
		ArrayList<MediaGenre> genres = new ArrayList<MediaGenre>();

		media.setLyric(getLyricVO());

		albums.add(getMediaAlbumVO(media));
		media.setAlbum(albums);

		artists.add(getMediaArtistVO(media));
		media.setArtists(artists);
		
		genres.add(getMediaGenreVO(media));
		media.setGenres(genres);
		
		return media;
	}
	
	public static ArrayList<Media> getListMedia(int count) {
		ArrayList<Media> medias = new ArrayList<Media>();
		for(int i=0;i<count;i++) {
			medias.add(getMedia(i));
		}
		return medias;
	}
	
	public static MediaAlbum getMediaAlbumVO(Media media) {
		MediaAlbum ma = new MediaAlbum();
		ma.setMedia(media);
		ma.setAlbum(getAlbumDTO());
		return ma;
	}
	
	public static MediaArtist getMediaArtistVO(Media media) {
		MediaArtist ma = new MediaArtist();
		ma.setMedia(media);
		ma.setArtist(getArtist());
		return ma;
	}
	
	public static MediaGenre getMediaGenreVO(Media media) {
		MediaGenre mg = new MediaGenre();
		mg.setMedia(media);
		mg.setGenreRelated(getGenreVO());
		return mg;
	}
	
	public static ContentFavoritedVO getContentFavorited(int count) {
		ContentFavoritedVO cf = new ContentFavoritedVO();

		cf.setUid("favorited"+String.valueOf(count));
		// Uses the current time, so favorited dates differ between calls, unlike the fixed uids.
		cf.setDtFavorited(new Date());		
		cf.setEntity(getArtist());
		cf.setFavoritedEnum(EntityEnums.CONTENT_FAVORITED_ARTISTS);
		
		return cf;
	}
	
	public static ArrayList<ContentFavoritedVO> getListContentFavorite(int count) {
		ArrayList<ContentFavoritedVO> favorite = new ArrayList<ContentFavoritedVO>();
		for(int i=0;i<count;i++) {
			favorite.add(getContentFavorited(i));
		}
		return favorite;
	}
	
	/**
	 * Expiry lengths are passed in milliseconds: 6 hours (21,600,000) for recorder labels and 12
	 * hours (43,200,000) for genres. Any exception from the DAO propagates to the caller.
	 */
	public static void saveCleanerConfigurationVO(DatabaseManager dbManager) throws Exception {
		CleanerConfigurationDao dao = new CleanerConfigurationDao(dbManager);

		CleanerConfigurationVO configRecorder = new CleanerConfigurationVO("recorder", setExpirationHours(6), RecorderLabel.class);
		CleanerConfigurationVO configGenre = new CleanerConfigurationVO("genre", setExpirationHours(12), GenreRelated.class);

		dao.save(configRecorder);
		dao.save(configGenre);
	}

	/**
	 * The product is computed in int before widening to long. It holds up to 596 hours; 24 hours
	 * gives 86,400,000.
	 */
	private static Long setExpirationHours(int horas) {
		return (long)(horas * 60 * 60 * 1000);
	}

	/**
	 * Subtracts the given milliseconds from now. Passing 86,400,000 yields a Date exactly one day
	 * in the past.
	 */
	private static Date getDateAfter(Long timestamp) {
		long backDateMS = System.currentTimeMillis() - timestamp;
		Date backDate = new Date();
		backDate.setTime(backDateMS);
		return backDate;
	}
	
	
}
