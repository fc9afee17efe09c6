/*
 * Stand-in for the music search server (tracks.json) and the search suggestion server
 * (complete/search) that the music finder asks, which can't be had: a small HTTP server on
 * 127.0.0.1 that searches the catalogue of tracks it holds. It answers /tracks.json?q=... and
 * /tracks.json?genres=... with a JSON array of tracks, /complete/search?q=... with
 * ["q", ["suggestion", ...]], and /tracks/ID/stream (or /download) with a short tone in WAV form
 * generated for the track. The music finder's "musicServer" setting points the app at it.
 */
package example.music;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class MusicServer {
	/** Id, title, artist, genre, length in ms, streamable, tone in Hz, plays, favourites. */
	private static final Object[][] CATALOGUE = {
			{ 101, "Morning Rain", "Ada Fields", "Jazz", 4000, true, 440, 1520, 31 },
			{ 102, "Blue Harbour", "Ada Fields", "Jazz", 5000, true, 494, 980, 12 },
			{ 103, "Night Drive", "Neon Coast", "Electronic", 6000, true, 523, 40210, 802 },
			{ 104, "Night Drive Remix", "DJ Pulse", "Electronic", 5000, true, 587, 3300, 45 },
			{ 105, "Static Lights", "Neon Coast", "Electronic", 3000, true, 659, 7600, 120 },
			{ 106, "Stone Road", "The Gravel Band", "Rock", 7000, true, 330, 25000, 410 },
			{ 107, "Thunder Valley", "The Gravel Band", "Rock", 4000, false, 349, 18000, 300 },
			{ 108, "Stone Road (Cover)", "Garage Kids", "Rock", 4000, true, 392, 650, 7 },
			{ 109, "Sunday Waltz", "Clara Wendt", "Classical", 8000, true, 262, 4100, 95 },
			{ 110, "Paper Hearts", "Mia Lane", "Pop", 3000, true, 698, 99000, 2100 },
			{ 111, "City Lines", "MC Verse", "Hip Hop", 5000, true, 220, 51000, 930 },
			{ 112, "Dusty Boots", "Hank Miller", "Country", 6000, true, 294, 8700, 160 } };
	private static final int RATE = 8000;

	private final HttpServer server;

	/** Starts serving on a free port of 127.0.0.1. */
	public MusicServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/tracks.json", this::tracks);
		server.createContext("/tracks/", this::audio);
		server.createContext("/complete/search", this::suggestions);
		server.start();
	}

	/** The address to give the "musicServer" setting. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The value of a query parameter, decoded, or null. */
	private static String param(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(name))
					return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		return null;
	}

	private static String lower(Object text) {
		return ((String) text).toLowerCase(Locale.ROOT);
	}

	/** Tracks of the given genre, or those whose title, artist or genre hold every word of q. */
	private void tracks(HttpExchange exchange) throws IOException {
		String genre = param(exchange, "genres");
		String q = param(exchange, "q");
		JsonArray result = new JsonArray();
		for (Object[] row : CATALOGUE) {
			boolean match;
			if (genre != null) {
				match = lower(row[3]).equals(genre.toLowerCase(Locale.ROOT));
			} else {
				String text = lower(row[1]) + " " + lower(row[2]) + " " + lower(row[3]);
				match = q != null && !q.trim().isEmpty();
				for (String word : q == null ? new String[0] : q.toLowerCase(Locale.ROOT).trim().split("\\s+"))
					match &= text.contains(word);
			}
			if (match)
				result.add(track(row));
		}
		send(exchange, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject track(Object[] row) {
		String url = getUrl() + "/tracks/" + row[0];
		JsonObject user = new JsonObject();
		user.addProperty("username", (String) row[2]);
		JsonObject track = new JsonObject();
		track.addProperty("id", (Integer) row[0]);
		track.addProperty("title", (String) row[1]);
		track.add("user", user);
		track.addProperty("genre", (String) row[3]);
		track.addProperty("duration", (Integer) row[4]);
		track.addProperty("original_content_size", wav(row).length);
		track.addProperty("original_format", "wav");
		track.addProperty("playback_count", (Integer) row[7]);
		track.addProperty("favoritings_count", (Integer) row[8]);
		track.add("artwork_url", JsonNull.INSTANCE);
		track.addProperty("streamable", (Boolean) row[5]);
		track.addProperty("stream_url", url + "/stream");
		track.addProperty("download_url", url + "/download");
		return track;
	}

	/** Titles and artists that start with q or hold a word that does, as the suggestion form. */
	private void suggestions(HttpExchange exchange) throws IOException {
		String q = param(exchange, "q");
		String prefix = q == null ? "" : q.toLowerCase(Locale.ROOT).trim();
		Set<String> found = new LinkedHashSet<>();
		for (Object[] row : CATALOGUE)
			for (int column = 1; column <= 2; column++) {
				String text = lower(row[column]);
				if (!prefix.isEmpty() && (text.startsWith(prefix) || text.contains(" " + prefix)))
					found.add(text);
			}
		JsonArray list = new JsonArray();
		found.forEach(list::add);
		JsonArray answer = new JsonArray();
		answer.add(q);
		answer.add(list);
		send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** /tracks/ID/stream or /tracks/ID/download: the track's tone. */
	private void audio(HttpExchange exchange) throws IOException {
		String[] parts = exchange.getRequestURI().getPath().split("/");
		for (Object[] row : CATALOGUE)
			if (parts.length == 4 && String.valueOf(row[0]).equals(parts[2])) {
				send(exchange, "audio/wav", wav(row));
				return;
			}
		exchange.sendResponseHeaders(404, -1);
		exchange.close();
	}

	/** The track's tone for its whole length: 8-bit mono PCM at 8 kHz, with its WAV header. */
	private static byte[] wav(Object[] row) {
		int samples = RATE * (Integer) row[4] / 1000;
		ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
		out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
		writeInt(out, 36 + samples, 4);
		out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		writeInt(out, 16, 4);
		writeInt(out, 1, 2); // PCM
		writeInt(out, 1, 2); // mono
		writeInt(out, RATE, 4);
		writeInt(out, RATE, 4); // bytes per second
		writeInt(out, 1, 2); // block size
		writeInt(out, 8, 2); // bits per sample
		out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
		writeInt(out, samples, 4);
		double step = 2 * Math.PI * (Integer) row[6] / RATE;
		for (int i = 0; i < samples; i++)
			out.write(128 + (int) (60 * Math.sin(step * i)));
		return out.toByteArray();
	}

	private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++)
			out.write(value >> (8 * i));
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
