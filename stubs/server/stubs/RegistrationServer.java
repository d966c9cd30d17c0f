// Stand-in for the registration server behind AppDelegate's addLog address, which can't be had
// here: an HTTP server on this machine's loopback, on a free port, for the tests and the start.
// Each POST of the form fields email, profile and install is a new registration: it gets the
// next number (1, 2, ...), which is the whole body of the answer, and its fields are kept.
// A body without a charset in its Content-Type is read as ISO-8859-1, as the app's client sends it.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationServer {
	private static final String PATH = "/ipos/ipos/addLog";
	/** The fields of each registration, in the order of their numbers. */
	public final List<Map<String, String>> received = new ArrayList<Map<String, String>>();
	private final HttpServer server;

	public RegistrationServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH, this::register);
		server.start();
	}

	/** The address for the setting electricare.addLogUrl. */
	public String url() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void register(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Charset charset = type != null && type.contains("charset=")
				? Charset.forName(type.substring(type.indexOf("charset=") + 8).trim()) : StandardCharsets.ISO_8859_1;
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), charset).split("&")) {
			String[] nameValue = pair.split("=", 2);
			fields.put(URLDecoder.decode(nameValue[0], charset), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], charset) : "");
		}
		received.add(fields);
		byte[] number = String.valueOf(received.size()).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, number.length);
		exchange.getResponseBody().write(number);
		exchange.close();
	}
}
