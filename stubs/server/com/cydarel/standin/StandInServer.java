/*
 * Stands in for the app's servers (the charging config, theme and locker lists, their preview
 * images and theme files, wallpapers, update and message data): a small HTTP and HTTPS server on
 * 127.0.0.1, ports 80 and 443, serving the files under stubs/server/www by the request's host and
 * path. The hosts file stubs/server/hosts resolves the host names that the app uses to 127.0.0.1
 * (surefire's -Djdk.net.hosts.file), and the test JVM trusts the server's self-signed certificate
 * through stubs/server/truststore.p12.
 */
package com.cydarel.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements HttpHandler {
    private static final File DIR = new File("stubs/server");
    private static final File WWW = new File(DIR, "www");
    private static HttpServer http;
    private static HttpsServer https;

    private StandInServer() {
    }

    /** Starts serving; waits for the ports while another run holds them. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        http = HttpServer.create();
        bind(http, 80);
        https = HttpsServer.create();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(DIR, "standin.p12"))) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "standin".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        bind(https, 443);
    }

    private static void bind(HttpServer server, int port) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                server.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 16);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(250);
            }
        }
        server.createContext("/", new StandInServer());
        server.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    /** The file at www/HOST/PATH, or 404. */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        File file = new File(new File(WWW, host), exchange.getRequestURI().getPath());
        boolean inside = file.getCanonicalPath().startsWith(WWW.getCanonicalPath() + File.separator);
        if (!inside || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".txt") ? "text/plain; charset=utf-8"
                : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
