/*
 * Sends jsonData as a JSON POST body to the host and port plus a given path. It keeps the reply
 * text in outJson, so jsonData must be set before executePostRequest.
 */
package com.ts.social;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TiddaRestService
{
	String host;
	public int port = 80;
	public String jsonData = "";
	public String outJson = "";

	public TiddaRestService(String host)
	{
		this.host = host;
	}

	public void executePostRequest(String uri) throws IOException
	{
		// The scheme is always plain http, with the default port 80 unless port is changed.
		HttpURLConnection con = (HttpURLConnection) new URL("http://" + host + ":" + port + uri).openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/json");
		con.setDoOutput(true);
		con.getOutputStream().write(jsonData.getBytes(StandardCharsets.UTF_8));
		// Reading the reply blocks until the server answers. On a connection or HTTP error this
		// throws, and outJson keeps its previous value.
		outJson = new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
