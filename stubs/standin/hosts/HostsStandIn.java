package standin.hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the remote hosts the app talks to (Battle.net API and pages, the ranking and account
 * servers, Feedly and the news feeds). It is a plain HTTP proxy on 127.0.0.1: with the JVM's
 * http.proxyHost/http.proxyPort pointing at it, every http:// request the app makes comes here.
 *
 * It serves a data folder laid out as host/path. The query is ignored. A path is served from the
 * file of that name, else from the one file named path.EXT; a path ending in '/' is served from
 * the one file named index.EXT in that folder. The content type comes from EXT; no file gives 404.
 * Only two answers are not files: a POST to the ranking server's v2/profile is kept and answered
 * back as is ({"profile":{...}}), and every request to the account server is refused with 403.
 */
public class HostsStandIn implements HttpHandler {

    private final File mDataDir;
    private final String mRankingDomain;
    private final String mAccountDomain;
    private final List<String> mPostedProfiles = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer mServer;

    private HostsStandIn(File dataDir, String rankingDomain, String accountDomain) {
        mDataDir = dataDir.getAbsoluteFile();
        mRankingDomain = rankingDomain;
        mAccountDomain = accountDomain;
    }

    /**
     * Starts on 127.0.0.1 at the given port (0 takes a free one). The domains are the values of
     * api_rs_ranking_domain and api_rs_account_domain.
     */
    public static HostsStandIn start(File dataDir, String rankingDomain, String accountDomain, int port) throws IOException {
        HostsStandIn hosts = new HostsStandIn(dataDir, rankingDomain, accountDomain);
        hosts.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        hosts.mServer.createContext("/", hosts);
        hosts.mServer.start();
        return hosts;
    }

    public static HostsStandIn start(File dataDir, String rankingDomain, String accountDomain) throws IOException {
        return start(dataDir, rankingDomain, accountDomain, 0);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Points the JVM's http:// connections at this stand-in. */
    public void setProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(getPort()));
    }

    public static void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The URLs asked for (without query), oldest first. */
    public List<String> getRequests() {
        return new ArrayList<>(mRequests);
    }

    /** The bodies posted to the ranking server's v2/profile, oldest first. */
    public List<String> getPostedProfiles() {
        return new ArrayList<>(mPostedProfiles);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            }
            String url = "http://" + host + (uri.getRawPath() == null ? "/" : uri.getRawPath());
            mRequests.add(url);
            if (mAccountDomain != null && url.startsWith(mAccountDomain)) {
                send(exchange, 403, "text/plain", new byte[0]);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                if (mRankingDomain != null && url.equals(mRankingDomain + "v2/profile")) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                    mPostedProfiles.add(body);
                    send(exchange, 200, "application/json; charset=utf-8", body.getBytes("UTF-8"));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else {
                File file = find(host, uri.getPath() == null ? "/" : uri.getPath());
                if (file == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                }
            }
        } finally {
            exchange.close();
        }
    }

    private File find(String host, String path) throws IOException {
        File hostDir = new File(mDataDir, host);
        File file = new File(hostDir, path.endsWith("/") ? path + "index" : path);
        if (!file.getCanonicalPath().startsWith(hostDir.getCanonicalPath() + File.separator)) {
            return null;
        }
        if (file.isFile()) {
            return file;
        }
        File[] files = file.getParentFile().listFiles();
        if (files != null) {
            for (File candidate : files) {
                if (candidate.isFile() && candidate.getName().startsWith(file.getName() + ".")) {
                    return candidate;
                }
            }
        }
        return null;
    }

    private static String contentType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "json":
                return "application/json; charset=utf-8";
            case "html":
            case "htm":
                return "text/html; charset=utf-8";
            case "xml":
                return "application/xml; charset=utf-8";
            case "rss":
                return "application/rss+xml; charset=utf-8";
            case "atom":
                return "application/atom+xml; charset=utf-8";
            default:
                String type = URLConnection.guessContentTypeFromName(name);
                return type != null ? type : "application/octet-stream";
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /**
     * Runs the stand-in until the process ends. Arguments: data folder, ranking domain, account
     * domain, and optionally the port (default: a free one, printed).
     */
    public static void main(String[] args) throws IOException {
        HostsStandIn hosts = start(new File(args[0]), args[1], args[2], args.length > 3 ? Integer.parseInt(args[3]) : 0);
        System.out.println("Hosts stand-in on 127.0.0.1:" + hosts.getPort());
    }
}
