/*
 * Holds one track's metadata, built from a database row or from a JSON object returned by the
 * tracks API, and links it to local storage. Whether it is downloaded depends on a file named
 * after the title in TrackStore's directory; the file is checked once and the result cached.
 * Playlist membership is asked of TrackStore. Writes go through DatabaseHelper's shared database:
 * saveToDatabase inserts the row when it is missing, and setDownloaded and recordPlay call it
 * first so their UPDATEs find a row.
 */
package net.bradelor.musicfinder;

import android.database.Cursor;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class Track {

    /**
     * True once isDownloaded has checked the disk; after that the downloaded field is returned
     * without looking at the file again.
     */
    private boolean checkedLocal;

    public String title;
    public String contentFormat;

    public boolean downloaded;

    public String trackId;
    public String userName;
    public String artworkUrl;
    public String downloadUrl;
    public String streamUrl;
    /**
     * Cached source set by getPlaybackSource or refreshPlaybackPath; null until one of them sets
     * it.
     */
    private String streamPath = null;
    boolean unsaved;

    public int playbackCount = 0;
    public int appPlayCount = 0;
    public int favoritesCount = 0;
    /**
     * Whole seconds; the JSON constructor converts from milliseconds.
     */
    public int durationSeconds = 0;
    public int contentSize = 0;

    public Track(Cursor cursor) {

        // The column indexes are fixed, so the cursor must return the track table's columns in
        // their stored order; the skipped indexes are columns this class does not read.
        this.trackId = cursor.getString(0); //track_id;
        this.title = cursor.getString(1);
        this.userName = cursor.getString(3);
        this.downloadUrl = cursor.getString(8);
        this.favoritesCount = cursor.getInt(9);
        this.durationSeconds = cursor.getInt(10);
        this.contentSize = cursor.getInt(12);
        this.contentFormat = cursor.getString(13);
        this.streamUrl = cursor.getString(14);
        this.playbackCount = cursor.getInt(16);
        this.appPlayCount = cursor.getInt(17);
        this.artworkUrl = cursor.getString(21);
        this.unsaved = false;
    }

    public Track(com.google.gson.JsonObject jsonObject) {

        try {

            // Gson's get returns null for a missing member, so a missing id, title or
            // original_format, or a missing count key below, throws NullPointerException; the
            // catch leaves every field not yet set at its default.
            this.trackId = jsonObject.get("id").getAsString();
            this.title = jsonObject.get("title").getAsString();
            this.contentFormat = jsonObject.get("original_format").getAsString();

            System.out.println(title);


            if (!jsonObject.get("playback_count").isJsonNull()) {
                this.playbackCount = jsonObject.get("playback_count").getAsInt();
            }

            if (!jsonObject.get("favoritings_count").isJsonNull()) {
                this.favoritesCount = jsonObject.get("favoritings_count").getAsInt();
            }

            if (!jsonObject.get("original_content_size").isJsonNull()) {
                this.contentSize = jsonObject.get("original_content_size").getAsInt();
            }

            if (!jsonObject.get("duration").isJsonNull()) {
                // Milliseconds to seconds, truncated: 215400 becomes 215.
                this.durationSeconds = jsonObject.get("duration").getAsInt() / 1000;
            }

            if (jsonObject.has("user")) {
                this.userName = jsonObject.get("user").getAsJsonObject().get("username").getAsString();
            }

            if (!jsonObject.get("artwork_url").isJsonNull()) {

                this.artworkUrl = jsonObject.get("artwork_url").getAsString();

                // Switches the artwork link to the larger size, so ".../x-large.jpg" becomes
                // ".../x-t500x500.jpg".
                if (this.artworkUrl.indexOf("-large") != -1) {
                    this.artworkUrl = this.artworkUrl.replace("-large", "-t500x500");
                }
            }

            if (jsonObject.has("stream_url") && !jsonObject.get("stream_url").isJsonNull()) {
                this.streamUrl = jsonObject.get("stream_url").getAsString();
            }

            if (jsonObject.has("download_url") && !jsonObject.get("download_url").isJsonNull()) {
                this.downloadUrl = jsonObject.get("download_url").getAsString();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList fromCursor(Cursor cursor) {

        // A raw list of Track; an empty cursor gives an empty list.
        ArrayList tracks = new ArrayList();

        if (cursor.moveToFirst()) {

            do {
                tracks.add(new Track(cursor));
            } while (cursor.moveToNext());
        }

        return tracks;
    }

    public static ArrayList fromJsonArray(com.google.gson.JsonArray json) {

        ArrayList tracks = new ArrayList();

        // A null array gives an empty list.
        if (json != null) {

            boolean ok;

            for (int i = 0; i < json.size(); ++i) {

                com.google.gson.JsonObject trackJson = (com.google.gson.JsonObject) json.get(i);
                ok = false;

                // A missing or null streamable field counts as false.
                if (trackJson.has("streamable") && !trackJson.get("streamable").isJsonNull()) {
                    ok = trackJson.get("streamable").getAsBoolean();
                }

                if (ok) {
                    String title = trackJson.get("title").getAsString().toLowerCase();

                    // The check ignores case: "Song (Remix)" lowercases to "song (remix)" and is
                    // dropped. Any title containing "cover" is dropped too, including one with a
                    // word like "discover".
                    if (title.indexOf("remix") != -1 || title.indexOf("cover") != -1) {
                        ok = false;
                    }
                }

                if (ok) {

                    Track track = new Track(trackJson);

                    // A track whose parse stopped before stream_url, or that has no stream link,
                    // is left out.
                    if (track.streamUrl != null) {
                        tracks.add(track);
                    }
                }
            }
        }

        return tracks;
    }

    public void removeDownload() {

        // deleteFile runs first because it deletes only while isDownloaded still returns true.
        this.deleteFile();
        // Inserts the row if needed and stores flag "0"; the field itself is cleared below.
        this.setDownloaded(false);

        TrackStore.getInstance().removeTrack(this);

        this.downloaded = false;
    }

    public void setDownloaded(boolean downloaded) {

        this.saveToDatabase();

        String flag = downloaded ? "1" : "0";

        // Binds "1" or "0" as text; this method does not touch the downloaded field.
        DatabaseHelper.getInstance().database.execSQL("UPDATE track SET is_downloaded = ? WHERE track_id = ?", new String[] { flag, this.trackId });
    }

    public void deleteFile() {

        if (this.isDownloaded()) {
            File file = new File (this.getFilePath());
            // The field is cleared whatever delete returns. checkedLocal stays true, so
            // isDownloaded now returns false without checking the disk.
            file.delete();
            this.downloaded = false;
        }
    }

    public void addToPlaylist() {

        // Together, the two checks keep a downloaded track out of TrackStore and stop the same
        // track being added twice.
        if (!this.isDownloaded() && !this.isInPlaylist()) {

            TrackStore.getInstance().addTrack(this);
        }
    }

    public String getPlayUrl() {

        // The download link is used when present; otherwise the stream link gets the key appended.
        String url = this.downloadUrl == null ? this.streamUrl : this.downloadUrl;
        return url.concat("?client_id=").concat(ApiConfig.getInstance().getApiKey());
    }

    public String getDurationText() {

        // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "1:2:05"; 215 seconds gives
        // "3:35". Only the seconds are padded to two digits.
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = (durationSeconds % 3600) % 60;

        String duration = "";

        if (hours > 0) {
            duration = hours + ":";
        }

        String secondsText = String.valueOf(seconds);

        if (seconds < 10) {
            secondsText = "0" + seconds;
        }

        duration += minutes + ":" + secondsText;

        return duration;
    }

    public String getFileName() {

        // "My Song v1.2" becomes "mysongv1-2.mp3"; titles that differ only in case or spaces map
        // to the same file.
        return this.title.toLowerCase().replace(" ", "").replace(".", "-").concat(".mp3");
    }

    public String getFilePath() {

        return TrackStore.getInstance().getDirectory().concat("/").concat(this.getFileName());
    }

    public String getSizeText() {

        // A zero or negative size gives "0" with no unit.
        if (this.contentSize <= 0) {
            return "0";
        }

        String[]  units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // Index of the largest power of 1024 not above the size. 1536 bytes gives 1 and "1.5 KB";
        // 5242880 gives 2 and "5 MB". An int stays below 1024^4, so the unit never goes past "GB".
        int digitGroups = (int) (Math.log10(this.contentSize) / Math.log10(1024));

        return new DecimalFormat("#,##0.#").format(this.contentSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public String getPlaybackSource() {

        // A downloaded track always plays from its file path, which is rebuilt on each call.
        if (this.isDownloaded()) {
            this.streamPath = this.getFilePath();
        } else if (this.streamPath == null) {
            // The stream link with the key is built once, then reused while the track is not
            // downloaded.
            this.streamPath = this.streamUrl.concat("?client_id=").concat(ApiConfig.getInstance().getApiKey());
        }

        return this.streamPath;
    }

    public String refreshPlaybackPath() {

        // Unlike getPlaybackSource, builds nothing when the track is not downloaded, so it returns
        // null if no source was ever set.
        if (this.isDownloaded()) {
            this.streamPath = this.getFilePath();
        }

        return this.streamPath;
    }

    public String getTempPath() {

        File folder = new File("/data/data/net.bradelor/temp/");
        // mkdir creates only the last folder, so the parent folder must already exist.
        if (!folder.exists()) {
            folder.mkdir();
        }

        String path = "/data/data/net.bradelor/temp/" + this.getFileName();

        return path;
    }

    public boolean isDownloaded() {

        // The disk check runs once per Track object; later file changes are seen only through
        // deleteFile and removeDownload, which clear the field.
        if (!this.checkedLocal) {

            File file = new File (this.getFilePath());

            this.downloaded = file.exists();
            this.checkedLocal = true;
        }

        return this.downloaded;
    }

    public boolean isInPlaylist () {

        return TrackStore.getInstance().containsTrack(this);
    }


    public void saveToDatabase() {

        String sql = "SELECT * FROM track WHERE track_id = ?";
        String query = sql;

        Cursor cursor =  DatabaseHelper.getInstance().database.rawQuery(query, new String[] { this.trackId });

        // An existing row is left as it is, so later changes to the fields are not written back.
        if(!cursor.moveToFirst()) { // not existing

            // Numeric fields are bound as strings, like the text columns.
            String values = "(track_id, title, artwork_url, user_name, favorites_count, playback_count, duration, content_size, content_format, stream_url, download_url)";
            values += " VALUES ";
            values += "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            DatabaseHelper.getInstance().database.execSQL(
                    "INSERT INTO track " + values,
                    new String[] {
                            this.trackId,
                            this.title,
                            this.artworkUrl,
                            this.userName,
                            String.valueOf(this.favoritesCount),
                            String.valueOf(this.playbackCount),
                            String.valueOf(this.durationSeconds),
                            String.valueOf(this.contentSize),
                            this.contentFormat,
                            this.streamUrl,
                            this.downloadUrl
                    }
            );
        }
    }

    public void recordPlay() {

        this.saveToDatabase();

        // Adds one to the in-app play count and stores the play time in epoch milliseconds.
        String sql = "UPDATE track SET app_playback_count = app_playback_count + 1, last_played_date = ? WHERE track_id = ?";

        Date date = new Date();
        DatabaseHelper.getInstance().database.execSQL(sql, new String[] { String.valueOf(date.getTime()), this.trackId });
    }


}
