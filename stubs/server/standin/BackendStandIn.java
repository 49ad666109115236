// Stand-in for the app's REST back end (the *.example hosts), which can't be had here: an in-process
// HTTP and HTTPS server on 127.0.0.1 that the app reaches through the JVM's http.proxyHost/Port and,
// for https, through a CONNECT tunnel set as https.proxyHost/Port. Its certificate is made with the
// JDK's keytool for the hosts below, and the JVM's HTTPS connections are set to trust it.
// It keeps its data in memory, loaded from stubs/seed.json, and computes every answer from that
// data and the request path /rest/data/<call>/<arguments joined with ! or :>, whatever the host.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class BackendStandIn {
    private static final String SEED = "stubs/seed.json";
    private static final String HOSTS = "tenant-api.example,www.tenant-api.example,rentals.example,"
            + "propertyhub.example,www.propertyhub.example,rentportal.example,www.rentportal.example";
    private static SSLContext tls;

    private final HttpServer server;
    private HttpsServer secure;
    private ServerSocket tunnel;
    private final JSONObject data;
    private final List<String> calls = new ArrayList<>();
    private final List<String> down = new ArrayList<>();
    private final List<String> cleartext = new ArrayList<>();

    private BackendStandIn(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the servers on free ports with the seed's data and points the JVM's HTTP and HTTPS proxies at them. */
    public static BackendStandIn start() throws IOException, JSONException {
        JSONObject data = seed();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final BackendStandIn backend = new BackendStandIn(server, data);
        server.createContext("/", exchange -> backend.handle(exchange));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        backend.secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        backend.secure.createContext("/", exchange -> backend.handle(exchange));
        backend.secure.start();
        backend.tunnel = new ServerSocket(0, 50, backend.secure.getAddress().getAddress());
        Thread accept = new Thread(() -> backend.tunnel(backend.secure.getAddress()));
        accept.setDaemon(true);
        accept.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.tunnel.getLocalPort()));
        return backend;
    }

    /** A key and certificate for the hosts, made once with keytool, and the JVM's HTTPS set to trust them. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                File store = File.createTempFile("standin", ".p12");
                store.delete();
                store.deleteOnExit();
                String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
                Process made = new ProcessBuilder(keytool, "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                        "-storepass", "standin", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=standin", "-ext", "SAN=dns:" + HOSTS.replace(",", ",dns:"))
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (made.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, "standin".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, "standin".toCharArray());
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null, null);
                trusted.setCertificateEntry("standin", keys.getCertificate("standin"));
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trusted);
                tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        }
        return tls;
    }

    /** Answers each CONNECT with a tunnel to the HTTPS server, whatever host it names. */
    private void tunnel(InetSocketAddress to) {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                int last = 0;
                for (int b = in.read(); b >= 0 && !(last == '\n' && b == '\r'); b = in.read()) {
                    last = b == '\r' ? last : b;
                }
                in.read();
                Socket server = new Socket(to.getAddress(), to.getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(in, server.getOutputStream(), server);
                pipe(server.getInputStream(), client.getOutputStream(), client);
            } catch (IOException e) {
                // the tunnel was closed by stop(), or one client went away
            }
        }
    }

    private static void pipe(InputStream from, OutputStream to, Socket closing) {
        Thread copy = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                for (int n = from.read(buffer); n >= 0; n = from.read(buffer)) {
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (IOException e) {
                // the other side closed
            }
            try {
                closing.close();
            } catch (IOException e) {
                // already closed
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    /** The seed's data as stubs/seed.json holds it. */
    public static JSONObject seed() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop(0);
        secure.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The data as it stands now, for a test to read what the app's calls changed. */
    public synchronized JSONObject data() {
        return data;
    }

    /** The paths asked for so far, in order, for a test to see what the app sent. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** The back-end calls that came over plain HTTP, not HTTPS, for a test to see that none did. */
    public synchronized List<String> cleartext() {
        return new ArrayList<>(cleartext);
    }

    /** From now on the call answers 503, as a back end that is down does, for a test of the app's error paths. */
    public synchronized void fail(String call) {
        down.add(call);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        calls.add(path);
        if (!(exchange instanceof HttpsExchange) && path.startsWith("/rest/data/")) {
            cleartext.add(path);
        }
        String body;
        int status = 200;
        try {
            if (path.startsWith("/rest/data/")) {
                String rest = path.substring("/rest/data/".length());
                int slash = rest.indexOf('/');
                String call = slash < 0 ? rest : rest.substring(0, slash);
                String arg = slash < 0 ? "" : rest.substring(slash + 1);
                String[] args = arg.split(call.endsWith("Devicetoken") ? ":" : "!", -1);
                if (down.contains(call)) {
                    body = "down";
                    status = 503;
                } else {
                    body = answer(call, args);
                }
            } else if (path.startsWith("/bills/")) {
                body = billText(path.substring("/bills/".length()));
            } else {
                body = null;
            }
        } catch (JSONException | RuntimeException e) {
            body = e.toString();
            status = 500;
        }
        if (body == null) {
            body = "not found";
            status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String call, String[] a) throws JSONException {
        JSONArray rows = new JSONArray();
        switch (call) {
            case "searchProperties":
                for (JSONObject ap : list("apartments")) {
                    if (matches(ap, a)) {
                        rows.put(row("val1", ap.getString("id"), "val4", ap.getString("no"),
                                "val9", building(ap.getString("bid")).getString("name"), "val7", ap.getString("price")));
                    }
                }
                return rows.toString();
            case "getApartmentData":
                JSONObject ap = find("apartments", "id", a[0]);
                if (ap != null) {
                    JSONArray pictures = ap.getJSONArray("pictures");
                    JSONObject r = row("val1", ap.getString("id"), "val4", ap.getString("no"),
                            "val5", ap.getString("description"), "val6", pictures.getString(0), "val8", ap.getString("address"),
                            "val9", building(ap.getString("bid")).getString("name"), "val10", ap.getString("owner"),
                            "val11", ap.getString("phone"));
                    for (int i = 1; i <= 4; i++) {
                        r.put("val" + (11 + i), i < pictures.length() ? pictures.getString(i) : "0");
                    }
                    rows.put(r);
                }
                return rows.toString();
            case "getApartmetRatingdetils":
                for (JSONObject rt : list("ratings")) {
                    if (rt.getString("aid").equals(a[0])) {
                        rows.put(row("val5", rt.getString("review"), "val6", rt.getString("reviewer"), "val10", rt.getString("rating")));
                    }
                }
                return rows.toString();
            case "getGstDetilas":
                if (data.getJSONObject("gst").has(a[0])) {
                    rows.put(data.getJSONObject("gst").getJSONObject(a[0]));
                }
                return rows.toString();
            case "addGstDetils":
            case "updateGstDetils":
                // sent: adminid!noRent!perRent!noMain!perMain!name!address!bank!account!branch!ifsc
                data.getJSONObject("gst").put(a[0], row("val1", a[1], "val3", a[2], "val2", a[3], "val4", a[4], "val5", a[5],
                        "val6", a[6], "val7", a[7], "val8", a[8], "val9", a[9], "val10", a[10]));
                return "1";
            case "getBuildings":
                for (JSONObject b : list("buildings")) {
                    if (b.getString("adminid").equals(a[0])) {
                        rows.put(row("val1", b.getString("id"), "val3", b.getString("name")));
                    }
                }
                return rows.toString();
            case "getfillAprtmentsOnbid":
                JSONObject b = building(a[1]);
                for (JSONObject apt : list("apartments")) {
                    if (b != null && b.getString("adminid").equals(a[0]) && apt.getString("bid").equals(a[1])) {
                        rows.put(row("val1", apt.getString("id"), "val4", apt.getString("no")));
                    }
                }
                return rows.toString();
            case "addbilltypes":
                data.getJSONArray("bills").put(row("aid", a[0], "bid", a[1], "adminid", a[2], "type", a[4], "year", a[7],
                        "month", a[8], "invoice", a[a.length - 1], "amount", billAmount(a[4], a), "fields", new JSONArray(Arrays.asList(a))));
                return "1";
            case "getReports":
                return reports(a);
            case "getPaidInvoices":
                for (JSONObject p : list("payments")) {
                    if (p.getString("aid").equals(a[0]) && p.getString("bid").equals(a[1]) && p.getString("tenantid").equals(a[2])
                            && p.getString("month").equals(a[3]) && p.getString("year").equals(a[4]) && p.getString("type").equals(a[5])) {
                        rows.put(row("val1", p.getString("amount"), "val2", p.getString("paidOn"), "val10", link(p.getString("invoice"))));
                    }
                }
                return rows.toString();
            case "checkDevicetoken":
                return data.getJSONObject("tokens").optString(a[0] + ":" + a[1], "0");
            case "addDevicetoken":
                data.getJSONObject("tokens").put(a[0] + ":" + a[1], a[2]);
                return "1";
            case "getPendingaminityRequests":
                for (JSONObject q : list("requests")) {
                    if (q.getString("adminid").equals(a[0]) && q.getString("status").equals("pending")) {
                        JSONObject tenant = find("tenants", "id", q.getString("tid"));
                        rows.put(row("val1", q.getString("id"), "val2", q.getString("amtid"), "val3", q.getString("tid"),
                                "val4", tenant.getString("name"), "val5", q.getString("amenity"), "val6", q.getString("date"),
                                "val7", q.getString("from"), "val8", q.getString("to"), "val9", tenant.getString("image")));
                    }
                }
                return rows.toString();
            case "aceptaminityRequest":
            case "declineaminityRequest":
                JSONObject request = find("requests", "id", a[1]);
                if (request == null || !request.getString("adminid").equals(a[0]) || !request.getString("status").equals("pending")) {
                    return "0";
                }
                request.put("status", call.startsWith("acept") ? "accepted" : "declined");
                return "1";
            default:
                return null;
        }
    }

    // ptype!bedrooms!bathrooms!furnishing!construction!min!max!location; option lists such as "1,3", "0" for any
    private boolean matches(JSONObject ap, String[] a) throws JSONException {
        long price = ap.getLong("price");
        long min = number(a[5]);
        long max = number(a[6]);
        return ap.getString("type").equals(a[0])
                && chosen(a[1], Math.min(ap.getInt("bedrooms"), 4)) && chosen(a[2], Math.min(ap.getInt("bathrooms"), 4))
                && chosen(a[3], ap.getInt("furnishing")) && chosen(a[4], ap.getInt("construction"))
                && (min == 0 || price >= min) && (max == 0 || price <= max)
                && (a[7].equals("0") || ap.getString("address").toLowerCase(Locale.ROOT).contains(a[7].toLowerCase(Locale.ROOT)));
    }

    private static boolean chosen(String options, int value) {
        return options.equals("0") || Arrays.asList(options.split(",")).contains(String.valueOf(value));
    }

    private String reports(String[] a) throws JSONException {
        // adminid!from!to!billType!Bills or Payments, dates y-M-d
        long from = day(a[1]);
        long to = day(a[2]);
        boolean bills = a[4].equals("Bills");
        JSONArray rows = new JSONArray();
        for (JSONObject item : list(bills ? "bills" : "payments")) {
            String date = bills ? item.getString("year") + "-" + (month(item.getString("month")) + 1) + "-1" : item.getString("paidOn");
            if (!item.getString("adminid").equals(a[0]) || !item.getString("type").equals(a[3]) || day(date) < from || day(date) > to) {
                continue;
            }
            JSONObject apt = find("apartments", "id", item.getString("aid"));
            JSONObject tenant = bills ? find("tenants", "aid", item.getString("aid")) : find("tenants", "id", item.getString("tenantid"));
            rows.put(row("val3", item.getString("amount"), "val5", item.getString("amount"), "val10", date,
                    "val13", tenant == null ? "-" : tenant.getString("name"), "val14", building(item.getString("bid")).getString("name"),
                    "val15", apt.getString("no"), "val16", tenant == null ? "-" : tenant.getString("phone"),
                    "val18", link(item.getString("invoice")), "val19", item.getString("type")));
        }
        return rows.toString();
    }

    // what the bill comes to, from the fields addbills sends for its type
    private static String billAmount(String type, String[] a) {
        double total;
        if (type.equals("Electricity")) {
            double common = (number(a[21]) - number(a[26])) * number(a[16]) + (number(a[22]) - number(a[27])) * number(a[17]);
            total = number(a[14]) * number(a[15]) + (number(a[19]) - number(a[24])) * number(a[16])
                    + (number(a[20]) - number(a[25])) * number(a[17]) + common * number(a[28]) / 100 + number(a[29]);
        } else if (type.equals("Water")) {
            long units = number(a[10]) - number(a[12]);
            long threshold = number(a[13]);
            double usage = Math.min(units, threshold) * number(a[14]) + Math.max(0, units - threshold) * number(a[6]);
            total = Math.max(number(a[5]), usage) + number(a[15]) + number(a[16]) + number(a[17]);
        } else {
            total = number(a[5]) * (100 + number(a[6])) / 100.0;
        }
        return String.valueOf(Math.round(total));
    }

    private String billText(String invoice) throws JSONException {
        JSONObject bill = find("bills", "invoice", invoice);
        if (bill == null) {
            return null;
        }
        return "Invoice " + invoice + "\n" + bill.getString("type") + " bill for " + bill.getString("month") + " "
                + bill.getString("year") + "\nApartment " + find("apartments", "id", bill.getString("aid")).getString("no")
                + "\nAmount Rs." + bill.getString("amount") + "\n";
    }

    // where the bill's document is served, its invoice number escaped as a URL path
    private static String link(String invoice) {
        try {
            return new URI("http", "files.example", "/bills/" + invoice, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static long number(String text) {
        try {
            return Math.round(Double.parseDouble(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long day(String date) {
        String[] p = date.split("-");
        return Long.parseLong(p[0]) * 10000 + Long.parseLong(p[1]) * 100 + Long.parseLong(p[2]);
    }

    private static int month(String name) {
        return Arrays.asList(new DateFormatSymbols(Locale.ENGLISH).getMonths()).indexOf(name);
    }

    private JSONObject building(String id) throws JSONException {
        return find("buildings", "id", id);
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        for (JSONObject item : list(table)) {
            if (item.getString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private List<JSONObject> list(String table) throws JSONException {
        JSONArray array = data.getJSONArray(table);
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private static JSONObject row(Object... keysAndValues) throws JSONException {
        JSONObject row = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
