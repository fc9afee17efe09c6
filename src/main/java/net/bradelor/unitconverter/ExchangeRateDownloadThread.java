package net.bradelor.unitconverter;

/**
 * Downloads the exchange rates away from the UI thread, on which Android refuses network access.
 * The caller waits for it with join, then reads downloaded.
 */
class ExchangeRateDownloadThread extends Thread {
	final ConverterUtils converter;
	final String language;
	final String ratesServer;
	boolean downloaded;

	ExchangeRateDownloadThread(ConverterUtils converter, String language, String ratesServer) {
		this.converter = converter;
		this.language = language;
		this.ratesServer = ratesServer;
	}

	@Override
	public void run() {
		downloaded = converter.downloadExchangeRates(language, ratesServer);
	}
}
