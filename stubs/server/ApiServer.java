/*
 * Stand-in for the app's REST API server (the paths of com.branelor.mena.api.API), which can't be
 * had here. A small HTTP server on 127.0.0.1 that answers from one data file, /server/data.json on
 * the class path, and from what the app posts to it. Files named in the data (images, documents,
 * pages) are served from /server/files/. The text "{base}" in the data stands for this server's
 * own address and is replaced in every answer.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests come in through handle: GET paths under /files/ are read straight from the class path,
 * and everything else is routed by answer to one method per API path. That routing runs while
 * holding this object's lock, so the device map, the form-post map and the device id counter
 * change one request at a time. Every JSON answer, success or error, goes out through send, which
 * fills in the base placeholder. Errors meant for the client travel as HttpError and become a JSON
 * body with success false and that error's status.
 */
public final class ApiServer {

    /** Every API path sits under this prefix of the endpoint. */
    private static final String API_PREFIX = "/api";
    /**
     * Files sit at the server root, not under API_PREFIX, and only GET reaches them; e.g. GET
     * /files/docs/a.pdf reads /server/files/docs/a.pdf.
     */
    private static final String FILES_PREFIX = "/files/";
    /** Forms links and form urls in the data keep the prefix SpecialSectionsFragment strips. */
    private static final String FORMS_LINK_PREFIX = "http://www.svc.example/api/";

    /** Which list key of a section each section icon keeps its items under. */
    private static final Map<String, String> LIST_KEY_BY_ICON = new HashMap<>();
    /** Which section icons each section resource ("{name}.json") is served for. */
    private static final Map<String, List<String>> ICONS_BY_RESOURCE = new HashMap<>();
    /** Section icons whose lists section_filters answers; dining goes through dining_queries. */
    private static final List<String> SECTION_FILTER_ICONS = Arrays.asList("live_feed", "news", "events", "athletics", "faculty");

    static {
        // These keys must match the data file: a section's list is both read from and answered
        // under the key of its icon, so athletics items sit under scores_schedules in the data and
        // in the answer.
        LIST_KEY_BY_ICON.put("live_feed", "live_feeds");
        LIST_KEY_BY_ICON.put("news", "articles");
        LIST_KEY_BY_ICON.put("events", "events");
        LIST_KEY_BY_ICON.put("athletics", "scores_schedules");
        LIST_KEY_BY_ICON.put("faculty", "directories");
        LIST_KEY_BY_ICON.put("dining", "menus");
        LIST_KEY_BY_ICON.put("notifications", "notifications");
        // The four page-style icons all keep their items under the same pages key.
        for (String icon : Arrays.asList("about_us", "handbook", "district_policies", "social_media"))
            LIST_KEY_BY_ICON.put(icon, "pages");

        // Resource names are the last path segment without .json. One resource may serve several
        // icons, as directory does, and the answer key still comes from the icon: a faculty
        // section answers with directories, an athletics one with scores_schedules.
        ICONS_BY_RESOURCE.put("live_feeds", Arrays.asList("live_feed"));
        ICONS_BY_RESOURCE.put("articles", Arrays.asList("news"));
        ICONS_BY_RESOURCE.put("events", Arrays.asList("events"));
        ICONS_BY_RESOURCE.put("directory", Arrays.asList("athletics", "faculty"));
        ICONS_BY_RESOURCE.put("menus", Arrays.asList("dining"));
        ICONS_BY_RESOURCE.put("notifications", Arrays.asList("notifications"));
        ICONS_BY_RESOURCE.put("pages", Arrays.asList("about_us", "handbook", "district_policies", "social_media"));
    }

