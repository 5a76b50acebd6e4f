// Stand-in for the related-apps server, which can't be had here: it serves the files of a folder
// (stubs/related-apps: the list and its icons) over HTTP on 127.0.0.1 port 80, since the app's
// address names no port; stubs/hosts points related-apps.example at this machine.
package relatedapps;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class RelatedAppsServer {

	private final HttpServer server;

	/** Serves the files under root; a missing file answers 404. */
	public RelatedAppsServer(final File root) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			// The request path is read under root; folders and missing files answer 404.
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
