package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The catalogue of the music service (data file stubserver/catalogue.json) and the JSON shapes the
 * app's DTOs read: media, album, artist, genre, editorial playlist, playlist, show, highlight.
 */
class Catalogue {

    final JsonNode data;
    final Map<String, JsonNode> genres = new LinkedHashMap<String, JsonNode>();
    final Map<String, JsonNode> labels = new LinkedHashMap<String, JsonNode>();
    final Map<String, JsonNode> artists = new LinkedHashMap<String, JsonNode>();
    final Map<String, JsonNode> albums = new LinkedHashMap<String, JsonNode>();
    final Map<String, JsonNode> tracks = new LinkedHashMap<String, JsonNode>();
    final Map<String, JsonNode> editorials = new LinkedHashMap<String, JsonNode>();
    final Map<String, JsonNode> shows = new LinkedHashMap<String, JsonNode>();

    Catalogue() throws IOException {
        InputStream in = Catalogue.class.getResourceAsStream("/stubserver/catalogue.json");
        if (in == null) {
            data = StubServer.MAPPER.readTree(new File("stubs/server/data/stubserver/catalogue.json"));
        } else {
            data = StubServer.MAPPER.readTree(in);
            in.close();
        }
        index("genres", genres);
        index("labels", labels);
        index("artists", artists);
        index("albums", albums);
        index("tracks", tracks);
        index("editorialPlaylists", editorials);
        index("shows", shows);
    }

    private void index(String name, Map<String, JsonNode> into) {
        for (JsonNode node : data.path(name)) {
            into.put(node.path("uid").asText(), node);
        }
    }

    // ---- relations ----

    static String mediaType(JsonNode track) {
        return track.path("mediaType").asText("AUDIO");
    }

    static boolean downloadable(JsonNode track) {
        return track.path("download").asBoolean(true);
    }

    /** False for a track whose rights don't allow streaming ("streaming": false in the data file). */
    static boolean streamable(JsonNode track) {
        return track.path("streaming").asBoolean(true);
    }

    JsonNode albumOf(JsonNode track) {
        return albums.get(track.path("album").asText());
    }

    JsonNode artistOf(JsonNode track) {
        JsonNode album = albumOf(track);
        return artists.get(album != null ? album.path("artist").asText() : track.path("artist").asText());
    }

    String genreOf(JsonNode track) {
        JsonNode album = albumOf(track);
        return album != null ? album.path("genre").asText() : artistOf(track).path("genre").asText();
    }

    /** Tracks of a type ("AUDIO", "VIDEO"; null for both) that pass the filter, in catalogue order. */
    List<JsonNode> tracks(String type, String albumUid, String artistUid, String genreUid) {
        List<JsonNode> result = new ArrayList<JsonNode>();
        for (JsonNode track : tracks.values()) {
            String trackType = mediaType(track);
            if ("SHOW".equals(trackType) || (type != null && !type.equals(trackType))) {
                continue;
            }
            if ((albumUid == null || albumUid.equals(track.path("album").asText()))
                    && (artistUid == null || artistUid.equals(artistOf(track).path("uid").asText()))
                    && (genreUid == null || genreUid.equals(genreOf(track)))) {
                result.add(track);
            }
        }
        return result;
    }

    List<JsonNode> albums(String artistUid, String genreUid) {
        List<JsonNode> result = new ArrayList<JsonNode>();
        for (JsonNode album : albums.values()) {
            if ((artistUid == null || artistUid.equals(album.path("artist").asText()))
                    && (genreUid == null || genreUid.equals(album.path("genre").asText()))) {
                result.add(album);
            }
        }
        return result;
    }

    static void sortBy(List<JsonNode> nodes, final String field, final boolean descending) {
        Collections.sort(nodes, new Comparator<JsonNode>() {
            @Override
            public int compare(JsonNode a, JsonNode b) {
                int order = a.path(field).asText().compareTo(b.path(field).asText());
                if (a.path(field).isNumber()) {
                    order = Long.compare(a.path(field).asLong(), b.path(field).asLong());
                }
                return descending ? -order : order;
            }
        });
    }

