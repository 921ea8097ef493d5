/*
 * Answers the app's /api/v1 calls. handle() finds the user from the session cookie and then checks
 * the method and path segments against each route in turn; the first match wins, and many routes
 * give 401 when there is no session. All changing state lives in the shared Store (users,
 * sessions, playlists, download tickets, stream tokens, files), and catalogue content is read from
 * Catalogue. A download runs in steps: mediasDownloads issues a ticket, mediaDownload on the
 * download port uses it up and stores an encrypted WAV under a random token, and media() serves
 * /files/{token} only once. For streaming, streamingToken records a token, and media() checks it
 * before serving the manifest or the WAV, which is cut to 30 seconds for clip tokens.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;
import stubserver.Store.Playlist;
import stubserver.Store.User;

/**
 * The music service's REST API under /api/v1: accounts and sessions, profile, catalogue pages,
 * search, radios, favourites, playlists, offline lists, streaming tokens, downloads, consumption
 * and tags; plus the images, streams and offline files the answers point at.
 */
class MusicApi {

    private final StubServer server;
    private final Store store;
    private final Catalogue catalogue;
    private final Map<String, Integer> radioCalls = new HashMap<String, Integer>();

    MusicApi(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.catalogue = server.catalogue;
    }

    /** True when the method and the path segments match the pattern ("*" matches one segment). */
    private static boolean is(Request request, String method, String[] p, String... pattern) {
        if (!method.equals(request.method) || p.length != pattern.length) {
            return false;
        }
        for (int i = 0; i < p.length; i++) {
            if (!"*".equals(pattern[i]) && !pattern[i].equals(p[i])) {
                return false;
            }
        }
        return true;
    }

    Reply handle(Request r, String[] p) throws Exception {
        User user = store.userOfCookie(r.cookie);
        // accounts
        if (is(r, "POST", p, "users", "authentications")) {
            return login(r);
        }
        if (is(r, "POST", p, "users", "authentications", "logout")) {
            return logout(r);
        }
        if (is(r, "POST", p, "users", "oauth")) {
            return loginOAuth(r);
        }
        if (is(r, "PUT", p, "users", "oauth")) {
            return user == null ? noSession() : bindOAuth(r, user);
        }
        if (is(r, "DELETE", p, "users", "oauth")) {
            return user == null ? noSession() : unbindOAuth(user);
        }
        if (is(r, "POST", p, "users")) {
            return createUser(r);
        }
        if (is(r, "POST", p, "users", "exists")) {
            return store.userByEmail(r.body.path("email").asText(null)) != null ? Reply.json(r.body)
                    : Reply.error(404, "1010", "E-mail não cadastrado.");
        }
        if (is(r, "POST", p, "users", "passwords", "recovery")) {
            User known = store.userByEmail(r.body.path("email").asText(null));
            if (known == null) {
                return Reply.error(404, "1010", "E-mail não cadastrado.");
            }
            known.recoveries.add(System.currentTimeMillis());
            return Reply.ok();
        }
        if (is(r, "GET", p, "userProfiles", "@self")) {
            return user == null ? noSession() : Reply.json(profile(r.host, user));
        }
        if (is(r, "PUT", p, "userProfiles", "@self")) {
            return user == null ? noSession() : editProfile(r, user);
        }
        if (is(r, "PUT", p, "userProfiles", "*", "image")) {
            return user == null ? noSession() : uploadAvatar(r, user, p[1]);
        }
        if (is(r, "GET", p, "cities", "*")) {
            return cities(r, p[1]);
        }
        // catalogue pages
        if (is(r, "GET", p, "highlights")) {
            return highlights(r);
        }
        if (is(r, "GET", p, "genres", "page")) {
            ObjectNode page = StubServer.MAPPER.createObjectNode();
            page.set("highlights", catalogue.editorialHighlights(r.host, "explore", "TOP"));
            ArrayNode genres = page.putArray("genresRelated");
            for (String uid : catalogue.genres.keySet()) {
                genres.add(catalogue.genre(r.host, uid));
            }
            return Reply.json(page);
        }
        if (is(r, "GET", p, "genres", "*", "page")) {
            return genrePage(r, user, p[1]);
        }
        if (is(r, "GET", p, "artists", "favorites", "users", "@self")) {
            return user == null ? noSession() : favouriteArtists(r, user);
        }
        if (is(r, "GET", p, "artists", "*", "page")) {
            return artistPage(r, user, p[1]);
        }
        if (is(r, "GET", p, "albums", "artists", "*", "favorites", "users", "@self")) {
            return user == null ? noSession() : favouriteAlbums(r, user, p[2]);
        }
        if (is(r, "GET", p, "albums", "*", "favorites", "users", "@self", "page")) {
            return user == null ? noSession() : albumPage(r, user, p[1], true);
        }
        if (is(r, "GET", p, "albums", "*", "page")) {
            return albumPage(r, user, p[1], false);
        }
        if (is(r, "GET", p, "albums", "artists", "*")) {
            if (!catalogue.artists.containsKey(p[2])) {
                return notFound();
            }
            List<JsonNode> albums = catalogue.albums(p[2], null);
            Catalogue.sortBy(albums, "releaseDate", true);
            return Reply.json(catalogue.albumList(r.host, page(albums, r), user));
        }
        if (is(r, "GET", p, "medias", "artists", "*")) {
            if (!catalogue.artists.containsKey(p[2])) {
                return notFound();
            }
            List<JsonNode> tracks = catalogue.tracks(r.q("mediaType"), null, p[2], null);
            Catalogue.sortBy(tracks, "plays", true);
            return Reply.json(catalogue.medias(r.host, page(tracks, r), user, offline(user)));
        }
        if (is(r, "GET", p, "medias", "albums", "*")) {
            if (!catalogue.albums.containsKey(p[2])) {
                return notFound();
            }
            return Reply.json(catalogue.medias(r.host, page(catalogue.tracks(null, p[2], null, null), r), user, offline(user)));
        }
        if (is(r, "GET", p, "editorialPlaylists")) {
            List<JsonNode> editorials = new ArrayList<JsonNode>(catalogue.editorials.values());
            Catalogue.sortBy(editorials, "releaseDate", true);
            ArrayNode list = StubServer.MAPPER.createArrayNode();
            for (JsonNode editorial : page(editorials, r)) {
                list.add(catalogue.editorial(r.host, editorial));
            }
            return Reply.json(list);
        }
        if (is(r, "GET", p, "editorialPlaylists", "*", "page")) {
            return editorialPage(r, user, p[1]);
        }
        if (is(r, "GET", p, "shows", "page")) {
            return shows(r);
        }
        if (is(r, "GET", p, "shows", "*", "page")) {
            JsonNode show = catalogue.shows.get(p[1]);
            if (show == null) {
                return notFound();
            }
            ObjectNode page = StubServer.MAPPER.createObjectNode();
            page.set("show", catalogue.show(r.host, show));
            return Reply.json(page);
        }
        if (p.length == 2 && "search".equals(p[0]) && "GET".equals(r.method)) {
            return search(r, p[1]);
        }
        if (is(r, "GET", p, "radios")) {
            return radio(r, user);
        }
        // favourites
        if (is(r, "POST", p, "albums", "favorites") || is(r, "POST", p, "medias", "favorites")) {
            return user == null ? noSession() : favourite(user, "albums".equals(p[0]), uids(r.body), true);
        }
        if (is(r, "DELETE", p, "albums", "*", "favorites") || is(r, "DELETE", p, "medias", "*", "favorites")) {
            return user == null ? noSession() : favourite(user, "albums".equals(p[0]), Arrays.asList(p[1]), false);
        }
        // offline lists and downloads
        if (is(r, "GET", p, "medias", "offline")) {
            if (user == null) {
                return noSession();
            }
            List<JsonNode> tracks = new ArrayList<JsonNode>();
            Set<String> offline = offline(user);
            for (String uid : offline) {
                tracks.add(catalogue.tracks.get(uid));
            }
            return Reply.json(catalogue.medias(r.host, page(tracks, r), user, offline));
        }
        if (is(r, "POST", p, "medias", "offline") || is(r, "POST", p, "albums", "offline") || is(r, "POST", p, "playlists", "offline")) {
            return user == null ? noSession() : addOffline(user, p[0], uids(r.body));
        }
        if (is(r, "DELETE", p, "medias", "*", "offline") || is(r, "DELETE", p, "albums", "*", "offline")
                || is(r, "DELETE", p, "playlists", "*", "offline")) {
            return user == null ? noSession() : removeOffline(user, p[0], p[1]);
        }
        if (is(r, "POST", p, "mediasDownloads")) {
            return user == null ? noSession() : downloadTicket(r, user);
        }
        // playlists
        if (is(r, "GET", p, "playlists", "users", "@self")) {
            return user == null ? noSession() : myPlaylists(r, user);
        }
        if (is(r, "GET", p, "playlists", "*", "page")) {
            return playlistPage(r, user, p[1]);
        }
        if (is(r, "POST", p, "playlists")) {
            return user == null ? noSession() : createPlaylist(r, user);
        }
        if (is(r, "POST", p, "playlists", "copy") || is(r, "POST", p, "editorialPlaylists", "copy")) {
            return user == null ? noSession() : copyPlaylists(r, user, "editorialPlaylists".equals(p[0]));
        }
        if (is(r, "DELETE", p, "playlists", "*")) {
            return user == null ? noSession() : deletePlaylist(user, p[1]);
        }
        if (is(r, "POST", p, "playlists", "*") || is(r, "POST", p, "medias", "playlists", "*")
                || is(r, "POST", p, "albums", "playlists", "*") || is(r, "POST", p, "editorialPlaylists", "playlists", "*")) {
            return user == null ? noSession() : fillPlaylist(r, user, p[0], p[p.length - 1]);
        }
        if (is(r, "DELETE", p, "medias", "playlists", "*")) {
            return user == null ? noSession() : emptyPlaylist(r, user, p[2]);
        }
        // playback, consumption, tags
        if (is(r, "POST", p, "tokens", "streaming", "medias", "*")) {
            return user == null ? noSession() : streamingToken(r, user, p[3]);
        }
        if (is(r, "POST", p, "userConsumes")) {
            if (!r.body.isObject() || !r.body.has("medias")) {
                return Reply.error(400, "1021", "Consumo sem mídias.");
            }
            ObjectNode record = ((ObjectNode) r.body).deepCopy();
            record.put("userUid", user == null ? null : user.uid);
            record.put("receivedDate", System.currentTimeMillis());
            store.consumes.add(record);
            return Reply.ok();
        }
        if (is(r, "PUT", p, "userConsumes", "tokens", "*")) {
            return consumeUpdate(r, user, p[2]);
        }
        if (is(r, "POST", p, "tags")) {
            return tag(r);
        }
        return Reply.error(404, "1099", "Recurso inexistente: " + r.path);
    }