    /** A device registered through POST /v1/devices.json. */
    public static final class Device {
        /**
         * Taken from nextDeviceId, so ids start at 1, rise by one per new uuid and are never
         * reused; registering again keeps the id.
         */
        private final int id;
        /**
         * createDevice recognises a returning device by this value.
         */
        private final String uuid;
        /**
         * Both are overwritten on every registration; sku becomes null if the latest POST had no
         * sku query parameter.
         */
        private String token;
        private String sku;
        /** Null until the app has set it with PUT /v1/devices/{id}.json. */
        private Boolean notificationsEnabled;
        /** Subscribed notification groups, id to name. */
        private final Map<Integer, String> groups = new LinkedHashMap<>();

        /**
         * Only createDevice builds devices, and always with a nonempty uuid.
         */
        private Device(int id, String uuid) {
            this.id = id;
            this.uuid = uuid;
        }

        public int getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getToken() {
            return token;
        }

        public String getSku() {
            return sku;
        }

        public Boolean getNotificationsEnabled() {
            return notificationsEnabled;
        }

        /** A copy of the subscribed groups, id to name. */
        public Map<Integer, String> getGroups() {
            return new LinkedHashMap<>(groups);
        }
    }

    /**
     * Carries a status and message from deep inside answer back to handle, which turns it into an
     * error body; being checked, it must be declared along every path that throws it.
     */
    private static final class HttpError extends Exception {
        /**
         * The status sent back, e.g. 404 for an unknown path, 401 for a missing token, 403 for a
         * wrong one, 405 for the wrong method.
         */
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer httpServer;
    /**
     * Parsed once at start and never reread; the routes walk it on each request, so edits made
     * through data() show in the next answer.
     */
    private final JsonObject data;
    /**
     * Keyed by device id in registration order. This map, formPosts and nextDeviceId are touched
     * only under this object's lock: answer runs in a synchronized block, and the two copying
     * getters are synchronized.
     */
    private final Map<Integer, Device> devices = new LinkedHashMap<>();
    /**
     * Keyed by the full form url, the fixed link prefix plus the request path after /api/.
     */
    private final Map<String, List<JsonObject>> formPosts = new LinkedHashMap<>();
    private int nextDeviceId = 1;

    private ApiServer(HttpServer httpServer, JsonObject data) {
        this.httpServer = httpServer;
        this.data = data;
    }

    /** Starts a server on a free port of 127.0.0.1 with the data of /server/data.json. */
    public static ApiServer start() {
        // The stream is closed once parsed; the whole document is kept in data, so nothing reads
        // it again.
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/data.json")) {
            if (in == null)
                throw new IllegalStateException("/server/data.json is not on the class path");
            // The top level must be a JSON object; an array or scalar here makes getAsJsonObject
            // throw.
            JsonObject data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Port 0 lets the system pick a free port, which base() reads back later; a backlog of
            // 0 leaves the queue length to the system default.
            HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            final ApiServer server = new ApiServer(httpServer, data);
            // One context at the root sends every path to handle, which then tells file requests
            // from API calls.
            httpServer.createContext("/", server::handle);
            httpServer.start();
            return server;
        } catch (IOException e) {
            // Failure to read the data or bind the socket surfaces unchecked, so callers need no
            // throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /** The app's endpoint setting for this server: http://127.0.0.1:PORT/api */
    public String endpoint() {
        return base() + API_PREFIX;
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        httpServer.stop(0);
    }

    /** The live data every answer is computed from; changes show in the next answer. */
    public JsonObject data() {
        return data;
    }

    /** A copy of the registered devices by id. */
    public synchronized Map<Integer, Device> devices() {
        // Only the map is new; the Device objects are the live ones, so their getters show later
        // changes.
        return new LinkedHashMap<>(devices);
    }

    /** A copy of the posted form properties, by the form's url as written in the data. */
    public synchronized Map<String, List<JsonObject>> formPosts() {
        // The lists are copied as well, but the JsonObjects in them are the ones parsed from the
        // posts.
        Map<String, List<JsonObject>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<JsonObject>> entry : formPosts.entrySet())
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        return copy;
    }

