/*
 * Edits one note row through a content provider. onCreate reads the intent action: edit uses the
 * given URI, while insert first creates a new row. It then queries the row with PROJECTION.
 * onResume loads the title, text, date and three color strings into the views. onPause, the back
 * key and the save menu write them back through saveNote, which is skipped once deleteNote has
 * nulled the cursor. Helper listeners and adapters get this activity and set the popup and colors
 * through the static setters. Speech results come back through onActivityResult into a ListDialog.
 */
package net.bradelor.notepad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class NoteEditor extends Activity {

    /**
     * Column order matters, because onResume reads note at index 1 and modified at index 3 by
     * position.
     */
    private static final String[] PROJECTION = new String[] {
        "_id", 
        "note", 
        "title", 
        "modified", 
        "HeadingColor", 
        "PageColor", 
        "BaseColor",
    };
    
    /**
     * A shared ARGB line color that every LineEditText reapplies on each draw, so changing it
     * affects all instances at their next redraw.
     */
    static int lineColor = 0x800000FF;
    EditText titleText;
    
    private Uri noteUri;
    private Cursor cursor;
    EditText noteText;
    private String origContent;
    Dialog colorDialog;
    PopupWindow popupWindow;
    /**
     * 0 means editing an existing note and 1 means a newly inserted one. It is set in onCreate and
     * chosen on in onResume.
     */
    private int mode;
    private ImageButton iconButton;
    private TextView appHeading;
    net.bradelor.dic.ListDialog resultsDialog;
    private RelativeLayout headerLayout;
    private RelativeLayout noteParent;
    /**
     * Stored as "#rrggbb" strings, parsed with Color.parseColor, and written to the row by
     * saveNote.
     */
    String headingColor, pageColor, baseColor;
    final int typeOne = 1;
    final int typeTwo = 2;
    private TextView dateTime;
    /**
     * Before the results dialog, holds the text of whichever field had focus; the dialog's dismiss
     * listener gets this activity.
     */
    StringBuffer speechBuffer = new StringBuffer();
    /**
     * The three arrays are parallel, so index i of each forms one theme. Index 0 is the default
     * for new notes, and the color grid shows baseColors.
     */
    String headingColors[] = { "#fec68f", "#B2D1B2", "#b487de", "#f5da66",
			"#84a5ff", "#96d468", "#f67580", "#B2C2D1", "#dabea2" };
    
    String pageColors[] = { "#ffebd7", "#EBF3EB", "#f0e0ff", "#fff8bb",
			"#e8e8ff", "#e6f8db", "#ffe7e9", "#EBEFF3", "#F5F0EB" };
    String baseColors[] = { "#ffa200", "#006600", "#7b35bd", "#ffe000",
			"#0070cf", "#6fc230", "#e54345", "#003366", "#996633" };
    
    private AdManager adManager;
    
    /**
     * An EditText that draws a ruled line one pixel below each text baseline. It draws enough
     * lines to fill the view even when the text is short.
     */
    public static class LineEditText extends EditText {  
        // we need this constructor for LayoutInflater  
        public LineEditText(Context context, AttributeSet attrs) {  
            super(context, attrs);
            // Field initializers run before this body, so linePaint already exists here.
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(lineColor);
        }  

        public LineEditText(Context context) {
            super(context);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(lineColor);
        }  

        public LineEditText(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(lineColor);
        }  

        private Rect bounds = new Rect(); 
        private Paint linePaint  = new Paint();

        @Override 
        protected void onDraw(Canvas canvas) { 

            // Reapplied on every draw so that a change to the static lineColor shows up.
            linePaint.setColor(lineColor);
        	int lineHeight = getLineHeight();
        	int viewHeight = getHeight();
        	// count is the larger of the lines that fit and the text lines. A height of 400 with
        	// line height 40 gives 10 lines, and 12 lines of text raises it to 12.
        	int count = viewHeight / lineHeight;
        	
        	if (getLineCount() > count)
        		count = getLineCount();
        	
        	Rect r         = bounds;
        	Paint paint    = linePaint;
        	// Returns the first line's baseline and fills r with its left and right edges, which
        	// are reused for every line.
        	int baseline = getLineBounds(0, r);
            
        	for (int i = 0; i < count; i++) {

        		canvas.drawLine(r.left, baseline + 1 , r.right, baseline + 1, paint);
        		baseline += getLineHeight();
        		super.onDraw(canvas);
        	}
        }  
    }  
    
    /**
     * The header gets a, the page background gets b and the icon button gets c.
     */
    final void setColors(int a, int b, int c){
		headerLayout.setBackgroundColor(a);
		noteParent.setBackgroundColor(b);
		iconButton.setBackgroundColor(c);
	}
    
    static void setPopupWindow(NoteEditor act, PopupWindow window){
    	act.popupWindow = window;
    }

    static void setBaseColor(NoteEditor act, String color){
    	act.baseColor = color;
    }
    
    static void setPageColor(NoteEditor act, String color){
    	act.pageColor = color;
    }
    
    static void setHeadingColor(NoteEditor act, String color){
    	act.headingColor = color;
    }
    
    /**
     * Closing and nulling the cursor before the delete makes any later saveNote, such as the one
     * in onPause, skip the removed row.
     */
    final void deleteNote(){
    	if(cursor != null)
    	{
    		cursor.close();
    		cursor = null;
    		getContentResolver().delete(noteUri, null, null);
    		noteText.setText("");
    	}
    }
    
    /**
     * Removes the row only when the activity is finishing and both title and text are empty. A new
     * note left blank is therefore deleted rather than saved.
     */
    private void saveOrDiscard(){
    	int test = noteText.getText().toString().length();
    	int test1 = titleText.getText().toString().length();
    	
    	if(isFinishing()
    		&& test == 0
    		&& test1 == 0
    		&& cursor != null
    	)
    	{
    		setResult(RESULT_CANCELED);
    		deleteNote();
    	}
    	else{
    		saveNote();
    	}
    }
    
    /**
     * Does nothing without a cursor. It stamps modified with the default locale's date-time format
     * and writes the title, text and current colors to noteUri. A NullPointerException from the
     * update is logged, not thrown.
     */
    private final void saveNote() {
    	if(cursor != null)
    	{
		    ContentValues values = new ContentValues();
		    values.put("modified", DateFormat.getDateTimeInstance().format(new Date()));
		
		    String text = noteText.getText().toString();
		    
		    if (TextUtils.isEmpty(titleText.getText().toString())) {
	            values.put("title", "");
	        } else {
	            values.put("title", titleText.getText().toString());
	        }
		    
		    values.put("note", text);
		    values.put("HeadingColor", headingColor);
		    values.put("PageColor", pageColor);
		    values.put("BaseColor", baseColor);
		    
			try
			{ 
				getContentResolver().update(noteUri, values, null, null);
			}
			catch (NullPointerException ne)
			{ 
				Log.e("NoteEditor", ne.getMessage());
			}
    	}
    }
    
    private void startSpeechRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_here));
        // The request code 1234 is what onActivityResult matches.
        startActivityForResult(intent, 1234);
    }
    
    /**
     * OK in the dialog is handled by DeleteConfirmListener. The popup is dismissed at once
     * whichever button the user later presses.
     */
    public void DeleteNoteFromMenu(View v){
    	confirmDelete();
    	if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
    }
    
    /**
     * Sends the note as plain text with the title as the subject, then closes the popup.
     */
    public void Share(View v){
    	Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		
		share.putExtra(Intent.EXTRA_SUBJECT, titleText.getText().toString());
		share.putExtra(Intent.EXTRA_TEXT, noteText.getText().toString());
		
		startActivity(Intent.createChooser(share, "Share via"));
		
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
    }
    
    public void confirmDelete(){
		  						
		Context cntx = null;
		// Uses the Holo dialog theme from API 11 on, with a plain light theme before that.
		if(Build.VERSION.SDK_INT >= 11)
			cntx = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		else
			cntx = new ContextThemeWrapper(this, android.R.style.Theme_Light_NoTitleBar);
		
		new AlertDialog.Builder(cntx)
		.setTitle("Warning")
		.setMessage("Are you sure you want to delete this note?")
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton("OK", new DeleteConfirmListener(this)
		     )
		.setNegativeButton("Cancel", new DeleteCancelListener(this)
		    )
		.show();
	}
    
    @SuppressLint("InflateParams")
	public void showMoreMenu(){
    	
		LayoutInflater layoutInflater 
           = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);  
		final View popupView = layoutInflater.inflate(R.layout.note_editor_menu, null);  
		popupWindow = new PopupWindow(
		  popupView, 
          ViewGroup.LayoutParams.WRAP_CONTENT,  
          ViewGroup.LayoutParams.WRAP_CONTENT);
		Drawable drawable = getResources().getDrawable(R.drawable.fireall_list_settings_line);
		popupWindow.setBackgroundDrawable(drawable);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setOutsideTouchable(true);
		
		// Set this attribute for onTouch event on popup
		popupView.setFocusableInTouchMode(true);
		popupWindow.setAnimationStyle(-1);
		
		// Show as drop down from the menu button
		popupWindow.showAsDropDown(findViewById(R.id.ib_more));
		popupWindow.setOnDismissListener(new PopupDismissListener2(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    { 
        super.onActivityResult(requestCode, resultCode, data);
        
        // Reacts only to the speech request with a successful result. If neither field has focus,
        // nothing is added to speechBuffer.
        if(requestCode == 1234 && resultCode == RESULT_OK)
        {
	        resultsDialog = new net.bradelor.dic.ListDialog(this, data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
	        resultsDialog.show();
	        
	        if(noteText.isFocused())
	        	speechBuffer.append(noteText.getText().toString());
	        else if(titleText.isFocused())
	        	speechBuffer.append(titleText.getText().toString());
	        
	        resultsDialog.setOnDismissListener(new SpeechDismissListener(this));
        }
    }
    
    @Override
    public void onBackPressed() {
    	// super.onBackPressed finishes the activity first, so isFinishing is true when
    	// saveOrDiscard checks it.
    	super.onBackPressed();
    	saveOrDiscard();
    }
    
    public void onColorPickerClick(View v) {
		colorDialog = new Dialog(this);
		colorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		colorDialog.setContentView(R.layout.note_colorgrid);
		GridView gridview = (GridView) colorDialog
				.findViewById(R.id.colorgrid);
		// The grid offers baseColors; the adapter gets this activity to apply the choice.
		gridview.setAdapter(new ColorGridAdapter(this, baseColors));
		colorDialog.show();
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        final Intent intent = getIntent();
        
        getActionBar().hide();
        setContentView(R.layout.note_editor);
        
        headerLayout = ((RelativeLayout)findViewById(R.id.note_header));
        noteParent = ((RelativeLayout)findViewById(R.id.note_parent));
        titleText = (EditText)findViewById(R.id.title);
        dateTime = (TextView)findViewById(R.id.datetime);
        noteText = (EditText)findViewById(R.id.nt_note);
        appHeading = (TextView)findViewById(R.id.note_appheading);
        iconButton = (ImageButton)findViewById(R.id.ib_icon);
        
        Typeface font = Typeface.createFromAsset(getAssets(),"Roboto-Thin.ttf");  
		appHeading.setTypeface(font, Typeface.BOLD);
        
        final String action = intent.getAction();
        
        // Edit uses the intent's URI as is. Insert adds a new row to the intent's directory URI
        // and returns the row URI as the result's action, so the caller learns which note was
        // made. Any other action, or a failed insert, finishes before the cursor and ads are set
        // up.
        if (Intent.ACTION_EDIT.equals(action)) {
            mode = 0;
            noteUri = intent.getData();
            appHeading.setText(getString(R.string.edit_note));
        } else if (Intent.ACTION_INSERT.equals(action)) {
            mode = 1;
            noteUri = getContentResolver().insert(intent.getData(), null);
            appHeading.setText(getString(R.string.add_note));
            if(noteUri == null) {
                Log.e("NoteEditor", "Failed to insert new note into " + getIntent().getData());
                finish();
                return;
            } else {
                setResult(RESULT_OK, (new Intent()).setAction(noteUri.toString()));
            }
        } else {
            Log.e("NoteEditor", "Unknown action, exiting");
            finish();
            return;
        }
        
        // managedQuery ties the cursor to this activity's lifecycle. onResume requeries it.
        cursor = managedQuery(noteUri, PROJECTION, null, null, null);
        if (savedInstanceState != null) {
            origContent = savedInstanceState.getString("origContent");
        }
        
        // show the ad view
		adManager = new AdManager(this);
		adManager.attachToRelative(R.id.note_edit_low_layout, com.google.android.gms.ads.AdSize.BANNER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.note_editor_options_menu, menu);
        // addIntentOptions adds menu entries for other activities that declare an alternative
        // action on this note's data.
        Intent intent = new Intent(null, getIntent().getData());
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        menu.addIntentOptions(Menu.CATEGORY_ALTERNATIVE, 0, 0, new ComponentName(this, NoteEditor.class), null, intent, 0, null);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
  	protected void onDestroy() {
    	if (adManager != null) {
    		adManager.destroy();
    	}
    	super.onDestroy();
    	// Runs only once onResume or a color choice has set the colors; the header is set
    	// transparent.
    	if (pageColor != null && baseColor != null) {
  			setColors(Color.parseColor("#00000000"), Color.parseColor(pageColor), Color.parseColor(baseColor));
    	}
  		Log.i("NoteEditor", "onDestroy()");
  	}
    
    public void onMoreOption(View v){
    	showMoreMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_save:
            
            // Saves, returns result code 1 and closes the editor.
            saveNote();
            setResult(1);
            finish();
            break;
        case R.id.menu_delete:

            // Deletion nulls the cursor, so the saveNote in the following onPause writes nothing.
            deleteNote();
            finish();
            break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
  	protected void onPause() {
  		adManager.pause();
  		// Saves every time the editor leaves the foreground, not only on exit.
  		saveNote();
  		super.onPause();
  	}

    @Override
    protected void onResume() {
        adManager.resume();
        super.onResume();
        if (cursor != null) {
            // Refreshes the row on every resume so that edits saved elsewhere are shown.
            cursor.requery(); 
            cursor.moveToFirst();
            if (mode == 0) {
                String c = cursor.getString(cursor.getColumnIndex("title"));
            	// A stored title equal to the no_title string is shown as an empty field.
            	if(c.equals(getString(R.string.no_title)))
            		titleText.setText("");
            	else
            		titleText.setText(c);
            	titleText.setSelection(titleText.getText().length());
                headingColor = cursor.getString(cursor.getColumnIndex("HeadingColor"));
                pageColor = cursor.getString(cursor.getColumnIndex("PageColor"));
                baseColor = cursor.getString(cursor.getColumnIndex("BaseColor"));
                setColors(Color.parseColor(headingColor), Color.parseColor(pageColor), Color.parseColor(baseColor));
            } else if (mode == 1) {
                setTitle(getText(R.string.title_create));
                // Defaults to theme 0 only while no colors are set, so a color chosen in this
                // session survives later resumes.
                if (headingColor == null || pageColor == null || baseColor == null) {
                    headingColor = headingColors[0];
                    pageColor = pageColors[0];
                    baseColor = baseColors[0];
                }
                setColors(Color.parseColor(headingColor), Color.parseColor(pageColor), Color.parseColor(baseColor));
            }
            // Reads by position, so index 3 is modified and index 1 is note. setTextKeepState
            // keeps the cursor and selection.
            dateTime.setText(cursor.getString(3));
            String content = cursor.getString(1);
            noteText.setTextKeepState(content);
            // Only the first load is kept, so origContent stays the text as it was when editing
            // began.
            if (origContent == null) {
                origContent = content;
            }
        } else {
            titleText.setText(getText(R.string.error_title));
            noteText.setText(getText(R.string.error_message));
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept across recreation so that onCreate can restore the original text.
        outState.putString("origContent", origContent);
    }
    
    public void speakNow(View v){
        startSpeechRecognition();
    }

}