    // ---- accounts ----

    private Reply login(Request r) {
        String email = r.body.path("email").asText("");
        String password = r.body.path("password").asText("");
        if (email.trim().isEmpty() || password.isEmpty()) {
            return Reply.error(400, "1021", "Informe o e-mail e a senha.");
        }
        User user = store.userByEmail(email);
        if (user == null || !password.equals(user.password)) {
            return Reply.error(401, "1001", "E-mail ou senha inválidos.");
        }
        return withSession(Reply.json(loginResult(r.host, user)), user);
    }

    private Reply loginOAuth(Request r) {
        String token = r.body.path("token").asText("");
        if (token.isEmpty()) {
            return Reply.error(400, "1021", "Token ausente.");
        }
        if (store.expiredFacebookTokens.contains(token)) {
            return Reply.error(401, "1028", "Sua sessão do Facebook expirou.");
        }
        String uid = store.facebookTokens.get(token);
        if (uid == null) {
            return Reply.error(404, "1029", "Conta do Facebook sem cadastro.");
        }
        User user = store.users.get(uid);
        return withSession(Reply.json(loginResult(r.host, user)), user);
    }

    /**
     * The session cookie. Its value "userAuthId=U#userAuthHash=H" is what the download code splits
     * on '#', '=' and ';'.
     */
    private Reply withSession(Reply reply, User user) {
        String hash = store.newSession(user);
        reply.headers.put("Set-Cookie", StubServer.SESSION_COOKIE + "=userAuthId=" + user.uid + "#userAuthHash=" + hash + "; Path=/");
        return reply;
    }

    private Reply logout(Request r) {
        String cookie = r.cookie;
        if (cookie != null && store.userOfCookie(cookie) != null) {
            Iterator<Map.Entry<String, String>> sessions = store.sessions.entrySet().iterator();
            while (sessions.hasNext()) {
                if (cookie.contains("#userAuthHash=" + sessions.next().getKey())) {
                    sessions.remove();
                }
            }
        }
        return Reply.ok();
    }

    /** LoginDTO. */
    private ObjectNode loginResult(String host, User user) {
        ObjectNode login = StubServer.MAPPER.createObjectNode();
        login.put("billingId", user.billingId);
        login.put("clientType", user.client);
        login.put("hasFunds", "SUBSCRIBED".equals(user.subscription));
        login.set("userProfile", profile(host, user));
        login.put("subscriptionStatusType", user.subscription);
        login.putArray("roles").add("USER");
        String[] types = user.interventions;
        if (types == null) {
            types = "NOT_SUBSCRIBED".equals(user.subscription) ? new String[] {"FINISHED_TRIAL_GVTMUSIC"} : new String[0];
        }
        ArrayNode interventions = login.putArray("interventions");
        for (String type : types) {
            ObjectNode intervention = interventions.addObject();
            intervention.put("uid", "int-" + user.uid + "-" + type);
            intervention.put("periodicity", user.interventionPeriodicity);
            intervention.put("needsCallback", false);
            intervention.put("interventionType", type);
            ObjectNode item = intervention.putArray("interventionItems").addObject();
            item.put("platformType", "ANDROID_SMARTPHONE");
            ArrayNode itemData = item.putArray("interventionData");
            if ("FINISHED_TRY_WITH_TRIAL".equals(type)) {
                long days = 30 - (System.currentTimeMillis() - user.created) / (24L * 3600 * 1000);
                itemData.addObject().put("key", "REMAINING_DAYS").put("value", String.valueOf(Math.max(days, 0)));
            }
        }
        return login;
    }