    private String base() {
        // The port is read from the bound socket each time; the same text replaces {base} in every
        // answer.
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    //------------------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The raw path keeps percent escapes, so routing, link matching and file names all
            // compare the text exactly as the client sent it.
            String path = exchange.getRequestURI().getRawPath();
            // A non-GET request under /files/ falls through to answer and gets 404, since it lacks
            // the /api/ prefix.
            if (path.startsWith(FILES_PREFIX) && exchange.getRequestMethod().equals("GET")) {
                sendFile(exchange, path.substring(FILES_PREFIX.length()));
                return;
            }
            JsonObject answer;
            // Only the computation holds the lock; writing the response and serving files happen
            // outside it.
            synchronized (this) {
                answer = answer(exchange, path);
            }
            send(exchange, 200, answer);
        } catch (HttpError e) {
            JsonObject error = new JsonObject();
            error.addProperty("success", false);
            error.addProperty("error", e.getMessage());
            send(exchange, e.code, error);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("success", false);
            error.addProperty("error", String.valueOf(e));
            send(exchange, 500, error);
        } finally {
            // Closing in finally ends the exchange even when sending failed; an IOException still
            // leaves handle after the close.
            exchange.close();
        }
    }

    private JsonObject answer(HttpExchange exchange, String path) throws HttpError, IOException {
        // Paths outside /api/, including /api itself, are 404.
        if (!path.startsWith(API_PREFIX + "/"))
            throw new HttpError(404, "no such path: " + path);
        // e.g. /api/v1/o/12/s/5/news.json leaves rest as v1/o/12/s/5/news.json.
        String rest = path.substring(API_PREFIX.length() + 1);
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());

        // Forms are found by their links, whatever shape the links have.
        if (method.equals("GET")) {
            // Form links are tried before the v1 routes, so a form link shaped like a v1 path is
            // answered as a form. The compared link is the fixed prefix plus rest: rest
            // v1/forms/3.json must equal a section's links.forms of that prefix followed by
            // v1/forms/3.json.
            JsonObject[] schoolAndSection = findSectionByFormsLink(FORMS_LINK_PREFIX + rest);
            if (schoolAndSection != null)
                return getForm(schoolAndSection[0], schoolAndSection[1], query);
        } else if (method.equals("POST")) {
            // POST matches the url of a section's section_type or form object instead, and the
            // same full url keys the stored posts.
            JsonObject[] schoolAndForm = findFormByUrl(FORMS_LINK_PREFIX + rest);
            if (schoolAndForm != null)
                return postForm(schoolAndForm[0], schoolAndForm[1], FORMS_LINK_PREFIX + rest, query, body(exchange));
        }

        // String.split drops trailing empty parts, so v1/o/12/ splits like v1/o/12; anything whose
        // first part is not v1 is 404.
        String[] p = rest.split("/");
        if (p.length < 2 || !p[0].equals("v1"))
            throw new HttpError(404, "no such path: " + path);

