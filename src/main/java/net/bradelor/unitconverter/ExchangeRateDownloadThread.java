package net.bradelor.unitconverter;

/**
 * Downloads the exchange rates away from the UI thread, on which Android refuses network access.
 * The caller waits for it in downloadAndWait.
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

	/**
	 * Starts the download and returns once it ends, with whether it succeeded.
	 */
	boolean downloadAndWait() {
		start();
		try {
			join();
		} catch (InterruptedException e) {}
		return downloaded;
	}
}
