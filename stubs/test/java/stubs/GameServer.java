package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stand-in for the game's server: it answers every POST with {"uri":path,"data":body}. start()
 * makes it the HTTP proxy, so that ExecuteRequest's fixed host reaches it.
 */
public class GameServer
{
	public static HttpServer start() throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] reply = ("{\"uri\":" + JSONObject.quote(exchange.getRequestURI().getPath()) + ",\"data\":" + JSONObject.quote(body) + "}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		return server;
	}
}
