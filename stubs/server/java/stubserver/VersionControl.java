package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * The version-control service: install keys (POST/PUT install), the version answer for a key,
 * the configurations (pointing the app back at this server), the current use term and the
 * use-term acceptances per user.
 */
class VersionControl {

    static final String APPLICATION = "GVT_MUSIC";

    private final StubServer server;
    private final Store store;

    VersionControl(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    StubServer.Reply handle(StubServer.Request request, String[] p) {
        String method = request.method;
        if (p.length == 1 && "install".equals(p[0]) && ("POST".equals(method) || "PUT".equals(method))) {
            return install(request.body, "PUT".equals(method));
        }
        if (p.length == 2 && "versions".equals(p[0]) && "GET".equals(method)) {
            ObjectNode install = store.installs.get(p[1]);
            return install == null ? unknownKey() : StubServer.Reply.json(version(install.path("version").asText()));
        }
        if (p.length == 2 && "configurations".equals(p[0]) && "GET".equals(method)) {
            return store.installs.containsKey(p[1]) ? StubServer.Reply.json(configurations(request.host)) : unknownKey();
        }
        if (p.length == 3 && "useterms".equals(p[0]) && "current".equals(p[1]) && "GET".equals(method)) {
            if (!APPLICATION.equals(p[2])) {
                return StubServer.Reply.error(404, "1081", "Aplicativo desconhecido: " + p[2]);
            }
            JsonNode term = server.catalogue.data.path("useTerm");
            ObjectNode useTerm = StubServer.MAPPER.createObjectNode();
            useTerm.put("version", term.path("version").asText());
            useTerm.put("description", term.path("description").asText());
            return StubServer.Reply.json(useTerm);
        }
        if (p.length == 1 && "usetermaccepted".equals(p[0]) && "GET".equals(method)) {
            ObjectNode accepted = store.acceptedUseTerms.get(request.q("crossId"));
            if (accepted == null || !accepted.path("applicationConstantName").asText().equals(request.q("applicationConstant"))) {
                return StubServer.Reply.error(404, "1070", "Nenhum termo de uso aceito.");
            }
            return StubServer.Reply.json(accepted);
        }
        if (p.length == 1 && "usetermaccepted".equals(p[0]) && "POST".equals(method)) {
            return accept(request.body);
        }
        return StubServer.Reply.error(404, "1099", "Recurso inexistente: " + request.path);
    }

    /** InstallKeyResultVO. A PUT with an unknown key issues a new one. */
    private StubServer.Reply install(JsonNode body, boolean update) {
        if (!APPLICATION.equals(body.path("applicationConstant").asText()) || body.path("version").asText().isEmpty()) {
            return StubServer.Reply.error(400, "1082", "Aplicativo ou versão ausente.");
        }
        String key = body.path("installKey").asText();
        ObjectNode install = update ? store.installs.get(key) : null;
        if (install == null) {
            key = Store.newId("ik");
            install = StubServer.MAPPER.createObjectNode();
            install.put("uid", store.nextNumber());
            install.put("installKey", key);
            store.installs.put(key, install);
        }
        install.put("version", body.path("version").asText());
        if (body.hasNonNull("deviceVO")) {
            install.set("deviceVO", body.path("deviceVO"));
        }
        install.put("updateDate", System.currentTimeMillis());
        ObjectNode result = StubServer.MAPPER.createObjectNode();
        result.put("uid", install.path("uid").asLong());
        result.put("installKey", key);
        result.set("versionVO", version(install.path("version").asText()));
        result.set("deviceVO", install.get("deviceVO"));
        return StubServer.Reply.json(result);
    }

    /** VersionVO for the app version registered with the key. */
    private ObjectNode version(String appVersion) {
        ObjectNode version = StubServer.MAPPER.createObjectNode();
        version.put("version", appVersion);
        Object[] expiration = store.versionExpirations.get(appVersion);
        if (expiration != null) {
            version.put("expirationDate", (Long) expiration[0]);
            version.put("message", (String) expiration[1]);
        }
        return version;
    }

    /** ConfigurationsVO: [{key, value}], the roots built from the Host the app called. */
    private ArrayNode configurations(String host) {
        String hostName = host.indexOf(':') < 0 ? host : host.substring(0, host.lastIndexOf(':'));
        ArrayNode list = StubServer.MAPPER.createArrayNode();
        list.addObject().put("key", "gvtmusic.rest.url").put("value", "http://" + host + "/");
        list.addObject().put("key", "gvtmusic.download.url").put("value", "http://" + hostName + ":" + server.getDownloadPort() + "/");
        if (!store.configurations.containsKey("gvtmusic.login.offline.ttl")) {
            list.addObject().put("key", "gvtmusic.login.offline.ttl").put("value", "15");
        }
        for (Map.Entry<String, String> entry : store.configurations.entrySet()) {
            list.addObject().put("key", entry.getKey()).put("value", entry.getValue());
        }
        return list;
    }

    /** Stores an AcceptedUseTermDTO for the user (crossId). */
    private StubServer.Reply accept(JsonNode body) {
        String crossId = body.path("crossId").asText();
        String version = body.path("useTermVersion").asText();
        if (crossId.isEmpty() || version.isEmpty()) {
            return StubServer.Reply.error(400, "1021", "Usuário ou versão do termo ausente.");
        }
        ObjectNode accepted = store.acceptedUseTerms.get(crossId);
        long now = System.currentTimeMillis();
        if (accepted == null) {
            accepted = StubServer.MAPPER.createObjectNode();
            accepted.put("uid", Store.newId("aut"));
            accepted.put("crossId", crossId);
            accepted.put("insertDate", now);
            store.acceptedUseTerms.put(crossId, accepted);
        }
        accepted.put("applicationConstantName", body.path("applicationConstantName").asText(APPLICATION));
        accepted.put("useTermVersion", version);
        accepted.put("updateDate", now);
        return StubServer.Reply.json(accepted);
    }

    private static StubServer.Reply unknownKey() {
        return StubServer.Reply.error(404, "1080", "Chave de instalação desconhecida.");
    }
}
