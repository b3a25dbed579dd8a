/*
 * Runs a loopback HTTP server whose answers page() sets per path, and on request an HTTPS endpoint
 * for one named host. The JVM's default proxy selector and HTTPS socket factory are pointed at
 * that endpoint. page() writes a map that the server's handler thread reads on each request.
 * serveHttps replaces process-wide defaults and keeps the old ones, so stop() is needed to restore
 * them and to end the accept thread.
 */
package com.cydarel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Pages for the ad tests, served over HTTP on a free port, or (serveHttps) as an HTTPS host reached
 * through a local proxy, with a certificate that keytool makes for the test.
 */
public final class ServedPages {
    private final HttpServer server;
    /**
     * Each value holds the status, Location, body and delay in milliseconds, as strings in that
     * order. The map is concurrent because requests read it on the server's thread.
     */
    private final Map<String, String[]> pages = new ConcurrentHashMap<String, String[]>();
    private ServerSocket proxy;
    private ProxySelector oldSelector;
    private SSLSocketFactory oldFactory;

    public ServedPages() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The path answers, after the delay, with the status, a Location (or null) and the body. */
    public void page(String path, long delayMs, int status, String location, String body) {
        pages.put(path, new String[]{String.valueOf(status), location, body, String.valueOf(delayMs)});
    }

    private void answer(HttpExchange exchange) throws IOException {
        // An unknown path gets a 404 with no Location, an empty body and no delay.
        String[] page = pages.getOrDefault(exchange.getRequestURI().getPath(), new String[]{"404", null, "", "0"});
        try {
            Thread.sleep(Long.parseLong(page[3]));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] body = page[2].getBytes(StandardCharsets.UTF_8);
        if (page[1] != null) {
            exchange.getResponseHeaders().add("Location", page[1]);
        }
        // A length of -1 tells the server that no body follows, so an empty body is sent with
        // none.
        exchange.sendResponseHeaders(Integer.parseInt(page[0]), body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Until stop(), https://HOST/ answers every request with the body. */
    public void serveHttps(final String host, String body) throws Exception {
        final SSLContext tls = selfSigned(host);
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        proxy = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try (Socket socket = proxy.accept()) {
                    // Each client first sends a CONNECT head to the proxy. After the 200 reply,
                    // the same socket carries TLS, and this side acts as the server.
                    readHead(socket.getInputStream());
                    socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    // Passing false for autoClose keeps the plain socket open when the TLS socket
                    // closes; try-with-resources closes the plain socket.
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, host, 443, false);
                    ssl.setUseClientMode(false);
                    readHead(ssl.getInputStream());
                    OutputStream out = ssl.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(bytes);
                    ssl.close();
                } catch (IOException e) {
                    // The next connection is served all the same.
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        // Only URIs whose host equals the given host go through the proxy; all other URIs connect
        // directly.
        final Proxy route = new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress());
        oldSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(host.equals(uri.getHost()) ? route : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The trust managers come from the same key store, so HttpsURLConnection accepts the
        // self-signed certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** Reads up to the blank line that ends a request's head. */
    private static void readHead(InputStream in) throws IOException {
        int matched = 0;
        int c;
        while (matched < 4 && (c = in.read()) != -1) {
            // Counts how much of CR LF CR LF has been seen. Even counts expect CR and odd counts
            // expect LF. A wrong byte resets the count to 0, or to 1 if the byte is a CR, so CR CR
            // LF CR LF goes 1, 1, 2, 3, 4. The end of the stream also stops the loop.
            matched = c == (matched % 2 == 0 ? '\r' : '\n') ? matched + 1 : (c == '\r' ? 1 : 0);
        }
    }

    private static SSLContext selfSigned(String host) throws Exception {
        File store = File.createTempFile("served", ".p12");
        // The empty temp file is removed so that keytool creates the store at that path itself.
        store.delete();
        // The SAN entry names the host, so the certificate matches that host under hostname
        // checks.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "served", "-keyalg", "RSA", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host,
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "served").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "served".toCharArray());
        }
        store.delete();
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, "served".toCharArray());
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        return context;
    }

    public void stop() throws IOException {
        server.stop(0);
        // The proxy exists only after serveHttps, so the defaults are restored only then. Closing
        // it makes accept fail, which ends the accept loop.
        if (proxy != null) {
            proxy.close();
            ProxySelector.setDefault(oldSelector);
            HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        }
    }
}
