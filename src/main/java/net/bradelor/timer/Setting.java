/*
 * Lets the user choose between the three and five boxes for the leftSound setting and set the
 * music stream volume. The choice is saved under "leftSound" in the "SaveSate" preferences on
 * every pause and ticked back on resume. Background and Play read the same key.
 */
package net.bradelor.timer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import net.bradelor.R;

public class Setting extends Activity {
	
	CheckBox threeLeftBox, fiveLeftBox;
	int leftSound;
	/**
	 * onPause reads these two flags to decide whether to store 0.
	 */
	boolean threeLeftOn, fiveLeftOn;
	AudioManager audioManager;
	private SeekBar volumeSeek;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.timer_setting);
        
        threeLeftBox = (CheckBox) findViewById(R.id.threeleft);
        threeLeftBox.setOnCheckedChangeListener(
        		new SettingOneCheckListener(this));
        fiveLeftBox = (CheckBox) findViewById(R.id.fiveleft);
        fiveLeftBox.setOnCheckedChangeListener(
        		new SettingTwoCheckListener(this));
        // Volume keys act on the music stream. onKeyDown also handles them itself to keep the seek
        // bar in step.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		  // Get reference of widgets from XML layout
		  volumeSeek = (SeekBar) findViewById(R.id.seekBar1);
		  // The seek bar range matches the stream's maximum, so each progress step is one volume
		  // step.
		  volumeSeek.setMax(maxVolume);
		  volumeSeek.setProgress(currentVolume);
		  volumeSeek.setOnSeekBarChangeListener(
					new SettingVolumeSeekListener(this));
		

    }
    @Override
    public void onDestroy(){
       
    	super.onDestroy();
            
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
    	// Back finishes and passes the key on. Volume up and down step the stream with the system
    	// volume UI shown, copy the new level into the seek bar and return true to consume the
    	// key. Other keys get the default handling.
    	switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:        
                finish();
                return super.onKeyDown(keyCode, event);
        case KeyEvent.KEYCODE_VOLUME_UP:
          	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE , AudioManager.FLAG_SHOW_UI);
          	volumeSeek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
           	break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
          	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,  AudioManager.FLAG_SHOW_UI);
          	volumeSeek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
           	break;
        default:
        	return super.onKeyDown(keyCode, event);
        }
        
        return true;
    }
        @Override
    public void onPause(){
        
            super.onPause();
            
           	SharedPreferences prefs = getSharedPreferences("SaveSate", 0);
    		   SharedPreferences.Editor edit = prefs.edit();
    		   // With neither box on, 0 is stored. Otherwise leftSound is stored as it stands.
    		   if(!fiveLeftOn && !threeLeftOn){
    		   		edit.putInt("leftSound", 0);
    		   }
    		   else {
    	    		edit.putInt("leftSound", leftSound);
    		   }
    		   edit.commit();
        }
 
        @Override
    public void onRestart(){
        
            super.onRestart();
           
        }
 
        @Override
    public void onResume(){
        
            super.onResume();
            SharedPreferences prefs = getSharedPreferences("SaveSate", 0);
            // Defaults to 3 when nothing is saved. Only 3 or 5 tick a box, so a stored 0 leaves
            // both clear. setChecked notifies the listeners set in onCreate when it changes a
            // box's state.
            leftSound = prefs.getInt("leftSound",  3);
            if(leftSound==3){
            	threeLeftBox.setChecked(true);
            }
            else if(leftSound==5){
            	fiveLeftBox.setChecked(true);
            }
        }
 
        @Override
    public void onSaveInstanceState(Bundle outstate){
            super.onSaveInstanceState(outstate);
        }
 
        @Override
    public void onStart(){
        
            super.onStart();
            
        } 
        
        @Override
    public void onStop(){
        
            super.onStop();
            
        }
}