    private Reply bindOAuth(Request r, User user) {
        String token = r.body.path("token").asText("");
        if (token.isEmpty()) {
            return Reply.error(400, "1021", "Token ausente.");
        }
        String other = store.facebookTokens.get(token);
        if (other != null && !other.equals(user.uid)) {
            return Reply.error(400, "1030", "Esta conta do Facebook já está vinculada a outro usuário.");
        }
        if (user.facebookToken != null && !user.facebookToken.equals(token)) {
            store.facebookTokens.remove(user.facebookToken);
            store.expiredFacebookTokens.add(user.facebookToken);
        }
        store.facebookTokens.put(token, user.uid);
        store.expiredFacebookTokens.remove(token);
        user.facebookToken = token;
        return Reply.ok();
    }

    private Reply unbindOAuth(User user) {
        if (user.facebookToken != null) {
            store.facebookTokens.remove(user.facebookToken);
            user.facebookToken = null;
        }
        return Reply.ok();
    }

    /** UserLoginDTO in, UserLoginDTO out; the new user is logged in. */
    private Reply createUser(Request r) {
        JsonNode in = r.body.path("user");
        JsonNode oAuth = r.body.has("oAuth") ? r.body.path("oAuth") : r.body.path("oauth");
        String email = in.path("email").asText("").trim();
        String name = in.path("name").asText("").trim();
        String password = in.path("password").asText("");
        String token = oAuth.path("token").asText("");
        if (email.isEmpty() || name.isEmpty() || (password.isEmpty() && token.isEmpty())) {
            return Reply.error(400, "1021", "Preencha nome, e-mail e senha.");
        }
        if (store.userByEmail(email) != null) {
            return Reply.error(400, "1020", "E-mail já cadastrado.");
        }
        String document = in.path("document").asText("").replaceAll("\\D", "");
        if ("true".equals(r.q("validateTv"))) {
            for (JsonNode tv : catalogue.data.path("tvSubscriberDocuments")) {
                if (tv.asText().equals(document)) {
                    return Reply.error(400, "1092", "Você já é assinante da TV: entre com a sua conta da TV.");
                }
            }
        }
        if (!token.isEmpty() && store.facebookTokens.containsKey(token)) {
            return Reply.error(400, "1030", "Esta conta do Facebook já está vinculada a outro usuário.");
        }
        User user = new User();
        user.uid = Store.newId("usr");
        user.email = email;
        user.name = name;
        user.password = password;
        user.client = in.path("client").asText("GVT");
        user.source = in.path("source").asText(null);
        user.instance = in.path("instance").asText(null);
        user.document = document;
        user.billingId = store.nextNumber();
        store.users.put(user.uid, user);
        ObjectNode result = StubServer.MAPPER.createObjectNode();
        ObjectNode out = result.putObject("user");
        out.put("userProfileId", user.uid);
        out.put("email", user.email);
        out.put("name", user.name);
        out.put("client", user.client);
        out.put("source", user.source);
        out.put("instance", user.instance);
        out.put("document", user.document);
        if (!token.isEmpty()) {
            store.facebookTokens.put(token, user.uid);
            user.facebookToken = token;
            result.set("oAuth", oAuth);
        }
        return withSession(Reply.json(result), user);
    }

    /** UserProfileDTO. */
    private ObjectNode profile(String host, User user) {
        ObjectNode profile = StubServer.MAPPER.createObjectNode();
        profile.put("uid", user.uid);
        profile.put("email", user.email);
        profile.put("name", user.name);
        profile.set("images", Catalogue.images(host, "user", user.uid, user.avatarVersion));
        profile.put("profile", "NORMAL");
        profile.put("visibility", user.visibility);
        profile.put("customerId", user.customerId);
        profile.put("gender", user.gender);
        JsonNode[] city = city(user.cityUid);
        if (city != null) {
            ObjectNode cityNode = profile.putObject("city");
            cityNode.put("uid", city[1].path("uid").asText());
            cityNode.put("name", city[1].path("name").asText());
            cityNode.putObject("state").put("abbreviation", city[0].path("abbreviation").asText())
                    .put("name", city[0].path("name").asText());
        }
        return profile;
    }

    /** {state, city} of a city uid, or null. */
    private JsonNode[] city(String uid) {
        for (JsonNode state : catalogue.data.path("states")) {
            for (JsonNode city : state.path("cities")) {
                if (city.path("uid").asText().equals(uid)) {
                    return new JsonNode[] {state, city};
                }
            }
        }
        return null;
    }

    private Reply editProfile(Request r, User user) {
        JsonNode in = r.body;
        String name = in.hasNonNull("name") ? in.path("name").asText().trim() : user.name;
        if (name.isEmpty()) {
            return Reply.error(400, "1021", "O nome não pode ficar vazio.");
        }
        String cityUid = in.path("city").hasNonNull("uid") ? in.path("city").path("uid").asText() : user.cityUid;
        if (cityUid != null && city(cityUid) == null) {
            return Reply.error(400, "1022", "Cidade desconhecida.");
        }
        String newPassword = in.path("newPassword").asText("");
        if (!newPassword.isEmpty() && !user.password.equals(in.path("currentPassword").asText(""))) {
            return Reply.error(400, "1050", "A senha atual não confere.");
        }
        user.name = name;
        user.cityUid = cityUid;
        if (in.hasNonNull("visibility")) {
            user.visibility = in.path("visibility").asText();
        }
        if (in.hasNonNull("gender")) {
            user.gender = in.path("gender").asText();
        }
        if (!newPassword.isEmpty()) {
            user.password = newPassword;
        }
        return Reply.json(profile(r.host, user));
    }

    /** multipart/form-data with the image in the part "uploadedFile". */
    private Reply uploadAvatar(Request r, User user, String uid) {
        if (!user.uid.equals(uid)) {
            return notFound();
        }
        byte[] image = part(r.raw, r.contentType, "uploadedFile");
        if (image == null || image.length == 0) {
            return Reply.error(400, "1021", "Imagem ausente.");
        }
        user.avatar = image;
        user.avatarVersion++;
        return Reply.ok();
    }

