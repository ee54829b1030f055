/*
 * Serves files from stubs/wallpaper-server over HTTP on localhost using the JDK HttpServer. Each
 * request path maps to a file under that folder: 200 with the bytes if it is a regular file, 404
 * with no body otherwise. Tests start the server before they fetch wallpapers and stop it when
 * done.
 */
package dratavan.theme.agent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves the wallpaper server stand-in, stubs/wallpaper-server, on localhost at the port that
 * config_wallpaper_manifest_url_xxhdpi names, as `python3 -m http.server 8765` would.
 */
public final class WallpaperServer {
    /**
     * Wallpaper URLs in tests are built from this port.
     */
    static final int PORT = 8765;

    public static HttpServer start() throws IOException {
        final File root = new File("stubs/wallpaper-server");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Ends the exchange on both paths, including the 404 with no body.
            exchange.close();
        });
        server.start();
        return server;
    }
}
