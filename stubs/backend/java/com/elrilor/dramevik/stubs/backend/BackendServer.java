// Stand-in for the app's backend server, written for local runs and tests. The real server is
// not available; this class serves the app's API (network/IDAPIServices.kt, paths from
// network/IDAPIConstants.kt) under http://127.0.0.1:<port>/mw/imw/ from in-memory state, using
// the JDK's HttpServer and Gson. Every reply is HTTP 200 with the envelope
// {"response":{"status":0|1,"responseDescription":"..."}, ...payload}; an unknown path gets
// HTTP 404 {"errorCode":404,"message":"Not found"}.
package com.elrilor.dramevik.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final String PREFIX = "/mw/imw/";

    private interface Endpoint {
        JsonObject call(JsonObject body, Map<String, String> query);
    }

    private static final class Route {
        final String method; final Endpoint endpoint;
        Route(String method, Endpoint endpoint) { this.method = method; this.endpoint = endpoint; }
    }

    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;
        BadRequest(String message) { super(message); }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final BackendState state = new BackendState();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stub backend on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The app's base URL for this server, e.g. "http://127.0.0.1:8080/mw/imw/". */
    public String baseUrl() { return "http://127.0.0.1:" + port() + PREFIX; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Sets (or, with a null value, removes) an entry of user/getInitialConfigurations. */
    public void setConfiguration(String name, String value) {
        synchronized (state) {
            if (value == null) state.configurations.remove(name);
            else state.configurations.put(name, value);
        }
    }

    /** Replaces the clock used for "today" (getCurrentDate, expired vehicles, timestamps). */
    public void setClock(Clock clock) {
        synchronized (state) { state.clock = clock; }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println("Stub backend listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    private void route(String method, String path, Endpoint endpoint) {
        routes.put(path, new Route(method, endpoint));
    }

    private void registerRoutes() {
        final BackendState s = state;
        final ReferenceData ref = s.ref;
        route("GET", "user/getInitialConfigurations", (b, q) -> s.initialConfigurations());
        route("POST", "user/add", (b, q) -> s.register(b));
        route("POST", "user/login", (b, q) -> s.login(b));
        route("POST", "user/changePassword", (b, q) -> s.changePassword(b));
        route("POST", "user/generateOTP", (b, q) -> s.generateOtp(b));
        route("POST", "user/update", (b, q) -> s.updateProfile(b));
        route("POST", "user/changeLanguage", (b, q) -> s.changeLanguage(b));
        route("POST", "user/update_email", (b, q) -> s.updateEmail(b));
        route("POST", "user/getCountries", (b, q) -> BackendState.list("countries", ref.countries(BackendState.arabic(b))));
        route("POST", "user/getAirports", (b, q) -> BackendState.list("airports", ref.places(ref.airports, null, BackendState.arabic(b))));
        route("POST", "user/getLandBorders", (b, q) -> BackendState.list("landborder",
                ref.places(ref.landBorders, BackendState.str(b, "crossingThru"), BackendState.arabic(b))));
        route("POST", "user/getVehicleTypes", (b, q) -> BackendState.list("vehicleTypes", ref.named(ref.vehicleTypes, BackendState.arabic(b))));
        route("POST", "user/getVehicleColors", (b, q) -> BackendState.list("vehicleColors", ref.named(ref.vehicleColors, BackendState.arabic(b))));
        route("GET", "user/getVehicleModels", (b, q) -> BackendState.list("vehicleModels", ref.vehicleModels(s.today().getYear())));
        route("POST", "user/getReligions", (b, q) -> BackendState.list("religions", ref.named(ref.religions, BackendState.arabic(b))));
        route("POST", "user/getShipTypes", (b, q) -> BackendState.list("shipTypes", ref.named(ref.shipTypes, BackendState.arabic(b))));
        route("POST", "user/getVaccines", (b, q) -> BackendState.list("vaccines", ref.named(ref.vaccines, BackendState.arabic(b))));
        route("POST", "user/getMaritalStatuses", (b, q) -> BackendState.list("maritalStatuses", ref.named(ref.maritalStatuses, BackendState.arabic(b))));
        route("POST", "user/getEvents", (b, q) -> BackendState.list("events", ref.named(ref.events, BackendState.arabic(b))));
        route("POST", "user/getViewableScan", (b, q) -> {
            Long viewable = BackendState.lng(b, "viewable");
            return BackendState.list("viewableScanTypes", ref.viewableScans(viewable == null ? 1 : viewable.intValue(), BackendState.arabic(b)));
        });
        route("GET", "user/getCurrentDate", (b, q) -> s.currentDate());
        route("GET", "user/getTransactions", (b, q) -> s.transactionsOf(q));
        route("POST", "application/add", (b, q) -> s.addApplication(b));
        route("GET", "application/get", (b, q) -> s.listApplications(q));
        route("POST", "application/validateTD", (b, q) -> s.validateTravelDocument(b));
        route("POST", "application/checkApplicantExists", (b, q) -> s.checkApplicantExists(b));
        route("POST", "vehicle/add", (b, q) -> s.addVehicle(b));
        route("POST", "vehicle/getAll", (b, q) -> s.allVehicles(b));
        route("GET", "vehicle/get", (b, q) -> s.vehicleDetail(q));
        route("POST", "vehicle/update", (b, q) -> s.updateVehicle(b));
        route("DELETE", "vehicle/delete", (b, q) -> s.deleteVehicle(q));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length())) : null;
            if (route == null) {
                send(ex, 404, error(404, "Not found"));
                return;
            }
            if (!route.method.equalsIgnoreCase(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", route.method);
                send(ex, 405, error(405, "Method not allowed"));
                return;
            }
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            JsonObject body = route.method.equals("POST") ? parseBody(ex.getRequestBody()) : new JsonObject();
            JsonObject reply;
            synchronized (state) {
                try {
                    reply = route.endpoint.call(body, query);
                } catch (BackendState.Failure f) {
                    reply = BackendState.envelope(1, f.getMessage());
                }
            }
            send(ex, 200, reply);
        } catch (BadRequest e) {
            send(ex, 400, error(400, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error(500, "Internal server error"));
        } finally {
            ex.close();
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("message", message);
        return o;
    }

    /** Accepts an absent query, "", "&a=1" and repeated '&' (the app's paths end in '?'). */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new BadRequest("Malformed query string");
            }
        }
        return q;
    }

    private static JsonObject parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[64 * 1024];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) throw new BadRequest("The request body must be a JSON object");
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new BadRequest("Malformed JSON");
        }
    }

    private void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
