/*
 * Stand-in for the web services the app reads over HTTP (the chart image service and the upgrade
 * check's version address), which can't be reached here. It listens on loopback as an HTTP proxy:
 * point the JVM's http.proxyHost and http.proxyPort at it and the app's own URLs stay as they are.
 * A chart request (path /chart) gets a plain PNG of the size in its chs parameter; any other request
 * gets the version it was started with. It records the URLs it was asked for, as sent.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class HttpStandIn implements Runnable {

	public final List<String> requests = new CopyOnWriteArrayList<String>();

	private final ServerSocket server;

	private final String version;

	public HttpStandIn(int port, String version) throws IOException {
		this.version = version;
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this, "http-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	/** Points this JVM's plain HTTP traffic at the stand-in. */
	public HttpStandIn useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		return this;
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
	}

	public void run() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				answer(socket);
			} catch (IOException e) {
			}
		}
	}

	private void answer(Socket socket) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		String[] requestLine = in.readLine().split(" ");
		for (String header = in.readLine(); header != null && header.length() > 0; header = in.readLine())
			;
		String url = requestLine[1];
		requests.add(url);
		byte[] body = version.getBytes("UTF-8");
		String type = "text/plain";
		Matcher size = Pattern.compile("[?&]chs=(\\d+)x(\\d+)").matcher(url);
		if (url.matches("[^?]*/chart(\\?.*)?") && size.find()) {
			BufferedImage image = new BufferedImage(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)), BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			body = png.toByteArray();
			type = "image/png";
		}
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
		out.write(body);
		out.flush();
	}

	public static void main(String[] args) throws IOException {
		new HttpStandIn(Integer.parseInt(args[0]), args[1]);
		System.out.println("HTTP stand-in on 127.0.0.1:" + args[0] + " answering version " + args[1]);
		while (true) {
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
