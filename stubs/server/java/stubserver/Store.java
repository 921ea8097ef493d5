package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state the replacement keeps in memory: users, sessions, playlists, favourites, offline lists,
 * tokens, consumption records, tags, install keys and use-term acceptances. Callers hold its lock.
 */
class Store {

    private static final SecureRandom RANDOM = new SecureRandom();

    static class User {
        String uid;
        String email;
        String password;
        String name;
        String gender;
        String visibility = "PUBLIC";
        String cityUid;
        String customerId;
        String document;
        String instance;
        String client = "GVT";
        String source;
        String subscription = "NOT_SUBSCRIBED";
        /** Null: the interventions of the subscription status. */
        String[] interventions;
        /** Minutes between two showings of each intervention (0: once). */
        int interventionPeriodicity;
        long billingId;
        long created = System.currentTimeMillis();
        String facebookToken;
        byte[] avatar;
        int avatarVersion = 1;
        Set<String> favouriteTracks = new LinkedHashSet<String>();
        Set<String> favouriteAlbums = new LinkedHashSet<String>();
        Set<String> offlineTracks = new LinkedHashSet<String>();
        Set<String> offlineAlbums = new LinkedHashSet<String>();
        Set<String> offlinePlaylists = new LinkedHashSet<String>();
        List<Long> recoveries = new ArrayList<Long>();
    }

    static class Playlist {
        String uid;
        String owner;
        String name;
        String visibility = "PRIVATE";
        long insertDate = System.currentTimeMillis();
        long updateDate = insertDate;
        /** Entries as {entry uid, media uid}, in play order. */
        List<String[]> entries = new ArrayList<String[]>();
    }

    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, String> sessions = new HashMap<String, String>();
    final Map<String, String> facebookTokens = new HashMap<String, String>();
    final Set<String> expiredFacebookTokens = new HashSet<String>();
    final Map<String, Playlist> playlists = new LinkedHashMap<String, Playlist>();
    /** Streaming tokens: hash to {user uid, media uid, "clip"|"full"}. */
    final Map<String, String[]> streamTokens = new HashMap<String, String[]>();
    /** Download tickets: uid to {hash, user uid, media uid}. */
    final Map<String, String[]> downloadTickets = new HashMap<String, String[]>();
    /** Encrypted offline files waiting to be fetched once. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final List<JsonNode> consumes = new ArrayList<JsonNode>();
    final Map<String, JsonNode> consumeUpdates = new LinkedHashMap<String, JsonNode>();
    final List<JsonNode> tags = new ArrayList<JsonNode>();
    final Map<String, ObjectNode> installs = new LinkedHashMap<String, ObjectNode>();
    final Map<String, ObjectNode> acceptedUseTerms = new LinkedHashMap<String, ObjectNode>();
    final Map<String, String> configurations = new LinkedHashMap<String, String>();
    final Map<String, Object[]> versionExpirations = new HashMap<String, Object[]>();
    private long sequence;

    static String newId(String prefix) {
        return prefix + "-" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    long nextNumber() {
        return ++sequence;
    }

    User userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    String newSession(User user) {
        String hash = newId("s").substring(2) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        sessions.put(hash, user.uid);
        return hash;
    }

    /** The user of a Cookie header, or null. The cookie value is "userAuthId=U#userAuthHash=H". */
    User userOfCookie(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        int start = cookieHeader.indexOf(StubServer.SESSION_COOKIE + "=");
        if (start < 0) {
            return null;
        }
        String value = cookieHeader.substring(start + StubServer.SESSION_COOKIE.length() + 1);
        int end = value.indexOf(';');
        value = end < 0 ? value : value.substring(0, end);
        int hashAt = value.indexOf("#userAuthHash=");
        if (hashAt < 0) {
            return null;
        }
        return userOfSession(value.substring(hashAt + "#userAuthHash=".length()).trim());
    }

    User userOfSession(String hash) {
        String uid = sessions.get(hash);
        return uid == null ? null : users.get(uid);
    }

    List<Playlist> playlistsOf(User user) {
        List<Playlist> result = new ArrayList<Playlist>();
        for (Playlist playlist : playlists.values()) {
            if (playlist.owner.equals(user.uid)) {
                result.add(playlist);
            }
        }
        return result;
    }

    /** A snapshot of what is held for the user (for test code). */
    ObjectNode describe(User user) {
        ObjectNode node = StubServer.MAPPER.createObjectNode();
        node.put("uid", user.uid);
        node.put("email", user.email);
        node.put("name", user.name);
        node.put("gender", user.gender);
        node.put("visibility", user.visibility);
        node.put("cityUid", user.cityUid);
        node.put("subscription", user.subscription);
        node.put("facebookToken", user.facebookToken);
        node.put("hasAvatar", user.avatar != null);
        node.put("recoveries", user.recoveries.size());
        node.put("sessions", count(sessions.values(), user.uid));
        node.set("favouriteTracks", array(user.favouriteTracks));
        node.set("favouriteAlbums", array(user.favouriteAlbums));
        node.set("offlineTracks", array(user.offlineTracks));
        node.set("offlineAlbums", array(user.offlineAlbums));
        node.set("offlinePlaylists", array(user.offlinePlaylists));
        ArrayNode lists = node.putArray("playlists");
        for (Playlist playlist : playlistsOf(user)) {
            ObjectNode item = lists.addObject();
            item.put("uid", playlist.uid);
            item.put("name", playlist.name);
            item.put("visibility", playlist.visibility);
            ArrayNode medias = item.putArray("medias");
            for (String[] entry : playlist.entries) {
                medias.add(entry[1]);
            }
        }
        node.set("acceptedUseTerm", acceptedUseTerms.get(user.uid));
        ArrayNode consumed = node.putArray("consumes");
        for (JsonNode consume : consumes) {
            if (user.uid.equals(consume.path("userUid").asText())) {
                consumed.add(consume);
            }
        }
        for (JsonNode update : consumeUpdates.values()) {
            if (user.uid.equals(update.path("userProfileId").asText())) {
                consumed.add(update);
            }
        }
        ArrayNode tagged = node.putArray("tags");
        for (JsonNode tag : tags) {
            if (user.uid.equals(tag.path("userProfileId").asText())) {
                tagged.add(tag);
            }
        }
        return node;
    }

    private static int count(Iterable<String> values, String wanted) {
        int count = 0;
        for (String value : values) {
            if (value.equals(wanted)) {
                count++;
            }
        }
        return count;
    }

    private static ArrayNode array(Iterable<String> values) {
        ArrayNode array = StubServer.MAPPER.createArrayNode();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
