/*
 * Stands in for the outside servers the app calls, which can't be reached here: the weather feed
 * (jsonmobileweather/get_nearest_place), the road-watch feeds (roadwatch_mobile/json_mmdav2,
 * json_makativ2, process_search_mobile), the alert-widget feed
 * (roadwatch_mobile/fetch_json_widgetContent/3), the push registration script
 * (imready_android/imready_reg.php), the weather and widget icon hosts, and Google's geocoding
 * API (maps.googleapis.com, over http and https).
 *
 * The app's hosts are left as they are. start() makes this JVM send every request to this
 * server: http.proxyHost/https.proxyHost point at it, so an http request arrives in absolute form
 * ("GET http://host/path?query") and an https one as "CONNECT host:443", answered here with TLS
 * from the keystore in stubs/server/data/ (its certificate names maps.googleapis.com; the same
 * file is set as javax.net.ssl.trustStore). Requests are routed by path, whatever the host.
 *
 * Each answer is computed from the request and the data files in stubs/server/data/:
 * places.json (places with their days and hours of weather), roads.json (road-watch lines and
 * their roads), widgets.json (the alert widgets), icons/ (PNG files served by name).
 * Plain JDK; data paths are relative to the working directory (the project root).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * start() loads the data files and TLS keys into static fields, opens a loopback socket on a free
 * port and hands each accepted connection to a daemon worker thread. A worker reads one request,
 * unwraps a CONNECT into a TLS socket and reads the inner request the same way, then answer()
 * routes it to a method that builds a Map or List, which json() turns into bytes for write(). The
 * data fields are filled before the acceptor starts and only read afterwards; REGISTRATIONS, the
 * one list that changes, is guarded by its own lock.
 */
public final class StubServer {

    private static final File DATA = new File("stubs/server/data");
    private static final File KEYSTORE = new File(DATA, "stubserver.p12");
    private static final String KEYSTORE_PASSWORD = "stubserver";

    /** One push registration as received: the registration id (t) and the device id (Did). */
    public record Registration(String t, String did) {
    }

    /**
     * Set only after everything in start() has succeeded, so -1 means not started, and a start
     * that threw can be tried again by calling start() once more.
     */
    private static int port = -1;
    /**
     * Taken from the keystore in start() and reused by tls() for each CONNECT; the same keystore
     * file is the JVM's trust store, so clients in this JVM accept the certificate it presents.
     */
    private static KeyManager[] keyManagers;
    /**
     * The parsed data files, filled in start() before the acceptor thread is started, so the
     * worker threads see them.
     */
    private static List<Object> places;
    private static Map<String, Object> roads;
    private static List<Object> widgets;
    /**
     * Appended to by worker threads in register() and copied by registrations(); both hold this
     * list's lock.
     */
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    private StubServer() {
    }

