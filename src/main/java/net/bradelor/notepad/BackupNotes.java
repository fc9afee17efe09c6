/*
 * Backs up, restores and mails the app's notes database from a three-item list screen.
 * backupToSdCard copies the private notepad.db to SmartNotes/SmartNotesData.db under external
 * storage, restoreFromSdCard copies that same file back over notepad.db, and sendBackupByMail
 * attaches it to a send intent. The list clicks go to BackupItemClickListener, which gets this
 * activity. Both copy methods close dbHelper, which onCreate creates, so they rely on onCreate
 * having run first.
 */
package net.bradelor.notepad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import net.bradelor.R;

public class BackupNotes extends Activity{

	private ListView listView;
	private ArrayAdapter adapter;
	NotesDbHelper dbHelper;
	
	/**
	 * Pauses one second on the calling thread before building the intent. The attachment is a file
	 * Uri for the path backupToSdCard writes, and nothing here checks that the file exists.
	 */
	public void sendBackupByMail(){ 
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Intent email = new Intent(Intent.ACTION_SEND);
	    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"/SmartNotes/SmartNotesData.db")); 
	
		// The message/rfc822 type steers the chooser toward email apps rather than every app that
		// accepts ACTION_SEND.
		email.setType("message/rfc822");
	    email.putExtra(Intent.EXTRA_EMAIL,new String[] {"reciepient mail address"});
	    email.putExtra(Intent.EXTRA_SUBJECT, "File Backup");
	    email.putExtra(Intent.EXTRA_STREAM, uri);
	    email.putExtra(Intent.EXTRA_TEXT, "Body"); 
	   
	    try { 
	    	// When no app can take the intent, the ActivityNotFoundException is caught and turned
	    	// into a toast instead of crashing the screen.
	    	startActivity(Intent.createChooser(email,"Send mail..."));
	    } catch (ActivityNotFoundException ex) {
	    	Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
	    } 
	}

	@SuppressLint("SdCardPath")
	public void backupToSdCard() {
		try {
	        // Creates the SmartNotes folder and any missing parents so that the FileOutputStream
	        // below can open a file inside it.
	        String destinationDirPath = Environment.getExternalStorageDirectory() + "/SmartNotes/";
	        File destinationDir = new File(destinationDirPath);
	        if(!destinationDir.exists()) {
	            destinationDir.mkdirs();
	        }
	        	        
	        // Resolves the app-private database file by name; restoreFromSdCard overwrites this
	        // same file.
	        String dbPath = getDatabasePath("notepad.db").getPath();
	        
	        File exportFile = new File(Environment.getExternalStorageDirectory().toString()+"/SmartNotes/SmartNotesData.db");

	        InputStream  srcFile   = new FileInputStream(dbPath);
	        // FileOutputStream truncates any earlier backup, so each run replaces the previous
	        // SmartNotesData.db.
	        OutputStream destFile  = new FileOutputStream(exportFile);
	        
	        byte[] buffer = new byte[1024];
	        int bytesRead = 0;
	        // Copies in 1024-byte chunks until read returns -1 at end of file; a 2500-byte
	        // database is written as 1024, 1024 and 452 bytes.
	        while((bytesRead=srcFile.read(buffer))>0){
	        	destFile.write(buffer, 0, bytesRead);
	        }
	        destFile.flush();
	        destFile.close();
	        srcFile.close();
	        // The progress dialog opens only after the whole copy above has finished.
	        showBackupProgress();
	        
	        dbHelper.close();
	        
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        Toast.makeText(this, "Backup failed", Toast.LENGTH_SHORT).show();
	    } catch (IOException e) {
	     e.printStackTrace();
	     Toast.makeText(this, "Backup failed", Toast.LENGTH_SHORT).show();
	    } 
	}
	
	/**
	 * Overwrites the live database only when the backup file exists; otherwise it shows a toast
	 * naming the folder. Failures here are only logged, with no message to the user.
	 */
	@SuppressLint("SdCardPath")
	public void restoreFromSdCard() { 
		try {
			File dbFile			= getDatabasePath("notepad.db");
	        File backupFile	= new File(Environment.getExternalStorageDirectory().toString()+"/SmartNotes/SmartNotesData.db");
	        
	        if(backupFile.exists()){
				InputStream sourceFile	= new FileInputStream(backupFile);
				showRestoreProgress();
		        
		        // Opening notepad.db with FileOutputStream truncates it before any backup bytes
		        // are written.
		        OutputStream destinationFile = new FileOutputStream(dbFile);
		        
		        byte[] buffer = new byte[1024];
		        int bytesRead = 0;
		        while((bytesRead=sourceFile.read(buffer))>0){
		        	destinationFile.write(buffer, 0, bytesRead);
		        }
		        destinationFile.flush();
		        destinationFile.close();
		        sourceFile.close();
		        
		        dbHelper.close();
	        }else{
	        	Toast.makeText(this, "No backup file exist at " + Environment.getExternalStorageDirectory()+"/SmartNotes/SmartNotesData", Toast.LENGTH_SHORT).show();
	        }
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	     e.printStackTrace();
	    } 
	}

	/**
	 * Shows an indeterminate, cancelable dialog and starts BackupRunnable on a new thread with
	 * this activity and the dialog. showBackupProgress differs only in its message.
	 */
	public void showRestoreProgress(){

		final ProgressDialog progress = ProgressDialog.show( this, "Please wait ...", "Restoring Backup ...", true);
        progress.setCancelable(true);
        new Thread(new BackupRunnable(this, progress)).start();
	}
	
	public void showBackupProgress(){

		final ProgressDialog progress = ProgressDialog.show( this, "Please wait ...", "Creating Backup ...", true);
        progress.setCancelable(true);
        new Thread(new BackupRunnable(this, progress)).start();
	}
	
	@Override
	public void onCreate(Bundle outState) {
		super.onCreate(outState);
		
		// requestFeature must come before setContentView, because window features cannot be added
		// once content is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e27c19")));

		setContentView(R.layout.note_settings_list);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		dbHelper = new NotesDbHelper(getApplicationContext());
		listView = (ListView) findViewById(R.id.mainListView);
		
		// The order of these labels is the item order that BackupItemClickListener receives.
		String[] values = new String[] { "Backup to Drive", "Backup to Mailbox", "Restore Backup"};

		final ArrayList<String> list = new ArrayList<String>();
		list.addAll(Arrays.asList(values));
		
		adapter = new ArrayAdapter<String>(this, R.layout.note_row, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BackupItemClickListener(this));
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action bar's up arrow just finishes this screen.
        case android.R.id.home:
        	super.finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
