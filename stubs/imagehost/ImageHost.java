/*
 * Stand-in for the image host that the database's image urls point at: a loopback HTTP server
 * (the JDK's com.sun.net.httpserver) serving the files of the folder named by the system property
 * "imagehost.dir" (stubs/images) on the port named by "imagehost.port". The README's start
 * command and the tests that load images start it.
 */
package imagehost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ImageHost {

    private static HttpServer server;

    private ImageHost() {
    }

    /** Starts the host once; a port already bound means it is serving (from another class loader). */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        final File dir = new File(System.getProperty("imagehost.dir", "stubs/images"));
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", Integer.getInteger("imagehost.port", 18089)), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/", exchange -> {
            File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
