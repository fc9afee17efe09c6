/*
 * Stand-in for the translation server that the translator (net.bradelor.dic.TransAct) asks: a
 * small HTTP server on 127.0.0.1 that answers /translate?sl=FROM&tl=TO&q=TEXT with a JSON array
 * whose first element lists [translated, source] segments, one per word or phrase. It translates
 * word by word from the word list it holds for English with Spanish, French and German (both ways),
 * trying the longest phrase first, and leaves unknown words as they are. The translator's
 * "translateServer" setting points the app at it.
 */
package example.translate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranslationServer {
	/** English words and phrases, then their Spanish, French and German. */
	private static final String[][] WORDS = {
			{ "good morning", "buenos días", "bonjour", "guten Morgen" },
			{ "good night", "buenas noches", "bonne nuit", "gute Nacht" },
			{ "thank you", "gracias", "merci", "danke" },
			{ "hello", "hola", "bonjour", "hallo" }, { "goodbye", "adiós", "au revoir", "auf Wiedersehen" },
			{ "yes", "sí", "oui", "ja" }, { "no", "no", "non", "nein" }, { "please", "por favor", "s'il vous plaît", "bitte" },
			{ "friend", "amigo", "ami", "Freund" }, { "house", "casa", "maison", "Haus" },
			{ "water", "agua", "eau", "Wasser" }, { "bread", "pan", "pain", "Brot" },
			{ "cat", "gato", "chat", "Katze" }, { "dog", "perro", "chien", "Hund" },
			{ "book", "libro", "livre", "Buch" }, { "day", "día", "jour", "Tag" }, { "night", "noche", "nuit", "Nacht" },
			{ "good", "bueno", "bon", "gut" }, { "big", "grande", "grand", "groß" }, { "small", "pequeño", "petit", "klein" },
			{ "the", "el", "le", "der" }, { "and", "y", "et", "und" }, { "is", "es", "est", "ist" },
			{ "i", "yo", "je", "ich" }, { "you", "tú", "tu", "du" }, { "my", "mi", "mon", "mein" } };
	private static final String[] LANGUAGES = { "en", "es", "fr", "de" };

	private final HttpServer server;

	/** Starts serving on a free port of 127.0.0.1. */
	public TranslationServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/translate", TranslationServer::reply);
		server.start();
	}

	/** The address to give the "translateServer" setting. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		byte[] body = new JSONArray().put(translate(query.get("q"), column(query.get("sl")), column(query.get("tl"))))
				.put(JSONObject.NULL).put(query.get("sl")).toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static int column(String language) {
		for (int i = 0; i < LANGUAGES.length; i++)
			if (LANGUAGES[i].equals(language))
				return i;
		return -1;
	}

	/**
	 * The segments: at each word the longest phrase of up to three words that the list holds in
	 * the source language, else the word itself. A pair that the list lacks gives back the words.
	 */
	private static JSONArray translate(String text, int from, int to) {
		String[] words = text.trim().split("\\s+");
		JSONArray segments = new JSONArray();
		for (int i = 0; i < words.length;) {
			int length = Math.min(3, words.length - i);
			while (length > 1 && lookUp(String.join(" ", Arrays.copyOfRange(words, i, i + length)), from, to) == null)
				length--;
			String source = String.join(" ", Arrays.copyOfRange(words, i, i + length));
			String target = lookUp(source, from, to);
			String space = i + length < words.length ? " " : "";
			segments.put(new JSONArray().put((target != null ? target : source) + space).put(source + space));
			i += length;
		}
		return segments;
	}

	private static String lookUp(String phrase, int from, int to) {
		if (from < 0 || to < 0)
			return null;
		for (String[] row : WORDS)
			if (row[from].equalsIgnoreCase(phrase))
				return row[to];
		return null;
	}
}