    static byte[] part(byte[] raw, String contentType, String name) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int headers = at + delimiter.length + 2;
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
            int next = headersEnd < 0 ? -1 : indexOf(raw, delimiter, headersEnd + 4);
            if (next < 0) {
                return null;
            }
            String head = new String(raw, headers, headersEnd - headers, StandardCharsets.ISO_8859_1);
            if (head.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(raw, headersEnd + 4, next - 2);
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] wanted, int from) {
        outer:
        for (int i = from; i <= data.length - wanted.length; i++) {
            for (int j = 0; j < wanted.length; j++) {
                if (data[i + j] != wanted[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** CityListDTO of a state. */
    private Reply cities(Request r, String abbreviation) {
        for (JsonNode state : catalogue.data.path("states")) {
            if (state.path("abbreviation").asText().equalsIgnoreCase(abbreviation)) {
                List<JsonNode> all = new ArrayList<JsonNode>();
                for (JsonNode city : state.path("cities")) {
                    all.add(city);
                }
                ArrayNode cities = StubServer.MAPPER.createArrayNode();
                for (JsonNode city : page(all, r)) {
                    ObjectNode node = cities.addObject();
                    node.put("uid", city.path("uid").asText());
                    node.put("name", city.path("name").asText());
                    node.putObject("state").put("abbreviation", state.path("abbreviation").asText())
                            .put("name", state.path("name").asText());
                }
                return Reply.json(cities);
            }
        }
        // a state the catalogue lists no cities for (the app asks for any of the 27)
        return Reply.json(StubServer.MAPPER.createArrayNode());
    }

    // ---- catalogue pages ----

    /** HighlightHomeDTO for pageType HOME or RADIO. */
    private Reply highlights(Request r) {
        String pageType = r.q("pageType");
        if (!"HOME".equals(pageType) && !"RADIO".equals(pageType)) {
            return Reply.error(400, "1023", "Tipo de página desconhecido.");
        }
        boolean home = "HOME".equals(pageType);
        ObjectNode page = StubServer.MAPPER.createObjectNode();
        page.set("top", home ? catalogue.editorialHighlights(r.host, "top", "TOP") : StubServer.MAPPER.createArrayNode());
        page.set("secondary", home ? catalogue.editorialHighlights(r.host, "secondary", "SECONDARY") : StubServer.MAPPER.createArrayNode());
        ArrayNode releases = page.putArray("release");
        ArrayNode playlists = page.putArray("playlist");
        ArrayNode videos = page.putArray("video");
        if (home) {
            List<JsonNode> albums = catalogue.albums(null, null);
            Catalogue.sortBy(albums, "releaseDate", true);
            for (JsonNode album : albums.subList(0, Math.min(10, albums.size()))) {
                releases.add(catalogue.highlight(r.host, "RELEASE", "ALBUM", album.path("uid").asText(), null, null));
            }
            List<JsonNode> editorials = new ArrayList<JsonNode>(catalogue.editorials.values());
            Catalogue.sortBy(editorials, "releaseDate", true);
            for (JsonNode editorial : editorials) {
                playlists.add(catalogue.highlight(r.host, "PLAYLIST", "PLAYLIST_EDITORIAL", editorial.path("uid").asText(), null, null));
            }
            List<JsonNode> clips = catalogue.tracks("VIDEO", null, null, null);
            Catalogue.sortBy(clips, "plays", true);
            for (JsonNode clip : clips) {
                videos.add(catalogue.highlight(r.host, "VIDEO", "MEDIA", clip.path("uid").asText(), null, null));
            }
        }
        ArrayNode radios = page.putArray("radio");
        for (JsonNode genre : catalogue.genres.values()) {
            radios.add(catalogue.highlight(r.host, "RADIO", "GENRE", genre.path("uid").asText(), "Rádio " + genre.path("name").asText(), null));
        }
        if (home) {
            for (JsonNode artist : catalogue.artists.values()) {
                if (radios.size() < 10) {
                    radios.add(catalogue.highlight(r.host, "RADIO", "ARTIST", artist.path("uid").asText(),
                            "Rádio " + artist.path("name").asText(), null));
                }
            }
        }
        return Reply.json(page);
    }

    /** GenreRelatedExplorerDTO. */
    private Reply genrePage(Request r, User user, String uid) {
        if (!catalogue.genres.containsKey(uid)) {
            return notFound();
        }
        ObjectNode page = StubServer.MAPPER.createObjectNode();
        page.set("genreRelated", catalogue.genre(r.host, uid));
        ArrayNode releases = page.putObject("highlights").putArray("release");
        List<JsonNode> albums = catalogue.albums(null, uid);
        Catalogue.sortBy(albums, "releaseDate", true);
        for (JsonNode album : albums) {
            releases.add(catalogue.highlight(r.host, "RELEASE", "ALBUM", album.path("uid").asText(), null, null));
        }
        List<JsonNode> audios = catalogue.tracks("AUDIO", null, null, uid);
        Catalogue.sortBy(audios, "plays", true);
        page.set("topAudios", catalogue.medias(r.host, audios.subList(0, Math.min(10, audios.size())), user, offline(user)));
        page.set("topVideos", catalogue.medias(r.host, catalogue.tracks("VIDEO", null, null, uid), user, offline(user)));
        ArrayNode lastPlaylists = page.putArray("lastPlaylists");
        for (JsonNode editorial : catalogue.editorials.values()) {
            for (JsonNode genre : editorial.path("genres")) {
                if (genre.asText().equals(uid)) {
                    lastPlaylists.add(catalogue.editorial(r.host, editorial));
                }
            }
        }
        return Reply.json(page);
    }

    /** ArtistPageDTO. */
    private Reply artistPage(Request r, User user, String uid) {
        JsonNode artist = catalogue.artists.get(uid);
        if (artist == null) {
            return notFound();
        }
        ObjectNode page = StubServer.MAPPER.createObjectNode();
        page.set("artistVO", catalogue.artist(r.host, artist));
        List<JsonNode> albums = catalogue.albums(uid, null);
        Catalogue.sortBy(albums, "releaseDate", true);
        page.set("topAlbums", catalogue.albumList(r.host, albums, user));
        List<JsonNode> audios = catalogue.tracks("AUDIO", null, uid, null);
        Catalogue.sortBy(audios, "plays", true);
        page.set("topAudios", catalogue.medias(r.host, audios.subList(0, Math.min(10, audios.size())), user, offline(user)));
        page.set("topVideos", catalogue.medias(r.host, catalogue.tracks("VIDEO", null, uid, null), user, offline(user)));
        return Reply.json(page);
    }

    /** AlbumPageDTO: the album and its tracks, or only the tracks in the user's collection. */
    private Reply albumPage(Request r, User user, String uid, boolean collectionOnly) {
        JsonNode album = catalogue.albums.get(uid);
        if (album == null) {
            return notFound();
        }
        List<JsonNode> tracks = catalogue.tracks("AUDIO", uid, null, null);
        if (collectionOnly) {
            tracks.retainAll(collection(user));
        }
        ObjectNode page = StubServer.MAPPER.createObjectNode();
        page.set("album", catalogue.album(r.host, album, user));
        page.set("medias", catalogue.medias(r.host, page(tracks, r), user, offline(user)));
        return Reply.json(page);
    }

    /** EditorialPlaylistPageDTO: {editorialPlaylist, medias: [{media}]}. */
    private Reply editorialPage(Request r, User user, String uid) {
        JsonNode editorial = catalogue.editorials.get(uid);
        if (editorial == null) {
            return notFound();
        }
        List<JsonNode> tracks = new ArrayList<JsonNode>();
        for (JsonNode trackUid : editorial.path("tracks")) {
            tracks.add(catalogue.tracks.get(trackUid.asText()));
        }
        ObjectNode page = StubServer.MAPPER.createObjectNode();
        page.set("editorialPlaylist", catalogue.editorial(r.host, editorial));
        ArrayNode medias = page.putArray("medias");
        Set<String> offline = offline(user);
        for (JsonNode track : page(tracks, r)) {
            medias.addObject().set("media", catalogue.media(r.host, track, user, offline));
        }
        return Reply.json(page);
    }

    /** ShowListDTO: {highlights, shows}, newest first. */
    private Reply shows(Request r) {
        List<JsonNode> shows = new ArrayList<JsonNode>(catalogue.shows.values());
        Catalogue.sortBy(shows, "date", true);
        ObjectNode page = StubServer.MAPPER.createObjectNode();
        ArrayNode highlights = page.putArray("highlights");
        ArrayNode list = page.putArray("shows");
        for (JsonNode show : page(shows, r)) {
            highlights.add(catalogue.highlight(r.host, "TOP", "SHOW", show.path("uid").asText(), null, null));
            list.add(catalogue.show(r.host, show));
        }
        return Reply.json(page);
    }

    /**
     * SearchDTO: {results: [{entityType, entity}], scrollId}. Names (and artist names, and a
     * track's album name) that contain the query, accents and case ignored; scrollId carries the
     * next offset.
     */
    private Reply search(Request r, String kind) {
        String query = Catalogue.fold(r.searchText("q"));
        List<ObjectNode> results = new ArrayList<ObjectNode>();
        boolean all = "autocomplete".equals(kind);
        if (!query.isEmpty()) {
            if (all || "artists".equals(kind)) {
                for (JsonNode artist : catalogue.artists.values()) {
                    if (Catalogue.fold(artist.path("name").asText()).contains(query)) {
                        results.add(item("ARTIST", catalogue.artist(r.host, artist)));
                    }
                }
            }
            if (all || "albums".equals(kind)) {
                for (JsonNode album : catalogue.albums.values()) {
                    ObjectNode node = catalogue.album(r.host, album, null);
                    if (matches(node, query)) {
                        results.add(item("ALBUM", node));
                    }
                }
            }
            if (all || "medias".equals(kind)) {
                for (JsonNode track : catalogue.tracks(all ? null : r.q("mediaType"), null, null, null)) {
                    ObjectNode node = catalogue.media(r.host, track, null, null);
                    if (matches(node, query)) {
                        results.add(item("MEDIA", node));
                    }
                }
            }
            if (all || "playlists".equals(kind)) {
                for (JsonNode editorial : catalogue.editorials.values()) {
                    if (Catalogue.fold(editorial.path("name").asText()).contains(query)) {
                        results.add(item("EDITORIAL_PLAYLIST", catalogue.editorial(r.host, editorial)));
                    }
                }
                for (Playlist playlist : store.playlists.values()) {
                    if ("PUBLIC".equals(playlist.visibility) && Catalogue.fold(playlist.name).contains(query)) {
                        results.add(item("PLAYLIST", catalogue.playlist(r.host, playlist, store.users.get(playlist.owner), false)));
                    }
                }
            }
        }
        int offset = r.intQ("offset", -1);
        if (offset < 0 && r.q("scrollId") != null && r.q("scrollId").startsWith("scroll-")) {
            offset = Integer.parseInt(r.q("scrollId").substring(7));
        }
        offset = Math.max(offset, 0);
        int limit = r.intQ("limit", 0);
        int end = limit > 0 ? Math.min(results.size(), offset + limit) : results.size();
        ObjectNode search = StubServer.MAPPER.createObjectNode();
        ArrayNode list = search.putArray("results");
        for (int i = offset; i < end; i++) {
            list.add(results.get(i));
        }
        search.put("scrollId", "scroll-" + Math.max(end, offset));
        return Reply.json(search);
    }

    private static boolean matches(JsonNode node, String query) {
        return Catalogue.fold(node.path("name").asText()).contains(query)
                || Catalogue.fold(node.path("displayArtist").asText()).contains(query)
                || Catalogue.fold(node.path("album").path("name").asText()).contains(query);
    }

    private static ObjectNode item(String type, ObjectNode entity) {
        ObjectNode item = StubServer.MAPPER.createObjectNode();
        item.put("entityType", type);
        item.set("entity", entity);
        return item;
    }

    /**
     * RadioCreateResponseDTO {medias}: up to 10 audio tracks of the seed's artist and genre, in an
     * order that changes from call to call.
     */
    private Reply radio(Request r, User user) {
        String uid = r.q("uid");
        String type = r.q("radioType");
        String artist = null;
        String genre = null;
        if ("GENRE".equals(type) && catalogue.genres.containsKey(uid)) {
            genre = uid;
        } else if ("ARTIST".equals(type) && catalogue.artists.containsKey(uid)) {
            artist = uid;
            genre = catalogue.artists.get(uid).path("genre").asText();
        } else if ("ALBUM".equals(type) && catalogue.albums.containsKey(uid)) {
            artist = catalogue.albums.get(uid).path("artist").asText();
            genre = catalogue.albums.get(uid).path("genre").asText();
        } else if ("MEDIA".equals(type) && catalogue.tracks.containsKey(uid)) {
            artist = catalogue.artistOf(catalogue.tracks.get(uid)).path("uid").asText();
            genre = catalogue.genreOf(catalogue.tracks.get(uid));
        } else {
            return notFound();
        }
        Set<JsonNode> pool = new LinkedHashSet<JsonNode>(catalogue.tracks("AUDIO", null, null, genre));
        if (artist != null) {
            pool.addAll(catalogue.tracks("AUDIO", null, artist, null));
        }
        List<JsonNode> tracks = new ArrayList<JsonNode>(pool);
        String key = type + ":" + uid;
        Integer calls = radioCalls.get(key);
        calls = calls == null ? 0 : calls + 1;
        radioCalls.put(key, calls);
        Collections.shuffle(tracks, new Random(key.hashCode() * 31L + calls));
        ObjectNode radio = StubServer.MAPPER.createObjectNode();
        radio.set("medias", catalogue.medias(r.host, tracks.subList(0, Math.min(10, tracks.size())), user, offline(user)));
        return Reply.json(radio);
    }

    // ---- favourites and collection ----

    /** The uids of a JSON list of DTOs (or of a single DTO). */
    private static List<String> uids(JsonNode body) {
        List<String> uids = new ArrayList<String>();
        if (body.isArray()) {
            for (JsonNode item : body) {
                uids.add(item.path("uid").asText());
            }
        } else if (body.hasNonNull("uid")) {
            uids.add(body.path("uid").asText());
        }
        return uids;
    }

    private Reply favourite(User user, boolean albums, List<String> uids, boolean add) {
        Map<String, JsonNode> known = albums ? catalogue.albums : catalogue.tracks;
        Set<String> favourites = albums ? user.favouriteAlbums : user.favouriteTracks;
        boolean any = false;
        for (String uid : uids) {
            if (known.containsKey(uid)) {
                any = true;
                if (add) {
                    favourites.add(uid);
                } else {
                    favourites.remove(uid);
                    removeOffline(user, albums ? "albums" : "medias", uid);
                }
            }
        }
        return any ? Reply.ok() : notFound();
    }

    /** Audio tracks in the collection: favourite tracks and the tracks of favourite albums. */
    private List<JsonNode> collection(User user) {
        List<JsonNode> tracks = new ArrayList<JsonNode>();
        for (JsonNode track : catalogue.tracks("AUDIO", null, null, null)) {
            if (user.favouriteTracks.contains(track.path("uid").asText())
                    || user.favouriteAlbums.contains(track.path("album").asText())) {
                tracks.add(track);
            }
        }
        return tracks;
    }

    private Reply favouriteArtists(Request r, User user) {
        Set<JsonNode> artists = new LinkedHashSet<JsonNode>();
        for (JsonNode track : collection(user)) {
            artists.add(catalogue.artistOf(track));
        }
        List<JsonNode> sorted = new ArrayList<JsonNode>(artists);
        Catalogue.sortBy(sorted, "name", false);
        ArrayNode list = StubServer.MAPPER.createArrayNode();
        for (JsonNode artist : page(sorted, r)) {
            list.add(catalogue.artist(r.host, artist));
        }
        return Reply.json(list);
    }

    private Reply favouriteAlbums(Request r, User user, String artistUid) {
        Set<JsonNode> albums = new LinkedHashSet<JsonNode>();
        for (JsonNode track : collection(user)) {
            if (artistUid.equals(catalogue.artistOf(track).path("uid").asText())) {
                albums.add(catalogue.albumOf(track));
            }
        }
        return Reply.json(catalogue.albumList(r.host, page(new ArrayList<JsonNode>(albums), r), user));
    }

    // ---- offline ----

    /** The tracks the user keeps offline: marked tracks and those of offline albums and playlists. */
    private Set<String> offline(User user) {
        Set<String> offline = new LinkedHashSet<String>();
        if (user == null) {
            return offline;
        }
        offline.addAll(user.offlineTracks);
        for (String album : user.offlineAlbums) {
            for (JsonNode track : catalogue.tracks("AUDIO", album, null, null)) {
                if (Catalogue.downloadable(track)) {
                    offline.add(track.path("uid").asText());
                }
            }
        }
        for (String uid : user.offlinePlaylists) {
            Playlist playlist = store.playlists.get(uid);
            for (String[] entry : playlist == null ? new ArrayList<String[]>() : playlist.entries) {
                if (Catalogue.downloadable(catalogue.tracks.get(entry[1]))) {
                    offline.add(entry[1]);
                }
            }
        }
        return offline;
    }

    private List<String> tracksOf(String kind, String uid) {
        List<String> tracks = new ArrayList<String>();
        if ("medias".equals(kind)) {
            tracks.add(uid);
        } else if ("albums".equals(kind)) {
            for (JsonNode track : catalogue.tracks("AUDIO", uid, null, null)) {
                tracks.add(track.path("uid").asText());
            }
        } else if (store.playlists.containsKey(uid)) {
            for (String[] entry : store.playlists.get(uid).entries) {
                tracks.add(entry[1]);
            }
        }
        return tracks;
    }

    /**
     * Marks medias, albums or playlists offline (paid users only). A media that cannot be
     * downloaded is refused; albums and playlists with some such tracks answer 202 with a message.
     */
    private Reply addOffline(User user, String kind, List<String> uids) {
        if ("NOT_SUBSCRIBED".equals(user.subscription)) {
            return notPaid();
        }
        boolean partial = false;
        List<String> accepted = new ArrayList<String>();
        for (String uid : uids) {
            boolean known = "medias".equals(kind) ? catalogue.tracks.containsKey(uid)
                    : "albums".equals(kind) ? catalogue.albums.containsKey(uid) : visible(store.playlists.get(uid), user);
            if (!known) {
                return notFound();
            }
            int downloadable = 0;
            List<String> tracks = tracksOf(kind, uid);
            for (String track : tracks) {
                downloadable += Catalogue.downloadable(catalogue.tracks.get(track)) ? 1 : 0;
            }
            partial |= downloadable < tracks.size();
            if (downloadable > 0) {
                accepted.add(uid);
            }
        }
        if (accepted.isEmpty()) {
            return Reply.error(400, "1061", "Conteúdo indisponível para uso offline.");
        }
        Set<String> into = "medias".equals(kind) ? user.offlineTracks : "albums".equals(kind) ? user.offlineAlbums : user.offlinePlaylists;
        into.addAll(accepted);
        // What the user keeps offline is a favourite too (the app shows it so; unfavouriting drops it).
        if (!"playlists".equals(kind)) {
            for (String uid : accepted) {
                user.favouriteTracks.addAll(tracksOf(kind, uid));
            }
            if ("albums".equals(kind)) {
                user.favouriteAlbums.addAll(accepted);
            }
        }
        if (partial) {
            return Reply.error(202, "1062", "Algumas faixas não estão disponíveis offline e não serão baixadas.");
        }
        return Reply.ok();
    }

    /**
     * Unmarks a media, album or playlist. An album or playlist that loses a track stops being
     * offline as a whole; its other tracks stay offline one by one.
     */
    private Reply removeOffline(User user, String kind, String uid) {
        if ("medias".equals(kind)) {
            if (!catalogue.tracks.containsKey(uid)) {
                return notFound();
            }
            user.offlineTracks.remove(uid);
            for (String album : new ArrayList<String>(user.offlineAlbums)) {
                List<String> tracks = tracksOf("albums", album);
                if (tracks.contains(uid)) {
                    user.offlineAlbums.remove(album);
                    keepDownloadable(user, tracks, uid);
                }
            }
            for (String playlist : new ArrayList<String>(user.offlinePlaylists)) {
                List<String> tracks = tracksOf("playlists", playlist);
                if (tracks.contains(uid)) {
                    user.offlinePlaylists.remove(playlist);
                    keepDownloadable(user, tracks, uid);
                }
            }
        } else if ("albums".equals(kind) ? catalogue.albums.containsKey(uid) : store.playlists.containsKey(uid)) {
            ("albums".equals(kind) ? user.offlineAlbums : user.offlinePlaylists).remove(uid);
            user.offlineTracks.removeAll(tracksOf(kind, uid));
        } else {
            return notFound();
        }
        return Reply.ok();
    }

    private void keepDownloadable(User user, List<String> tracks, String removed) {
        for (String track : tracks) {
            if (!track.equals(removed) && Catalogue.downloadable(catalogue.tracks.get(track))) {
                user.offlineTracks.add(track);
            }
        }
    }

    /** DownloadMediaDTO {uid, hash}: a one-time ticket for POST media/download. */
    private Reply downloadTicket(Request r, User user) {
        if ("NOT_SUBSCRIBED".equals(user.subscription)) {
            return notPaid();
        }
        String mediaId = r.body.path("mediaId").asText("");
        if (!catalogue.tracks.containsKey(mediaId)) {
            return notFound();
        }
        if (!offline(user).contains(mediaId)) {
            return Reply.error(400, "1063", "Esta faixa não está marcada para uso offline.");
        }
        String uid = Store.newId("dl");
        String hash = MediaFiles.randomHex(16);
        store.downloadTickets.put(uid, new String[] {hash, user.uid, mediaId});
        ObjectNode ticket = StubServer.MAPPER.createObjectNode();
        ticket.put("uid", uid);
        ticket.put("hash", hash);
        return Reply.json(ticket);
    }

    /**
     * POST media/download on the download port: {mediaHash, mediaHashId, userAuthId, userAuthHash}.
     * Answers with the headers file.md5, file.passphrase and Location of the encrypted file.
     */
    Reply mediaDownload(Request r, int mainPort) {
        String[] ticket = store.downloadTickets.get(r.body.path("mediaHashId").asText());
        if (ticket == null || !ticket[0].equals(r.body.path("mediaHash").asText())) {
            return Reply.error(404, "1064", "Download inexistente ou já usado.");
        }
        User user = store.userOfSession(r.body.path("userAuthHash").asText());
        if (user == null || !user.uid.equals(r.body.path("userAuthId").asText()) || !user.uid.equals(ticket[1])) {
            return noSession();
        }
        store.downloadTickets.remove(r.body.path("mediaHashId").asText());
        JsonNode track = catalogue.tracks.get(ticket[2]);
        String passPhrase = MediaFiles.randomHex(16);
        byte[] file = MediaFiles.encrypt(MediaFiles.wav(track.path("tone").asInt(440), track.path("duration").asInt()), passPhrase);
        String token = MediaFiles.randomHex(16);
        store.files.put(token, file);
        String host = r.host == null ? "127.0.0.1" : r.host.replaceAll(":\\d+$", "");
        Reply reply = Reply.ok();
        reply.headers.put("file.md5", MediaFiles.md5(file));
        reply.headers.put("file.passphrase", passPhrase);
        reply.headers.put("Location", "http://" + host + ":" + mainPort + "/files/" + token);
        return reply;
    }

    // ---- playlists ----

    private static boolean visible(Playlist playlist, User user) {
        return playlist != null && ("PUBLIC".equals(playlist.visibility) || (user != null && user.uid.equals(playlist.owner)));
    }

    private Reply myPlaylists(Request r, User user) {
        List<Playlist> playlists = store.playlistsOf(user);
        Collections.sort(playlists, new Comparator<Playlist>() {
            @Override
            public int compare(Playlist a, Playlist b) {
                return Long.compare(b.updateDate, a.updateDate);
            }
        });
        ArrayNode list = StubServer.MAPPER.createArrayNode();
        for (Playlist playlist : page(playlists, r)) {
            list.add(catalogue.playlist(r.host, playlist, user, user.offlinePlaylists.contains(playlist.uid)));
        }
        return Reply.json(list);
    }

    /** PlaylistPageDTO: {playlist, medias: [{uid, position, mediaVO}], visibility}. */
    private Reply playlistPage(Request r, User user, String uid) {
        Playlist playlist = store.playlists.get(uid);
        if (!visible(playlist, user)) {
            return notFound();
        }
        User owner = store.users.get(playlist.owner);
        ObjectNode page = StubServer.MAPPER.createObjectNode();
        page.set("playlist", catalogue.playlist(r.host, playlist, owner, owner.offlinePlaylists.contains(uid)));
        page.put("visibility", playlist.visibility);
        ArrayNode medias = page.putArray("medias");
        Set<String> offline = offline(user);
        int offset = Math.max(r.intQ("offset", 0), 0);
        int limit = r.intQ("limit", 0);
        for (int i = offset; i < playlist.entries.size() && (limit <= 0 || i < offset + limit); i++) {
            String[] entry = playlist.entries.get(i);
            ObjectNode item = medias.addObject();
            item.put("uid", entry[0]);
            item.put("position", i);
            item.set("mediaVO", catalogue.media(r.host, catalogue.tracks.get(entry[1]), user, offline));
        }
        return Reply.json(page);
    }

    /** PlaylistCreateDTO {playlist: {name}, visibility, medias: [{mediaVO}]}; answers the PlaylistDTO. */
    private Reply createPlaylist(Request r, User user) {
        String name = r.body.path("playlist").path("name").asText("").trim();
        if (name.isEmpty()) {
            return Reply.error(400, "1021", "Informe o nome da playlist.");
        }
        Playlist playlist = newPlaylist(user, name);
        playlist.visibility = r.body.path("visibility").asText(r.body.path("playlist").path("visibility").asText("PRIVATE"));
        for (JsonNode item : r.body.path("medias")) {
            append(playlist, item.path("mediaVO").path("uid").asText());
        }
        return Reply.json(catalogue.playlist(r.host, playlist, user, false));
    }

    private Playlist newPlaylist(User user, String name) {
        Playlist playlist = new Playlist();
        playlist.uid = Store.newId("pl");
        playlist.owner = user.uid;
        playlist.name = name;
        store.playlists.put(playlist.uid, playlist);
        return playlist;
    }

    private void append(Playlist playlist, String mediaUid) {
        if (catalogue.tracks.containsKey(mediaUid)) {
            playlist.entries.add(new String[] {Store.newId("plm"), mediaUid});
            playlist.updateDate = System.currentTimeMillis();
        }
    }

    /** Copies user playlists (PlaylistListDTO) or editorial ones into new playlists of the user. */
    private Reply copyPlaylists(Request r, User user, boolean editorial) {
        ArrayNode created = StubServer.MAPPER.createArrayNode();
        for (String uid : uids(r.body)) {
            if (editorial ? !catalogue.editorials.containsKey(uid) : !visible(store.playlists.get(uid), user)) {
                return notFound();
            }
        }
        for (String uid : uids(r.body)) {
            String name = editorial ? catalogue.editorials.get(uid).path("name").asText() : store.playlists.get(uid).name;
            Playlist copy = newPlaylist(user, name);
            for (String track : editorial ? editorialTracks(uid) : tracksOf("playlists", uid)) {
                append(copy, track);
            }
            created.add(catalogue.playlist(r.host, copy, user, false));
        }
        return created.size() == 0 ? notFound() : Reply.json(created);
    }

    private List<String> editorialTracks(String uid) {
        List<String> tracks = new ArrayList<String>();
        for (JsonNode track : catalogue.editorials.get(uid).path("tracks")) {
            tracks.add(track.asText());
        }
        return tracks;
    }

    private Reply deletePlaylist(User user, String uid) {
        Playlist playlist = store.playlists.get(uid);
        if (playlist == null || !playlist.owner.equals(user.uid)) {
            return notFound();
        }
        store.playlists.remove(uid);
        user.offlinePlaylists.remove(uid);
        return Reply.ok();
    }

    /**
     * Appends to one of the user's playlists: medias (MediaListDTO), albums (AlbumListDTO, only the
     * collection's tracks with onlyFavorited=true), playlists or editorial playlists.
     */
    private Reply fillPlaylist(Request r, User user, String kind, String targetUid) {
        Playlist target = store.playlists.get(targetUid);
        if (target == null || !target.owner.equals(user.uid)) {
            return notFound();
        }
        List<String> tracks = new ArrayList<String>();
        for (String uid : uids(r.body)) {
            if ("medias".equals(kind) && catalogue.tracks.containsKey(uid)) {
                tracks.add(uid);
            } else if ("albums".equals(kind) && catalogue.albums.containsKey(uid)) {
                boolean onlyFavourites = "true".equals(r.q("onlyFavorited"));
                List<JsonNode> collection = onlyFavourites ? collection(user) : null;
                for (JsonNode track : catalogue.tracks("AUDIO", uid, null, null)) {
                    if (!onlyFavourites || collection.contains(track)) {
                        tracks.add(track.path("uid").asText());
                    }
                }
            } else if ("editorialPlaylists".equals(kind) && catalogue.editorials.containsKey(uid)) {
                tracks.addAll(editorialTracks(uid));
            } else if ("playlists".equals(kind) && visible(store.playlists.get(uid), user)) {
                tracks.addAll(tracksOf("playlists", uid));
            } else {
                return notFound();
            }
        }
        for (String track : tracks) {
            append(target, track);
        }
        return Reply.ok();
    }

    /** Removes entries (PlaylistMediaListDTO) by entry uid, else by media uid and position. */
    private Reply emptyPlaylist(Request r, User user, String targetUid) {
        Playlist target = store.playlists.get(targetUid);
        if (target == null || !target.owner.equals(user.uid)) {
            return notFound();
        }
        List<String[]> removed = new ArrayList<String[]>();
        for (JsonNode item : r.body) {
            String[] match = null;
            for (int i = 0; i < target.entries.size() && match == null; i++) {
                String[] entry = target.entries.get(i);
                if (entry[0].equals(item.path("uid").asText())) {
                    match = entry;
                }
            }
            int position = item.path("position").asInt(-1);
            String media = item.path("mediaVO").path("uid").asText();
            if (match == null && position >= 0 && position < target.entries.size() && target.entries.get(position)[1].equals(media)) {
                match = target.entries.get(position);
            }
            for (int i = 0; i < target.entries.size() && match == null; i++) {
                if (target.entries.get(i)[1].equals(media) && !removed.contains(target.entries.get(i))) {
                    match = target.entries.get(i);
                }
            }
            if (match != null) {
                removed.add(match);
            }
        }
        target.entries.removeAll(removed);
        target.updateDate = System.currentTimeMillis();
        return Reply.ok();
    }

    // ---- playback, consumption, tags ----

    /**
     * TokenStreamingResponseDTO {url, mediaPath}. The url ends with "?token=" + hash (the app reads
     * the token from there and appends "/manifest.mpd" before the "?"). Non-subscribers, and
     * tasting users for shows, get a clip; a track whose rights don't allow streaming is refused.
     */
    private Reply streamingToken(Request r, User user, String mediaId) {
        JsonNode track = catalogue.tracks.get(mediaId);
        if (track == null) {
            return notFound();
        }
        if (!Catalogue.streamable(track)) {
            return Reply.error(403, "1066", "Esta mídia não está liberada para streaming.");
        }
        boolean clip = "NOT_SUBSCRIBED".equals(user.subscription)
                || ("TASTING".equals(user.subscription) && "SHOW".equals(Catalogue.mediaType(track)));
        String hash = MediaFiles.randomHex(16);
        store.streamTokens.put(hash, new String[] {user.uid, mediaId, clip ? "clip" : "full"});
        ObjectNode token = StubServer.MAPPER.createObjectNode();
        token.put("url", "http://" + r.host + "/streams/" + mediaId + "?token=" + hash);
        token.put("mediaPath", "/streams/" + mediaId);
        return Reply.json(token);
    }

    /** UserConsumeUpdateDTO stored under its token hash and answered back. */
    private Reply consumeUpdate(Request r, User user, String tokenHash) {
        String[] token = store.streamTokens.get(tokenHash);
        ObjectNode update = r.body.isObject() ? ((ObjectNode) r.body).deepCopy() : StubServer.MAPPER.createObjectNode();
        long now = System.currentTimeMillis();
        update.put("uid", tokenHash);
        update.put("tokenHash", tokenHash);
        update.put("updateDate", now);
        if (!update.hasNonNull("insertDate")) {
            update.put("insertDate", now);
        }
        if (token != null) {
            update.put("userProfileId", token[0]);
        } else if (user != null) {
            update.put("userProfileId", user.uid);
        }
        ObjectNode stored = update.deepCopy();
        stored.put("mediaUid", token == null ? null : token[1]);
        store.consumeUpdates.put(tokenHash, stored);
        return Reply.json(update);
    }

    /** TagDTO in, TagDTO out with its uid, count and updateDate. */
    private Reply tag(Request r) {
        boolean named = !r.body.path("tagName").asText("").isEmpty() || !r.body.path("parentId").asText("").isEmpty();
        if (!r.body.isObject() || !named) {
            return Reply.error(400, "1021", "Tag sem nome.");
        }
        ObjectNode tag = ((ObjectNode) r.body).deepCopy();
        int count = 1;
        for (JsonNode old : store.tags) {
            if (old.path("tagName").equals(tag.path("tagName")) && old.path("parentId").equals(tag.path("parentId"))
                    && old.path("userProfileId").equals(tag.path("userProfileId"))) {
                count++;
            }
        }
        if (!tag.hasNonNull("uid")) {
            tag.put("uid", Store.newId("tag"));
        }
        tag.put("count", count);
        tag.put("updateDate", System.currentTimeMillis());
        store.tags.add(tag);
        return Reply.json(tag);
    }

    // ---- images, streams and offline files ----

    Reply media(Request r, String[] p) {
        if (p.length == 3 && "images".equals(p[0])) {
            int width = Math.max(8, Math.min(1024, r.intQ("w", 300)));
            int height = Math.max(8, Math.min(1024, r.intQ("h", 300)));
            if ("user".equals(p[1]) && store.users.containsKey(p[2]) && store.users.get(p[2]).avatar != null) {
                return Reply.bytes("image/png", store.users.get(p[2]).avatar);
            }
            return Reply.bytes("image/png", MediaFiles.png(p[1] + "/" + p[2], width, height));
        }
        if ((p.length == 2 || p.length == 3) && "streams".equals(p[0])) {
            String[] token = store.streamTokens.get(r.q("token"));
            JsonNode track = catalogue.tracks.get(p[1]);
            if (token == null || track == null || !token[1].equals(p[1])) {
                return Reply.error(403, "1065", "Token de streaming inválido.");
            }
            int seconds = track.path("duration").asInt();
            if ("clip".equals(token[2])) {
                seconds = Math.min(seconds, MediaFiles.CLIP_SECONDS);
            }
            if (p.length == 3 && "manifest.mpd".equals(p[2])) {
                String wav = "http://" + r.host + "/streams/" + p[1] + "/audio.wav?token=" + r.q("token");
                return Reply.bytes("application/dash+xml", MediaFiles.manifest(wav, seconds));
            }
            return Reply.bytes("audio/wav", MediaFiles.wav(track.path("tone").asInt(440), seconds));
        }
        if (p.length == 2 && "files".equals(p[0])) {
            byte[] file = store.files.remove(p[1]);
            return file == null ? notFound() : Reply.bytes("application/octet-stream", file);
        }
        return notFound();
    }

    // ---- common answers ----

    private static <T> List<T> page(List<T> list, Request r) {
        int offset = Math.max(r.intQ("offset", 0), 0);
        int limit = r.intQ("limit", 0);
        if (offset >= list.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(list.subList(offset, limit > 0 ? Math.min(list.size(), offset + limit) : list.size()));
    }

    private static Reply noSession() {
        return Reply.error(401, "1002", "Sessão expirada. Entre novamente.");
    }

    private static Reply notFound() {
        return Reply.error(404, "1040", "Conteúdo não encontrado.");
    }

    private static Reply notPaid() {
        return Reply.error(403, "1060", "Recurso exclusivo para assinantes.");
    }
}
