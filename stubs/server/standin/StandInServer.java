/*
 * Stand-in for the servers that the app calls, which can't be had here: the game's update server
 * (downloads.example: config.xml and the apk it names, under apks/<package>/) and the poster-wall
 * ad server (ads.example: the ad lists, images, landing pages and apks, and the log upload).
 * It is not those services: it serves the files under its data folder for GET and POST, answers
 * http://ads.example/web/ad/<action>/<appid>/<hashcode> with the file web/ad/<action>/<appid>,
 * and keeps the logs that an upload (action "upload") sends, answering with how many it got.
 * stubs/hosts points both host names at 127.0.0.1, where this listens on port 80 for http and on
 * port 443 for https, with the certificate in stubs/server/standin.p12 (which the app's JVM trusts
 * through stubs/server/truststore.p12). The update files under apks/ are served over https only.
 *
 * Start: java stubs/server/standin/StandInServer.java [data folder, default stubs/server/data]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
	private final File root;
	private final HttpServer server;
	private final HttpsServer secureServer;
	private final List<String> uploads = Collections.synchronizedList(new ArrayList<>());

	public StandInServer(File root) throws IOException {
		this.root = root.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		secureServer.setHttpsConfigurator(new HttpsConfigurator(tls(new File("stubs/server/standin.p12"))));
		secureServer.createContext("/", this::handle);
	}

	private static SSLContext tls(File keyStoreFile) throws IOException {
		try (FileInputStream in = new FileInputStream(keyStoreFile)) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(in, "standin".toCharArray());
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(keyStore, "standin".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public StandInServer start() {
		server.start();
		secureServer.start();
		return this;
	}

	public void stop() {
		server.stop(0);
		secureServer.stop(0);
	}

	/** Each upload received, as "<appid> <body>". */
	public List<String> uploads() {
		return uploads;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		String[] parts = path.split("/");
		if (path.startsWith("/web/ad/") && parts.length == 6) {
			if ("upload".equals(parts[3])) {
				String logs = new String(body, StandardCharsets.UTF_8);
				int count = logs.split("'adid':", -1).length - 1;
				if (count == 0) {
					answer(exchange, 400, "{\"result\":\"empty\"}".getBytes(StandardCharsets.UTF_8));
					return;
				}
				uploads.add(parts[4] + " " + logs);
				System.out.println("[stand-in] upload from " + parts[4] + ": " + logs);
				answer(exchange, 200, ("{\"result\":\"ok\",\"count\":" + count + "}").getBytes(StandardCharsets.UTF_8));
				return;
			}
			path = "/web/ad/" + parts[3] + "/" + parts[4];
		}
		if (path.startsWith("/apks/") && !(exchange instanceof HttpsExchange)) {
			answer(exchange, 403, new byte[0]);
			return;
		}
		File file = new File(root, path).getCanonicalFile();
		if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
			answer(exchange, 404, new byte[0]);
			return;
		}
		answer(exchange, 200, Files.readAllBytes(file.toPath()));
	}

	private static void answer(HttpExchange exchange, int status, byte[] data) throws IOException {
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		File root = new File(args.length > 0 ? args[0] : "stubs/server/data");
		new StandInServer(root).start();
		System.out.println("[stand-in] serving " + root + " on 127.0.0.1:80 and :443");
	}
}