        // v1/p/{parent_organization_id}/...
        if (p[1].equals("p") && p.length == 4) {
            // The method is checked before the resource name, so a POST to any v1/p/{id}/x path is
            // 405, while a GET for an unknown name falls through to the final 404.
            requireMethod(method, "GET");
            JsonObject parent = findParent(p[2]);
            if (p[3].equals("secondary_organizations.json"))
                return secondaryOrganizations(parent);
            if (p[3].equals("groups.json"))
                return groups(parent, query);
        }
        // v1/o/{school_id}/...
        if (p[1].equals("o") && p.length >= 4) {
            requireMethod(method, "GET");
            // Checks run in this order: an unknown school is 404, then the token gives 401 or 403,
            // and only then is the section looked up, so a bad token hides whether a section
            // exists.
            JsonObject school = findSchool(p[2]);
            checkToken(query, school);
            // e.g. v1/o/12/s/5/news.json has six parts and serves section 5's articles;
            // v1/o/12/s/5/documents/8.json has seven and serves folder 8.
            if (p[3].equals("s") && p.length == 6)
                return sectionResource(findSection(school, p[4]), stripJson(p[5]));
            if (p[3].equals("s") && p.length == 7 && p[5].equals("documents"))
                return folder(findSection(school, p[4]), stripJson(p[6]));
            // Five-part filter paths: section_filters for the list sections, dining_queries for
            // dining menus; both go through filtered.
            if (p[3].equals("section_filters") && p.length == 5)
                return filtered(school, stripJson(p[4]), false);
            if (p[3].equals("dining_queries") && p.length == 5)
                return filtered(school, stripJson(p[4]), true);
        }
        // v1/devices.json, v1/devices/{id}.json
        if (p[1].equals("devices.json") && p.length == 2) {
            // The segment must be exactly devices.json; v1/devices/{id}.json is the three-part
            // route below.
            requireMethod(method, "POST");
            return createDevice(query, body(exchange));
        }
        if (p[1].equals("devices") && p.length == 3) {
            // e.g. v1/devices/7.json gives device id 7 after stripJson.
            requireMethod(method, "PUT");
            return setNotificationsState(stripJson(p[2]), query, body(exchange));
        }
        // v1/groups.json, v1/groups/{id}.json
        if (p[1].equals("groups.json") && p.length == 2) {
            requireMethod(method, "POST");
            return subscribe(query, body(exchange));
        }
        if (p[1].equals("groups") && p.length == 3) {
            // The group id comes from the path and the device from the device_id query parameter.
            requireMethod(method, "DELETE");
            return unsubscribe(stripJson(p[2]), query);
        }
        throw new HttpError(404, "no such path: " + path);
    }

    //------------------------------------------------------------------------------ organizations

    private JsonObject secondaryOrganizations(JsonObject parent) {
        // Each school is sent reduced: only the listed keys are kept and filters are cut to id and
        // name, so items, folders and forms stored in sections are not sent here.
        JsonArray schools = new JsonArray();
        for (JsonElement school : array(parent, "secondary_organizations")) {
            JsonObject s = school.getAsJsonObject();
            JsonObject out = copyKeys(s, "id", "name", "token", "organization_alias");
            JsonArray sections = new JsonArray();
            for (JsonElement section : array(s, "custom_sections")) {
                JsonObject sec = section.getAsJsonObject();
                JsonObject secOut = copyKeys(sec, "id", "name", "icon", "links");
                JsonArray filters = new JsonArray();
                for (JsonElement filter : array(sec, "section_filters"))
                    filters.add(copyKeys(filter.getAsJsonObject(), "id", "name"));
                secOut.add("section_filters", filters);
                sections.add(secOut);
            }
            out.add("custom_sections", sections);
            schools.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.add("secondary_organizations", schools);
        return answer;
    }

    private JsonObject groups(JsonObject parent, Map<String, String> query) throws HttpError {
        // The token only has to match some school of this parent; missing or empty is 401,
        // unmatched is 403.
        String token = query.get("token");
        if (token == null || token.isEmpty())
            throw new HttpError(401, "token missing");
        boolean known = false;
        for (JsonElement school : array(parent, "secondary_organizations"))
            known |= token.equals(string(school.getAsJsonObject(), "token"));
        if (!known)
            throw new HttpError(403, "wrong token");
        JsonArray groups = new JsonArray();
        // Group entries keep only id and name.
        for (JsonElement group : array(parent, "groups"))
            groups.add(copyKeys(group.getAsJsonObject(), "id", "name"));
        JsonObject answer = new JsonObject();
        answer.add("groups", groups);
        return answer;
    }

    //------------------------------------------------------------------------------ sections

    private JsonObject sectionResource(JsonObject section, String resource) throws HttpError {
        String icon = string(section, "icon");
        JsonObject answer = new JsonObject();
        // Documents sections are the one resource answered with a folder tree instead of a list:
        // top-level folders by id and name only, plus the section's own assets as stored.
        if (resource.equals("documents") && "documents".equals(icon)) {
            answer.add("folders", folderEntries(array(section, "folders")));
            answer.add("assets", array(section, "assets"));
            return answer;
        }
        List<String> icons = ICONS_BY_RESOURCE.get(resource);
        // The resource must serve the section's icon, so events.json on a news section is 404 even
        // though the section exists.
        if (icons == null || !icons.contains(icon))
            throw new HttpError(404, "section " + string(section, "id") + " (" + icon + ") has no " + resource);
        String key = LIST_KEY_BY_ICON.get(icon);
        // No filter id is passed, so every item is sent, just without filter_ids.
        answer.add(key, items(array(section, key), null));
        return answer;
    }

    private JsonObject folder(JsonObject section, String folderId) throws HttpError {
        if (!"documents".equals(string(section, "icon")))
            throw new HttpError(404, "section " + string(section, "id") + " has no documents");
        // The folder id is searched at any depth of the section's tree, not only among top-level
        // folders.
        JsonObject folder = findFolder(array(section, "folders"), folderId);
        if (folder == null)
            throw new HttpError(404, "no folder " + folderId);
        JsonObject out = copyKeys(folder, "id", "folder_name");
        // A folder answer carries its own assets in full, while its subfolders come as id and name
        // only, to be fetched by their own ids.
        out.add("assets", array(folder, "assets"));
        out.add("folders", folderEntries(array(folder, "folders")));
        JsonObject answer = new JsonObject();
        answer.add("folder", out);
        return answer;
    }

    private JsonObject findFolder(JsonArray folders, String folderId) {
        // Depth first in document order, each folder tested before its subfolders, so with
        // duplicate ids the first reached wins; ids compare as text, so an id stored as the number
        // 8 matches "8".
        for (JsonElement element : folders) {
            JsonObject folder = element.getAsJsonObject();
            if (folderId.equals(string(folder, "id")))
                return folder;
            JsonObject inner = findFolder(array(folder, "folders"), folderId);
            if (inner != null)
                return inner;
        }
        return null;
    }

    /** A folder listing names each folder by id and name only; its contents come by its id. */
    private JsonArray folderEntries(JsonArray folders) {
        JsonArray out = new JsonArray();
        for (JsonElement folder : folders)
            out.add(copyKeys(folder.getAsJsonObject(), "id", "folder_name"));
        return out;
    }

    /** The items of the filter's section that name the filter in their filter_ids. */
    private JsonObject filtered(JsonObject school, String filterId, boolean dining) throws HttpError {
        // The filter id is looked up across all sections of the school, and the first section
        // holding it decides both the icon check and the list: a filter of a dining section gives
        // menus through dining_queries but 404 through section_filters.
        for (JsonElement element : array(school, "custom_sections")) {
            JsonObject section = element.getAsJsonObject();
            for (JsonElement filter : array(section, "section_filters")) {
                if (!filterId.equals(string(filter.getAsJsonObject(), "id")))
                    continue;
                String icon = string(section, "icon");
                if (dining ? !"dining".equals(icon) : !SECTION_FILTER_ICONS.contains(icon))
                    throw new HttpError(404, "filter " + filterId + " belongs to a " + icon + " section");
                String key = LIST_KEY_BY_ICON.get(icon);
                JsonObject answer = new JsonObject();
                answer.add(key, items(array(section, key), filterId));
                return answer;
            }
        }
        throw new HttpError(404, "no filter " + filterId + " in school " + string(school, "id"));
    }

    /** Copies of the items (only those naming filterId when it is given), without filter_ids. */
    private JsonArray items(JsonArray items, String filterId) {
        // e.g. with filterId "4", an item whose filter_ids is ["2","4"] is kept and one with ["2"]
        // or no filter_ids is dropped; with filterId null every item is kept.
        JsonArray out = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (filterId != null) {
                boolean kept = false;
                for (JsonElement id : array(item, "filter_ids"))
                    kept |= filterId.equals(id.getAsString());
                if (!kept)
                    continue;
            }
            // The copy is shallow: top-level keys other than filter_ids are added with the same
            // element objects that data holds.
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : item.entrySet())
                if (!entry.getKey().equals("filter_ids"))
                    copy.add(entry.getKey(), entry.getValue());
            out.add(copy);
        }
        return out;
    }

    //------------------------------------------------------------------------------ forms

    private JsonObject[] findSectionByFormsLink(String link) {
        // Every school of every parent is searched; links must be an object whose forms string
        // equals the full link.
        for (JsonObject school : allSchools())
            for (JsonElement section : array(school, "custom_sections")) {
                JsonElement links = section.getAsJsonObject().get("links");
                if (links != null && links.isJsonObject() && link.equals(string(links.getAsJsonObject(), "forms")))
                    return new JsonObject[]{school, section.getAsJsonObject()};
            }
        return null;
    }

    private JsonObject[] findFormByUrl(String url) {
        for (JsonObject school : allSchools())
            for (JsonElement section : array(school, "custom_sections"))
                for (String key : Arrays.asList("section_type", "form")) {
                    // A section's form may be stored under section_type or form; both are tried,
                    // section_type first.
                    JsonElement form = section.getAsJsonObject().get(key);
                    if (form != null && form.isJsonObject() && url.equals(string(form.getAsJsonObject(), "url")))
                        return new JsonObject[]{school, form.getAsJsonObject()};
                }
        return null;
    }

    private JsonObject getForm(JsonObject school, JsonObject section, Map<String, String> query) throws HttpError {
        // The token is checked against the school owning the matched section, after the match, so
        // an unknown link never reaches this check.
        checkToken(query, school);
        JsonObject answer = new JsonObject();
        for (String key : Arrays.asList("section_type", "form"))
            if (section.has(key))
                answer.add(key, section.get(key));
        // Both keys are returned when both exist; a section matched by its link but storing
        // neither is 404.
        if (answer.entrySet().isEmpty())
            throw new HttpError(404, "no form stored for section " + string(section, "id"));
        return answer;
    }

    private JsonObject postForm(JsonObject school, JsonObject form, String url, Map<String, String> query, JsonObject body) throws HttpError {
        checkToken(query, school);
        // The body must look like {"section":{"properties":{...}}}; otherwise it is 400 and
        // nothing is stored.
        JsonElement section = body.get("section");
        JsonElement properties = section != null && section.isJsonObject() ? section.getAsJsonObject().get("properties") : null;
        if (properties == null || !properties.isJsonObject())
            throw new HttpError(400, "body has no section.properties");
        // The first post to a url creates its list and later ones append, so submissions counts
        // posts to that url since start, e.g. 3 on the third.
        List<JsonObject> posts = formPosts.get(url);
        if (posts == null) {
            posts = new ArrayList<>();
            formPosts.put(url, posts);
        }
        posts.add(properties.getAsJsonObject());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("submissions", posts.size());
        return answer;
    }

    //------------------------------------------------------------------------------ devices and groups

    private JsonObject createDevice(Map<String, String> query, JsonObject body) throws HttpError {
        // Token and uuid come from the JSON body; sku comes from the query string.
        String token = string(body, "token");
        String uuid = string(body, "uuid");
        if (token == null || token.isEmpty() || uuid == null || uuid.isEmpty())
            throw new HttpError(400, "token and uuid are needed");
        // A device that registers again (same uuid) keeps its id and gets the new token.
        Device device = null;
        for (Device d : devices.values())
            if (d.uuid.equals(uuid))
                device = d;
        if (device == null) {
            // Post-increment: the first device gets 1 and the counter moves on to 2.
            device = new Device(nextDeviceId++, uuid);
            devices.put(device.id, device);
        }
        device.token = token;
        device.sku = query.get("sku");
        JsonObject created = new JsonObject();
        created.addProperty("id", device.id);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", created);
        return answer;
    }

    private JsonObject setNotificationsState(String deviceId, Map<String, String> query, JsonObject body) throws HttpError {
        // Unlike the school routes, the token of any school under any parent is accepted here, and
        // it is checked before the device is looked up.
        String token = query.get("token");
        if (token == null || token.isEmpty())
            throw new HttpError(401, "token missing");
        boolean known = false;
        for (JsonObject school : allSchools())
            known |= token.equals(string(school, "token"));
        if (!known)
            throw new HttpError(403, "wrong token");
        Device device = findDevice(deviceId);
        JsonElement state = body.get("device");
        JsonElement enabled = state != null && state.isJsonObject() ? state.getAsJsonObject().get("enable_notifications") : null;
        // Only a JSON boolean passes; the string "true" or the number 1 is 400.
        if (enabled == null || !enabled.isJsonPrimitive() || !enabled.getAsJsonPrimitive().isBoolean())
            throw new HttpError(400, "body has no device.enable_notifications");
        device.notificationsEnabled = enabled.getAsBoolean();
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private JsonObject subscribe(Map<String, String> query, JsonObject body) throws HttpError {
        // The device must already exist, found by the device_id query parameter, or the answer is
        // 404.
        Device device = findDevice(query.get("device_id"));
        JsonElement group = body.get("group");
        String name = group != null && group.isJsonObject() ? string(group.getAsJsonObject(), "name") : null;
        JsonObject answer = new JsonObject();
        // Groups of all parents are searched by exact name and the first match gives the id, which
        // must be a JSON integer. Subscribing again to the same id replaces its name and keeps its
        // place in the map.
        for (JsonElement parent : array(data, "parent_organizations"))
            for (JsonElement g : array(parent.getAsJsonObject(), "groups")) {
                JsonObject known = g.getAsJsonObject();
                if (name != null && name.equals(string(known, "name"))) {
                    int id = known.get("id").getAsInt();
                    device.groups.put(id, name);
                    JsonObject created = new JsonObject();
                    created.addProperty("id", id);
                    answer.addProperty("success", true);
                    answer.add("data", created);
                    return answer;
                }
            }
        // No group has that name: nothing to subscribe to.
        answer.addProperty("success", false);
        // An unknown name still answers 200, with success false.
        return answer;
    }

    private JsonObject unsubscribe(String groupId, Map<String, String> query) throws HttpError {
        Device device = findDevice(query.get("device_id"));
        // A non-numeric group id, or one the device is not subscribed to, gives success false
        // rather than an error.
        Integer id = parseInt(groupId);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", id != null && device.groups.remove(id) != null);
        return answer;
    }

    private Device findDevice(String deviceId) throws HttpError {
        // A null or non-numeric id, such as an absent device_id, is 404 just like an unknown one.
        Integer id = parseInt(deviceId);
        Device device = id == null ? null : devices.get(id);
        if (device == null)
            throw new HttpError(404, "no device " + deviceId);
        return device;
    }

    //------------------------------------------------------------------------------ lookups

    private JsonObject findParent(String parentId) throws HttpError {
        for (JsonElement parent : array(data, "parent_organizations"))
            if (parentId.equals(string(parent.getAsJsonObject(), "id")))
                return parent.getAsJsonObject();
        throw new HttpError(404, "no parent organization " + parentId);
    }

    /**
     * Built anew on each call, every parent's schools in data order, so it reflects edits to data.
     */
    private List<JsonObject> allSchools() {
        List<JsonObject> schools = new ArrayList<>();
        for (JsonElement parent : array(data, "parent_organizations"))
            for (JsonElement school : array(parent.getAsJsonObject(), "secondary_organizations"))
                schools.add(school.getAsJsonObject());
        return schools;
    }

    private JsonObject findSchool(String schoolId) throws HttpError {
        for (JsonObject school : allSchools())
            if (schoolId.equals(string(school, "id")))
                return school;
        throw new HttpError(404, "no school " + schoolId);
    }

    private JsonObject findSection(JsonObject school, String sectionId) throws HttpError {
        for (JsonElement section : array(school, "custom_sections"))
            if (sectionId.equals(string(section.getAsJsonObject(), "id")))
                return section.getAsJsonObject();
        throw new HttpError(404, "no section " + sectionId + " in school " + string(school, "id"));
    }

    private void checkToken(Map<String, String> query, JsonObject school) throws HttpError {
        String token = query.get("token");
        // 401 when missing or empty; 403 when it differs from the school's token, including when
        // the school has no token string.
        if (token == null || token.isEmpty())
            throw new HttpError(401, "token missing");
        if (!token.equals(string(school, "token")))
            throw new HttpError(403, "wrong token for school " + string(school, "id"));
    }

    //------------------------------------------------------------------------------ helpers

    private static void requireMethod(String method, String expected) throws HttpError {
        if (!method.equals(expected))
            throw new HttpError(405, method + " not allowed here");
    }

    private static String stripJson(String segment) throws HttpError {
        // e.g. 12.json gives 12; a bare 12 or 12.xml is 404.
        if (!segment.endsWith(".json"))
            throw new HttpError(404, "no such resource: " + segment);
        return segment.substring(0, segment.length() - ".json".length());
    }

    private static Integer parseInt(String value) {
        try {
            // Integer.valueOf takes a sign and leading zeros, so "007" gives 7; text beyond int
            // range throws NumberFormatException and gives null like any other bad value.
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A missing key or a non-array reads as a new empty array that is not stored in the
        // object, so loops over optional lists simply do nothing.
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // JsonNull, objects and arrays read as null; numbers and booleans read as their text.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    private static JsonObject copyKeys(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        // Keys absent from the source are left out rather than written as null.
        for (String key : keys)
            if (from.has(key))
                out.add(key, from.get(key));
        return out;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null)
            return query;
        for (String pair : rawQuery.split("&")) {
            // e.g. a=1&b&c=x%20y gives a to 1, b to the empty string and c to "x y"; a repeated
            // key keeps its last value, and '+' decodes to a space.
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException, HttpError {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        // A blank body reads as an empty object, so routes report missing fields with their own
        // 400 instead of a parse error.
        if (text.trim().isEmpty())
            return new JsonObject();
        try {
            JsonElement element = new JsonParser().parse(text);
            // This HttpError is not a JsonParseException, so it passes the catch below unchanged.
            if (!element.isJsonObject())
                throw new HttpError(400, "body is not a JSON object");
            return element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new HttpError(400, "body is not JSON");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is that of the encoded bytes, not of the string; a JSON answer is never
        // empty, so it is never 0, which HttpServer would take as chunked.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendFile(HttpExchange exchange, String relative) throws IOException {
        // A name containing ".." is answered as missing. The name is still raw path text, so
        // escaped characters such as %20 are looked up with the escapes in them.
        InputStream in = relative.contains("..") ? null : ApiServer.class.getResourceAsStream("/server/files/" + relative);
        if (in == null) {
            JsonObject error = new JsonObject();
            error.addProperty("success", false);
            error.addProperty("error", "no file " + relative);
            send(exchange, 404, error);
            return;
        }
        byte[] bytes;
        try {
            bytes = readAll(in);
        } finally {
            in.close();
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(relative));
        // An empty file gives length 0, which HttpServer treats as a chunked response.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String name) {
        // Only the text after the last dot counts, lowercased, so report.PDF is a pdf; a name
        // without a dot is tested whole and falls to the default.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "png": return "image/png";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain; charset=utf-8";
            case "html": return "text/html; charset=utf-8";
            case "doc": return "application/msword";
            case "xls": return "application/vnd.ms-excel";
            default: return "application/octet-stream";
        }
    }
}
