/*
 * Builds query URLs for the tracks endpoint. It reads the server URL and key from ApiConfig once,
 * when the singleton is created.
 */
package net.bradelor.musicfinder;

import java.net.URLEncoder;

public class ApiUrls {

	private static ApiUrls INSTANCE = new ApiUrls();
	private String trackUrl = ApiConfig.getInstance().getServerUrl() + "/tracks.json";
	private String clientId = ApiConfig.getInstance().getApiKey();
    private String genreUrl = ApiConfig.getInstance().getServerUrl() + "/tracks.json?";

	public static ApiUrls getInstance() {
		return INSTANCE;
	}

    private ApiUrls() { }

    /**
     * Query text is form-encoded, so "daft punk" gives server +
     * "/tracks.json?q=daft+punk&client_id=" + key.
     */
    public String getSearchUrl(String query) {
        return this.trackUrl.concat("?q=").concat(URLEncoder.encode(query)).concat("&client_id=").concat(this.clientId);
    }

    public String getGenreUrl(String genre){

        // genreUrl already ends in "?", so "deep house" gives server +
        // "/tracks.json?&genres=deep+house&client_id=" + key.
        return this.genreUrl.concat("&genres=").concat(URLEncoder.encode(genre)).concat("&client_id=").concat(this.clientId);
    }
}
