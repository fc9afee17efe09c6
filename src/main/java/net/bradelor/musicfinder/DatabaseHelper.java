/*
 * Ships a prebuilt SQLite file in the app assets and opens it as one shared read-write database.
 * init must run before getInstance, which returns null until then. init copies the asset into the
 * app's database folder when no readable file is there, then opens it into the public database
 * field that Track queries. The schema comes from the copied file, so onCreate and onUpgrade do
 * nothing and the version stays 1.
 */
package net.bradelor.musicfinder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper{

    private static DatabaseHelper instance;
    private static String databasePath;
    private static String databaseName = "musicinit.sqlite";
    public SQLiteDatabase database;
    private final Context context;

    public DatabaseHelper(Context context){
        super(context, databaseName, null, 1);
        this.context = context;
        // Static, so every helper shares the folder path; it ends in "/" so the file name can be
        // appended directly.
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
    }

    public static DatabaseHelper getInstance(){
        return instance;
    }

    public static void init(Context context) {

        // Later calls keep the first instance, even when they pass another context.
        if (instance == null) {

            instance = new DatabaseHelper(context);

            instance.prepareDatabase();

            try {
                instance.openDatabase();
            } catch(SQLiteException sqle){
                // Open and copy failures surface as Error rather than checked exceptions and stop
                // initialisation.
                throw new Error("Unable to open database");
            }
        }
    }

    private boolean databaseExists() {

        SQLiteDatabase checkDB = null;

        try {

            String databasePathname = databasePath + databaseName;
            // An open failure here means there is no usable file; checkDB stays null and the
            // method returns false.
            checkDB = SQLiteDatabase.openDatabase(databasePathname, null, SQLiteDatabase.OPEN_READONLY);
        } catch(SQLiteException e) {
            //database doesn't exist yet.
        }

        if(checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    public void copyDatabaseFromAssets() throws IOException {

        InputStream is = context.getAssets().open(databaseName);
        String outFileName = databasePath + databaseName;
        OutputStream os = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;

        // Copies up to 1024 bytes per pass until the asset stream reports its end.
        while ((length = is.read(buffer))>0){
            os.write(buffer, 0, length);
        }
        os.flush();
        os.close();
        is.close();
    }

    public void prepareDatabase() {

        if (!this.databaseExists()) {

            // Makes the helper create the database file and its folder first, so the
            // FileOutputStream below has a folder to write into; the copy then overwrites that
            // file.
            this.getReadableDatabase();
            try {
                this.copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    @Override
    public synchronized void close() {

        // The connection opened by openDatabase is separate from the helper's own, so both are
        // closed here.
        if(database != null) {
            database.close();
        }

        super.close();
    }

    public void openDatabase() {

        this.database = SQLiteDatabase.openDatabase(
                databasePath + databaseName,
                null,
                SQLiteDatabase.OPEN_READWRITE
        );
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