    static long date(String isoDay) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(isoDay).getTime() + 12L * 3600 * 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Lower case without accents, for searching. */
    static String fold(String text) {
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).trim();
    }

    // ---- JSON shapes ----

    /** ImageDTO list: [{path}]. The "?v=" lets the app append "&w=..&h=..". */
    static ArrayNode images(String host, String kind, String uid, int version) {
        ArrayNode images = StubServer.MAPPER.createArrayNode();
        images.addObject().put("path", "http://" + host + "/images/" + kind + "/" + uid + "?v=" + version);
        return images;
    }

    /** GenreRelatedDTO, MediaArtistDTO, MediaAlbumDTO: {uid, name, images}. */
    static ObjectNode ref(String host, String kind, JsonNode node) {
        ObjectNode ref = StubServer.MAPPER.createObjectNode();
        ref.put("uid", node.path("uid").asText());
        ref.put("name", node.path("name").asText());
        ref.set("images", images(host, kind, node.path("uid").asText(), 1));
        return ref;
    }

    ObjectNode genre(String host, String uid) {
        return ref(host, "genre", genres.get(uid));
    }

    /** MediaDTO. */
    ObjectNode media(String host, JsonNode track, Store.User user, Set<String> offline) {
        JsonNode album = albumOf(track);
        JsonNode artist = artistOf(track);
        String uid = track.path("uid").asText();
        ObjectNode media = StubServer.MAPPER.createObjectNode();
        media.put("uid", uid);
        media.put("name", track.path("name").asText());
        media.put("mediaType", mediaType(track));
        media.put("duration", track.path("duration").asInt());
        media.put("discNumber", 1);
        media.put("trackNumber", track.path("trackNumber").asInt(1));
        media.put("displayArtist", artist.path("name").asText());
        media.put("plays", track.path("plays").asInt());
        media.put("hidden", false);
        media.put("favorited", user != null && user.favouriteTracks.contains(uid));
        media.put("offline", offline != null && offline.contains(uid));
        ObjectNode permissions = media.putObject("permissions");
        permissions.put("STREAMING", streamable(track));
        permissions.put("DOWNLOAD", downloadable(track));
        media.putArray("artists").add(ref(host, "artist", artist));
        media.putArray("genres").add(genre(host, genreOf(track)));
        if (album != null) {
            media.set("album", ref(host, "album", album));
            JsonNode label = labels.get(album.path("label").asText());
            media.putObject("label").put("uid", label.path("uid").asText()).put("name", label.path("name").asText());
            media.put("copyright", "(P) " + album.path("releaseDate").asText().substring(0, 4) + " " + label.path("name").asText());
            media.put("releaseDate", date(album.path("releaseDate").asText()));
            media.put("insertDate", date(album.path("releaseDate").asText()));
        } else {
            media.put("releaseDate", date(artist.path("insertDate").asText()));
            media.put("insertDate", date(artist.path("insertDate").asText()));
        }
        return media;
    }

    ArrayNode medias(String host, List<JsonNode> list, Store.User user, Set<String> offline) {
        ArrayNode array = StubServer.MAPPER.createArrayNode();
        for (JsonNode track : list) {
            array.add(media(host, track, user, offline));
        }
        return array;
    }

    /** AlbumDTO. */
    ObjectNode album(String host, JsonNode album, Store.User user) {
        String uid = album.path("uid").asText();
        List<JsonNode> albumTracks = tracks("AUDIO", uid, null, null);
        int duration = 0;
        int downloadable = 0;
        int streamable = 0;
        for (JsonNode track : albumTracks) {
            duration += track.path("duration").asInt();
            downloadable += downloadable(track) ? 1 : 0;
            streamable += streamable(track) ? 1 : 0;
        }
        JsonNode label = labels.get(album.path("label").asText());
        ObjectNode node = StubServer.MAPPER.createObjectNode();
        node.put("uid", uid);
        node.put("name", album.path("name").asText());
        node.put("displayArtist", artists.get(album.path("artist").asText()).path("name").asText());
        node.put("mediaType", "AUDIO");
        node.put("mediasAmount", albumTracks.size());
        node.put("mediasStreamableAmount", streamable);
        node.putObject("mediasPermissionAmount").put("STREAMING", streamable).put("DOWNLOAD", downloadable);
        node.put("duration", duration);
        node.put("plays", album.path("plays").asInt());
        node.put("releaseDate", date(album.path("releaseDate").asText()));
        node.put("insertDate", date(album.path("releaseDate").asText()));
        node.set("images", images(host, "album", uid, 1));
        node.putObject("label").put("uid", label.path("uid").asText()).put("name", label.path("name").asText());
        node.putArray("genres").add(genre(host, album.path("genre").asText()));
        node.put("favorited", user != null && user.favouriteAlbums.contains(uid));
        node.put("offline", user != null && user.offlineAlbums.contains(uid));
        return node;
    }

    ArrayNode albumList(String host, List<JsonNode> list, Store.User user) {
        ArrayNode array = StubServer.MAPPER.createArrayNode();
        for (JsonNode album : list) {
            array.add(album(host, album, user));
        }
        return array;
    }

    /** ArtistDTO (the artist page enables radio and share only with genres). */
    ObjectNode artist(String host, JsonNode artist) {
        String uid = artist.path("uid").asText();
        ObjectNode node = StubServer.MAPPER.createObjectNode();
        node.put("uid", uid);
        node.put("name", artist.path("name").asText());
        node.put("plays", artist.path("plays").asInt());
        node.put("insertDate", date(artist.path("insertDate").asText()));
        node.set("images", images(host, "artist", uid, 1));
        node.putArray("genres").add(genre(host, artist.path("genre").asText()));
        node.putObject("mediasAmount").put("AUDIO", tracks("AUDIO", null, uid, null).size())
                .put("VIDEO", tracks("VIDEO", null, uid, null).size());
        List<JsonNode> artistAlbums = albums(uid, null);
        node.putObject("albumsAmount").put("AUDIO", artistAlbums.size());
        ArrayNode albumUids = node.putArray("albumUidList");
        for (JsonNode album : artistAlbums) {
            albumUids.add(album.path("uid").asText());
        }
        return node;
    }

    /** EditorialPlaylistDTO. */
    ObjectNode editorial(String host, JsonNode editorial) {
        String uid = editorial.path("uid").asText();
        double duration = 0;
        int audios = 0;
        int videos = 0;
        for (JsonNode trackUid : editorial.path("tracks")) {
            JsonNode track = tracks.get(trackUid.asText());
            duration += track.path("duration").asInt();
            audios += "AUDIO".equals(mediaType(track)) ? 1 : 0;
            videos += "VIDEO".equals(mediaType(track)) ? 1 : 0;
        }
        long released = date(editorial.path("releaseDate").asText());
        ObjectNode node = StubServer.MAPPER.createObjectNode();
        node.put("uid", uid);
        node.put("name", editorial.path("name").asText());
        node.put("duration", duration);
        node.put("plays", editorial.path("plays").asInt());
        node.put("insertDate", released);
        node.put("updateDate", released);
        node.put("releaseDate", released);
        node.put("visibility", "PUBLIC");
        node.set("images", images(host, "editorial", uid, 1));
        node.putObject("mediasAmount").put("AUDIO", audios).put("VIDEO", videos);
        node.putObject("userProfile").put("uid", "editorial").put("name", "Editorial");
        ArrayNode genreList = node.putArray("genres");
        for (JsonNode genreUid : editorial.path("genres")) {
            genreList.add(genre(host, genreUid.asText()));
        }
        return node;
    }

    /** PlaylistDTO of a user's playlist. */
    ObjectNode playlist(String host, Store.Playlist playlist, Store.User owner, boolean offline) {
        ObjectNode node = StubServer.MAPPER.createObjectNode();
        int duration = 0;
        int audios = 0;
        int videos = 0;
        ArrayNode covers = StubServer.MAPPER.createArrayNode();
        List<String> coverAlbums = new ArrayList<String>();
        for (String[] entry : playlist.entries) {
            JsonNode track = tracks.get(entry[1]);
            duration += track.path("duration").asInt();
            audios += "AUDIO".equals(mediaType(track)) ? 1 : 0;
            videos += "VIDEO".equals(mediaType(track)) ? 1 : 0;
            String albumUid = track.path("album").asText();
            if (!coverAlbums.contains(albumUid) && coverAlbums.size() < 4) {
                coverAlbums.add(albumUid);
                covers.addAll(images(host, "album", albumUid, 1));
            }
        }
        // The app draws one cover or four (LoadCompositeFourImages): two or three become one.
        while (covers.size() > 1 && covers.size() < 4) {
            covers.remove(covers.size() - 1);
        }
        node.put("uid", playlist.uid);
        node.put("name", playlist.name);
        node.put("duration", duration);
        node.put("plays", 0);
        node.put("insertDate", playlist.insertDate);
        node.put("updateDate", playlist.updateDate);
        node.put("visibility", playlist.visibility);
        node.put("offline", offline);
        node.set("images", covers.size() > 0 ? covers : images(host, "playlist", playlist.uid, 1));
        node.putObject("mediasAmount").put("AUDIO", audios).put("VIDEO", videos);
        node.putObject("userProfile").put("uid", owner.uid).put("name", owner.name);
        return node;
    }

    /** ShowDTO. */
    ObjectNode show(String host, JsonNode show) {
        JsonNode artist = artists.get(show.path("artist").asText());
        JsonNode media = tracks.get(show.path("media").asText());
        ObjectNode node = StubServer.MAPPER.createObjectNode();
        node.put("uid", show.path("uid").asText());
        node.put("name", show.path("name").asText());
        node.put("displayArtist", artist.path("name").asText());
        node.put("duration", media.path("duration").asInt());
        node.put("mediaId", media.path("uid").asText());
        node.put("releaseDate", date(show.path("date").asText()));
        node.putArray("artists").add(ref(host, "artist", artist));
        node.set("images", images(host, "show", show.path("uid").asText(), 1));
        ArrayNode showTracks = node.putArray("tracks");
        for (JsonNode track : show.path("tracks")) {
            showTracks.addObject().put("name", track.path("name").asText()).put("startTime", track.path("startTime").asInt());
        }
        return node;
    }

    /**
     * HighlightDTO: {uid, title, subtitle, images, highlightType: [HighlightType], referenceType,
     * referenceObject}. The uid is the referenced item's uid (the app seeds radios with it).
     */
    ObjectNode highlight(String host, String highlightType, String referenceType, String uid, String title, String subtitle) {
        ObjectNode reference;
        if ("ALBUM".equals(referenceType)) {
            reference = album(host, albums.get(uid), null);
        } else if ("ARTIST".equals(referenceType)) {
            reference = artist(host, artists.get(uid));
        } else if ("GENRE".equals(referenceType)) {
            reference = genre(host, uid);
        } else if ("MEDIA".equals(referenceType)) {
            reference = media(host, tracks.get(uid), null, null);
        } else if ("PLAYLIST_EDITORIAL".equals(referenceType)) {
            reference = editorial(host, editorials.get(uid));
        } else {
            reference = show(host, shows.get(uid));
        }
        ObjectNode node = StubServer.MAPPER.createObjectNode();
        node.put("uid", uid);
        node.put("title", title != null ? title : reference.path("name").asText());
        node.put("subtitle", subtitle != null ? subtitle : reference.path("displayArtist").asText(""));
        node.set("images", images(host, "highlight", uid, 1));
        node.putArray("highlightType").add(highlightType);
        node.put("referenceType", referenceType);
        node.set("referenceObject", reference);
        return node;
    }

    /** Highlights listed in the data file under highlights.{list}. */
    ArrayNode editorialHighlights(String host, String list, String highlightType) {
        ArrayNode array = StubServer.MAPPER.createArrayNode();
        for (JsonNode item : data.path("highlights").path(list)) {
            array.add(highlight(host, highlightType, item.path("type").asText(), item.path("uid").asText(),
                    item.path("title").asText(), item.path("subtitle").asText()));
        }
        return array;
    }
}
