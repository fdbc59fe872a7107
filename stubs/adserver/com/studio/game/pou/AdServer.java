/*
 * Stand-in for the game's ad server: serves one custom ad (ad.png, package, text) from a folder,
 * over HTTP on this machine's loopback, at the address the customad.txt setting names.
 */
package com.studio.game.pou;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AdServer implements AutoCloseable {
	public static final Path AD = Paths.get("stubs/adserver/ad");
	private final HttpServer server;

	/** Serves the files of the folder; a missing file answers 404. */
	public AdServer(Path folder) throws IOException {
		URI address = URI.create(new String(Files.readAllBytes(Paths.get("src/main/assets/customad.txt"))).trim());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
		server.createContext("/", exchange -> {
			Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
