/*
 * Stand-in for the currency rates server (m.exchange-data.example) that the converter's
 * RatesUpdater downloads from: a small HTTP server on 127.0.0.1 that serves
 * /android/api/currencies ({"currencies":{ISO:name}}) and /android/api/rates
 * ({"currencies":{ISO:{"a":ask,"b":bid}}}, per US dollar) from the rates table it holds. The
 * converter's "ratesServer" setting points the app at it. It also stands in for the unit
 * converter's US dollar rates feed: /rss.xml, an RSS list with one item per currency, titled
 * "US Dollar(USD)/Euro(EUR)" and described "1 US Dollar = 0.9215 Euro"; the unit converter's
 * "pref_converter_rates_server" setting points it here.
 */
package example.exchange_data;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class RatesServer {
	/** ISO code, name and middle rate per US dollar. */
	private static final Object[][] TABLE = {
			{ "USD", "US Dollar", 1.0 }, { "EUR", "Euro", 0.9215 },
			{ "GBP", "Great British Pound", 0.7902 }, { "JPY", "Japanese Yen", 151.35 },
			{ "CHF", "Swiss Franc", 0.8837 }, { "CAD", "Canadian Dollar", 1.3604 },
			{ "AUD", "Australian Dollar", 1.5231 }, { "NZD", "New Zealand Dollar", 1.6642 },
			{ "INR", "Indian Rupee", 83.31 }, { "SGD", "Singapore Dollar", 1.3478 },
			{ "CNY", "Chinese Yuan Renminbi", 7.2349 }, { "HKD", "Hong Kong Dollar", 7.8261 },
			{ "KRW", "Korean Won", 1349.8 }, { "THB", "Thai Baht", 36.52 },
			{ "MYR", "Malaysian Ringgit", 4.7352 }, { "IDR", "Indonesian Rupiah", 15890.0 },
			{ "PHP", "Philippine Peso", 56.21 }, { "SEK", "Swedish Krona", 10.651 },
			{ "NOK", "Norwegian Kroner", 10.783 }, { "DKK", "Danish Krone", 6.8752 },
			{ "PLN", "Polish Zloty", 3.9811 }, { "CZK", "Czech Koruna", 23.387 },
			{ "HUF", "Hungarian Forint", 362.45 }, { "TRY", "Turkish Lira", 32.214 },
			{ "BRL", "Brazilian Real", 5.0127 }, { "MXN", "Mexican Peso", 16.597 },
			{ "ZAR", "South African Rand", 18.786 }, { "AED", "Utd. Arab Emir. Dirham", 3.6725 },
			{ "SAR", "Saudi Riyal", 3.7502 }, { "ILS", "Israeli New Shekel", 3.6958 },
			{ "EGP", "Egyptian Pound", 47.38 }, { "CLP", "Chilean Peso", 951.2 },
			{ "COP", "Colombian Peso", 3876.5 }, { "ARS", "Argentine Peso", 861.75 } };
	/** Half the gap between bid and ask, as a fraction of the middle rate. */
	private static final double HALF_SPREAD = 0.0002;

	private final HttpServer server;

	/** Starts serving on a free port of 127.0.0.1. */
	public RatesServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/android/api/currencies", exchange -> reply(exchange, false));
		server.createContext("/android/api/rates", exchange -> reply(exchange, true));
		server.createContext("/rss.xml", RatesServer::rss);
		server.start();
	}

	/** The address to give the "ratesServer" setting. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static void rss(HttpExchange exchange) throws IOException {
		StringBuilder items = new StringBuilder();
		for (Object[] row : TABLE)
			items.append("<item><title>US Dollar(USD)/").append(row[1]).append('(').append(row[0])
					.append(")</title><description>1 US Dollar = ").append(row[2]).append(' ').append(row[1])
					.append("</description></item>");
		send(exchange, "application/rss+xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\">"
				+ "<channel><title>US Dollar rates</title>" + items + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, boolean rates) throws IOException {
		byte[] body;
		try {
			JSONObject currencies = new JSONObject();
			for (Object[] row : TABLE) {
				double mid = (Double) row[2];
				currencies.put((String) row[0], rates ? new JSONObject()
						.put("a", mid * (1 + HALF_SPREAD)).put("b", mid * (1 - HALF_SPREAD)) : row[1]);
			}
			body = new JSONObject().put("currencies", currencies).toString()
					.getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(exchange, "application/json", body);
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