    /**
     * Starts the server once per JVM and points this JVM's proxy and trust-store settings at it.
     * Later calls only return the port.
     */
    @SuppressWarnings("unchecked")
    public static synchronized int start() {
        if (port > 0) {
            return port;
        }
        try {
            places = (List<Object>) Json.parse(read(new File(DATA, "places.json")));
            roads = (Map<String, Object>) Json.parse(read(new File(DATA, "roads.json")));
            widgets = (List<Object>) Json.parse(read(new File(DATA, "widgets.json")));

            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            keyManagers = keys.getKeyManagers();

            ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            // Daemon threads, here and for the acceptor, never keep the JVM from exiting once the
            // tests end.
            ExecutorService workers = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server-connection");
                t.setDaemon(true);
                return t;
            });
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = server.accept();
                        workers.execute(() -> serve(socket));
                    } catch (IOException e) {
                        // accept() fails once the server socket is closed, which ends the
                        // acceptor.
                        return;
                    }
                }
            }, "stub-server");
            acceptor.setDaemon(true);
            acceptor.start();
            port = server.getLocalPort();
        } catch (IOException e) {
            // A data file or the keystore could not be read; a data file whose top level is not
            // the cast type, or a key problem, lands in the next clause instead.
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }

        // The proxy and trust-store properties are set only on the first successful start. The JDK
        // reads javax.net.ssl.trustStore when the default SSL context is first created, so start()
        // has to run before any https call in this JVM.
        String p = Integer.toString(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        System.setProperty("javax.net.ssl.trustStore", KEYSTORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        return port;
    }

    /** The push registrations received so far, oldest first. */
    public static List<Registration> registrations() {
        // A copy taken under the lock, so callers can iterate over it while workers keep
        // appending.
        synchronized (REGISTRATIONS) {
            return new ArrayList<>(REGISTRATIONS);
        }
    }

    // ---- connections ----

    private static final class Request {
        /**
         * method is upper-cased; target is the request line's second word as sent; path is target
         * without scheme, host and query; params holds the query pairs and then the body pairs.
         */
        String method;
        String target;
        String path;
        Map<String, String> params = new LinkedHashMap<>();
    }

    /**
     * One HTTP answer: status code, Content-Type value and the body bytes written after the head.
     */
    private static final class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /**
     * One request per connection: the socket is closed when this returns, matching the Connection:
     * close header that write() sends.
     */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            // A client that sends nothing for 30 seconds makes the read throw, which ends in the
            // IOException clause and closes the socket.
            s.setSoTimeout(30000);
            Request request = readRequest(s.getInputStream());
            if (request == null) {
                return;
            }
            if (request.method.equals("CONNECT")) {
                OutputStream out = s.getOutputStream();
                // The tunnel reply has to go out before the TLS handshake, since the client starts
                // TLS only after reading it.
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // The CONNECT target is host:port; the host only names the peer for the socket,
                // and 443 is passed whatever port was asked for.
                String host = request.target.split(":")[0];
                // Layered over the already open socket with autoClose true, so closing secure also
                // closes s; server mode makes this side answer the client's handshake.
                try (SSLSocket secure = (SSLSocket) tls().createSocket(s, host, 443, true)) {
                    secure.setUseClientMode(false);
                    Request inner = readRequest(secure.getInputStream());
                    if (inner != null) {
                        write(secure.getOutputStream(), answer(inner));
                    }
                }
                return;
            }
            write(s.getOutputStream(), answer(request));
        } catch (IOException e) {
            // the client went away
        }
    }

    /**
     * Made for each CONNECT, from the TLS provider that comes first at that moment. Under
     * Robolectric that is Conscrypt; the JDK's own TLS classes fail to start once Conscrypt is the
     * first provider.
     */
    private static SSLSocketFactory tls() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns null when the connection closes before a request line or the line has fewer than two
     * words; the caller then writes nothing.
     */
    private static Request readRequest(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            return null;
        }
        Request request = new Request();
        request.method = parts[0].toUpperCase(Locale.ROOT);
        request.target = parts[1];
        int length = 0;
        String header;
        // Headers run up to the first empty line; only Content-Length is kept, matched regardless
        // of case, and the last one wins.
        while ((header = readLine(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(header.substring(colon + 1).trim());
            }
        }
        // Reads the declared number of body bytes, or fewer if the stream ends first; with no
        // Content-Length nothing is read.
        byte[] body = in.readNBytes(length);

        // absolute form "http://host/path?query" or origin form "/path?query"
        String target = request.target;
        int scheme = target.indexOf("://");
        if (scheme >= 0) {
            int slash = target.indexOf('/', scheme + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int question = target.indexOf('?');
        request.path = question < 0 ? target : target.substring(0, question);
        if (question >= 0) {
            addParams(request.params, target.substring(question + 1));
        }
        // Body pairs are added after the query pairs, so a name found in both ends with the body's
        // value.
        if (body.length > 0) {
            addParams(request.params, new String(body, StandardCharsets.UTF_8));
        }
        return request;
    }

    /**
     * Reads bytes up to a newline and drops every carriage return; null only when the stream ends
     * with nothing read, so a last line without a newline is still returned. ISO-8859-1 maps each
     * byte to one char.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /**
     * Splits form-encoded text: empty pairs are skipped, a pair without '=' gets an empty value,
     * '+' decodes to a space, and a repeated name keeps its last value. Example: "a=1&b&a=x+y"
     * gives a="x y" and b="".
     */
    private static void addParams(Map<String, String> params, String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void write(OutputStream out, Response response) throws IOException {
        // The routes produce only 200, 400 and 404, so any status other than 200 or 404 gets the
        // phrase Bad Request.
        String reason = response.status == 200 ? "OK" : response.status == 404 ? "Not Found" : "Bad Request";
        String head = "HTTP/1.1 " + response.status + " " + reason + "\r\n"
                + "Content-Type: " + response.type + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(response.body);
        out.flush();
    }

    // ---- routes ----

    private static Response answer(Request request) throws IOException {
        // Routes by path suffix, so any host and any path prefix before the known part match;
        // geocoding alone needs the exact path, and icon paths take their last segment as the file
        // name.
        String path = request.path;
        Map<String, String> params = request.params;
        try {
            if (path.endsWith("/jsonmobileweather/get_nearest_place/0/1")) {
                return json(currentWeather(params));
            }
            if (path.endsWith("/jsonmobileweather/get_nearest_place/0/2/weekly")) {
                return json(weeklyWeather(params));
            }
            if (path.endsWith("/roadwatch_mobile/json_mmdav2")) {
                return json(lines("mmda", "line", "ShortName"));
            }
            if (path.endsWith("/roadwatch_mobile/json_makativ2")) {
                return json(lines("makati", "secondary_road", "tertiary_road"));
            }
            if (path.endsWith("/roadwatch_mobile/process_search_mobile")) {
                return json(nearestLine(params));
            }
            if (path.endsWith("/roadwatch_mobile/fetch_json_widgetContent/3")) {
                return json(widgets);
            }
            if (path.endsWith("/imready_android/imready_reg.php")) {
                return register(params);
            }
            if (path.equals("/maps/api/geocode/json")) {
                return json(geocode(params));
            }
            if (path.contains("/weatherstatus_icons/") || path.contains("/widgeticons/")) {
                return icon(path.substring(path.lastIndexOf('/') + 1));
            }
        } catch (IllegalArgumentException e) {
            // Missing or malformed parameters reported by point(), number() and register's callees
            // come back as a 400 carrying their message; NumberFormatException is caught here too,
            // being a subclass.
            return text(400, e.getMessage());
        }
        // No route matched.
        return text(404, "Not found: " + path);
    }

    /** get_nearest_place/0/1: today's hours of the place nearest "location" (lat_lng). */
    private static Map<String, Object> currentWeather(Map<String, String> params) {
        // location is "lat_lng": "14.6_121.0" gives the point (14.6, 121.0); the hourly list comes
        // from day 0 of the nearest place.
        Map<String, Object> place = nearestPlace(point(params.get("location"), "_", "location"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sunrise", place.get("sunrise"));
        answer.put("sunset", place.get("sunset"));
        answer.put("hourly", hoursOf(place, 0));
        return answer;
    }

    /** get_nearest_place/0/2/weekly: the days of the nearest place, with the hours of days 1 and 2. */
    private static Map<String, Object> weeklyWeather(Map<String, String> params) {
        Map<String, Object> place = nearestPlace(point(params.get("location"), "_", "location"));
        List<Object> weekly = new ArrayList<>();
        for (Object d : list(place.get("days"))) {
            // Each day is copied before its hours are removed, so the shared parsed data keeps its
            // hours for later requests.
            Map<String, Object> day = new LinkedHashMap<>(map(d));
            day.remove("hours");
            weekly.add(day);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("batch_id", place.get("batch_id"));
        answer.put("sunrise", place.get("sunrise"));
        answer.put("sunset", place.get("sunset"));
        answer.put("weekly", weekly);
        answer.put("hourly_1", hoursOf(place, 1));
        answer.put("hourly_2", hoursOf(place, 2));
        return answer;
    }

    private static List<Object> hoursOf(Map<String, Object> place, int day) {
        List<Object> days = list(place.get("days"));
        // A day index past the last day, or a day with no hours, gives an empty list rather than
        // null.
        if (day >= days.size() || map(days.get(day)).get("hours") == null) {
            return new ArrayList<>();
        }
        return list(map(days.get(day)).get("hours"));
    }

    /**
     * json_mmdav2 (group "mmda", keys line/ShortName) and json_makativ2 (group "makati", keys
     * secondary_road/tertiary_road): every line of the group with the status of each of its roads.
     */
    private static Map<String, Object> lines(String group, String lineKey, String roadKey) {
        List<Object> content = new ArrayList<>();
        // For makati, lineKey secondary_road is copied from each line, and each road's name goes
        // out under tertiary_road.
        for (Object l : list(roads.get(group))) {
            Map<String, Object> line = map(l);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put(lineKey, line.get(lineKey));
            entry.put("road", roadStatuses(line, roadKey));
            content.add(entry);
        }
        // A one-key object, {"content": [...]}.
        return Collections.singletonMap("content", content);
    }

    /** process_search_mobile: the line with the road nearest to lat/lon, if one is within 20 km; else none. */
    private static List<Object> nearestLine(Map<String, String> params) {
        // Only the mmda group is searched. best starts at 20 km and must be beaten strictly, so a
        // road exactly 20 km away does not match, and among equally near roads the first in file
        // order wins.
        double[] point = {number(params.get("lat"), "lat"), number(params.get("lon"), "lon")};
        Map<String, Object> nearest = null;
        double best = 20;
        for (Object l : list(roads.get("mmda"))) {
            for (Object r : list(map(l).get("roads"))) {
                double d = distance(point, map(r));
                if (d < best) {
                    best = d;
                    nearest = map(l);
                }
            }
        }
        // Empty when no road is within 20 km, else one entry for the line of the nearest road.
        List<Object> answer = new ArrayList<>();
        if (nearest != null) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("line", nearest.get("line"));
            entry.put("source", nearest.get("source"));
            entry.put("road", roadStatuses(nearest, "ShortName"));
            answer.add(entry);
        }
        return answer;
    }

    /**
     * Each road's name goes out under nameKey, with its northbound and southbound status strings.
     */
    private static List<Object> roadStatuses(Map<String, Object> line, String nameKey) {
        List<Object> answer = new ArrayList<>();
        for (Object r : list(line.get("roads"))) {
            Map<String, Object> road = map(r);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put(nameKey, road.get("name"));
            entry.put("NBSTATUS", status("NB", road.get("nb"), road.get("nb_sr"), road));
            entry.put("SBSTATUS", status("SB", road.get("sb"), road.get("sb_sr"), road));
            answer.add(entry);
        }
        return answer;
    }

    /** "NB_<code>_<time>_<elapsed>", plus "_SR_<code>" when the road has a service road. */
    private static String status(String bound, Object code, Object serviceCode, Map<String, Object> road) {
        // Example: bound NB, code 2, time 10:30 and elapsed 5 give NB_2_10:30_5, or
        // NB_2_10:30_5_SR_1 with service code 1; a missing code, time or elapsed is written as
        // null by the string concatenation.
        String s = bound + "_" + code + "_" + road.get("time") + "_" + road.get("elapsed");
        return serviceCode == null ? s : s + "_SR_" + serviceCode;
    }

    /** imready_reg.php: records t (registration id) and Did (device id). */
    private static Response register(Map<String, String> params) {
        // t and Did may come from the query or the form body; an absent Did is stored as null.
        String t = params.get("t");
        if (t == null || t.isEmpty()) {
            return text(400, "Error: no registration id (t)");
        }
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.add(new Registration(t, params.get("Did")));
        }
        return text(200, "Success");
    }

    /** geocode/json: by "address" (place name) or by "latlng" (the nearest place). */
    private static Map<String, Object> geocode(Map<String, String> params) {
        List<Object> results = new ArrayList<>();
        // address is checked first, so a request carrying both is answered by name; every place
        // whose normalised name matches is returned in file order, possibly none.
        if (params.containsKey("address")) {
            String wanted = placeName(params.get("address"));
            for (Object p : places) {
                if (placeName((String) map(p).get("name")).equals(wanted)) {
                    results.add(geocodeResult(map(p)));
                }
            }
        } else if (params.containsKey("latlng")) {
            // latlng is "lat,lng" and gives exactly one result, the nearest place.
            results.add(geocodeResult(nearestPlace(point(params.get("latlng"), ",", "latlng"))));
        } else {
            throw new IllegalArgumentException("address or latlng is required");
        }
        return Collections.singletonMap("results", results);
    }

    /** "Quezon City", "QUEZON CITY" and "quezon" all give "quezon". */
    private static String placeName(String name) {
        // The no-break space is turned into a space before trim, which does not remove it, and \s
        // does not match it either; only one trailing " city" is dropped.
        String n = name.replace('\u00A0', ' ').trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        if (n.endsWith(" city")) {
            n = n.substring(0, n.length() - " city".length());
        }
        return n;
    }

    /**
     * One result in the shape of a geocoding answer: a locality and a country component, and
     * geometry.location with the place's lat and lng as parsed.
     */
    private static Map<String, Object> geocodeResult(Map<String, Object> place) {
        Map<String, Object> locality = new LinkedHashMap<>();
        locality.put("long_name", place.get("name"));
        locality.put("short_name", place.get("name"));
        locality.put("types", List.of("locality", "political"));
        Map<String, Object> country = new LinkedHashMap<>();
        country.put("long_name", place.get("country"));
        country.put("short_name", place.get("country_code"));
        country.put("types", List.of("country", "political"));
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", place.get("lat"));
        location.put("lng", place.get("lng"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("formatted_address", place.get("name") + ", " + place.get("country"));
        result.put("address_components", List.of(locality, country));
        result.put("geometry", Collections.singletonMap("location", location));
        return result;
    }

    private static Response icon(String name) throws IOException {
        File file = new File(DATA, "icons/" + name);
        // The name may hold only letters, digits, '_', '.' and '-' and may not start with '.', so
        // the lookup stays among plain files in icons/; every file found is sent as image/png.
        if (!name.matches("[A-Za-z0-9_.-]+") || name.startsWith(".") || !file.isFile()) {
            return text(404, "No icon " + name);
        }
        return new Response(200, "image/png", Files.readAllBytes(file.toPath()));
    }

    // ---- helpers ----

    private static Map<String, Object> nearestPlace(double[] point) {
        // A linear scan; the strict comparison keeps the first of equally near places, and an
        // empty places list gives null.
        Map<String, Object> nearest = null;
        double best = Double.MAX_VALUE;
        for (Object p : places) {
            double d = distance(point, map(p));
            if (d < best) {
                best = d;
                nearest = map(p);
            }
        }
        return nearest;
    }

    /** Great-circle distance in km from a point to an item with "lat" and "lng". */
    private static double distance(double[] point, Map<String, Object> item) {
        // Haversine formula on a sphere of radius 6371 km. Example: two points one degree of
        // latitude apart on one meridian give dLat of about 0.017453 rad and a distance of about
        // 111.19 km.
        double lat1 = Math.toRadians(point[0]);
        double lat2 = Math.toRadians(((Number) item.get("lat")).doubleValue());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(((Number) item.get("lng")).doubleValue() - point[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static double[] point(String value, String separator, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " is required");
        }
        // The separator is a regex, but "_" and "," match only themselves. Anything other than
        // exactly two parts, such as "14.6" alone, becomes a 400.
        String[] parts = value.split(separator);
        if (parts.length != 2) {
            throw new IllegalArgumentException(name + " must be lat" + separator + "lng");
        }
        return new double[] {number(parts[0], name), number(parts[1], name)};
    }

    private static double number(String value, String name) {
        try {
            // A null value throws NullPointerException at trim and is caught here too, so a
            // missing lat is reported as lat must be a number.
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(name + " must be a number");
        }
    }

    /**
     * The cast checks only that the value is a Map; values of the wrong type inside it fail later
     * where they are used.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return (List<Object>) value;
    }

    /**
     * Encoded as UTF-8, the charset named in the Content-Type.
     */
    private static Response json(Object value) {
        return new Response(200, "application/json; charset=utf-8",
                Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Response text(int status, String body) {
        return new Response(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
