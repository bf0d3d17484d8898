/*
 * Stand-in for the web services the app reads over HTTP (the upgrade check's version address), which
 * can't be reached here. It listens on loopback as an HTTP proxy: point the JVM's http.proxyHost and
 * http.proxyPort at it and the app's own URLs stay as they are. It answers every request with the
 * version it was started with and records the URLs it was asked for.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HttpStandIn {

	public final List<String> requests = new CopyOnWriteArrayList<String>();

	private final HttpServer server;

	private final String version;

	public HttpStandIn(int port, String version) throws IOException {
		this.version = version;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Points this JVM's plain HTTP traffic at the stand-in. */
	public HttpStandIn useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		requests.add(exchange.getRequestURI().toString());
		byte[] body = version.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		new HttpStandIn(Integer.parseInt(args[0]), args[1]);
		System.out.println("HTTP stand-in on 127.0.0.1:" + args[0] + " answering version " + args[1]);
	}
}
