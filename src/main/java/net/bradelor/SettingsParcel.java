/*
 * Copies the shared preferences listed in specs into a Parcel and writes them back from one. Each
 * present key is written as the marker 123456789, the key, its PrefSpec type and a value that
 * depends on the type, and readFromParcel decodes that same sequence. prefs and context are static
 * and are set by the public constructor, so one instance must be built that way before
 * writeToParcel or the Parcel constructor is used. Every instance then works on the most recently
 * set pair.
 */
package net.bradelor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

public class SettingsParcel implements Parcelable
{
  /**
   * Shared by all instances; a later construction replaces them for every earlier instance too.
   */
  protected static SharedPreferences prefs;
  protected static Context context;
  
  /**
   * The order here fixes the order of records written to the parcel; a third argument of 1 makes a
   * boolean default true, since the default is tested with != 0.
   */
  public static final PrefSpec specs [] =
  {
    new PrefSpec(R.string.pref_main_last_executed_version_number, PrefSpec.T_INT), 
    new PrefSpec(R.string.pref_main_last_confirmed_main_activity_splash, PrefSpec.T_INT),
    new PrefSpec(R.string.pref_main_bg_color1, PrefSpec.T_INT), 
    new PrefSpec(R.string.pref_main_bg_color2, PrefSpec.T_INT),
    new PrefSpec(R.string.pref_main_compatible_app_list, PrefSpec.T_STRING),
    new PrefSpec(R.string.pref_main_close_launcher_after_applet_start, PrefSpec.T_BOOL),
    
    new PrefSpec(R.string.pref_chrono_keep_screen_on, PrefSpec.T_BOOL), 
    new PrefSpec(R.string.pref_chrono_use_volume_buttons_key, PrefSpec.T_BOOL, 1),
    new PrefSpec(R.string.pref_compass_keep_screen_on, PrefSpec.T_BOOL), 
    
    new PrefSpec(R.string.pref_flashlight_color1, PrefSpec.T_INT), 
    new PrefSpec(R.string.pref_flashlight_color2, PrefSpec.T_INT), 
    new PrefSpec(R.string.pref_flashlight_flash_type, PrefSpec.T_INT), 
    new PrefSpec(R.string.pref_flashlight_last_confirmed_splash_dialog, PrefSpec.T_INT), 
    new PrefSpec(R.string.pref_flashlight_bg_color, PrefSpec.T_STRING), 
    new PrefSpec(R.string.pref_flashlight_use_screen_light, PrefSpec.T_BOOL), 
    new PrefSpec(R.string.pref_flashlight_enable_camera_flash, PrefSpec.T_BOOL), 
    new PrefSpec(R.string.pref_flashlight_flash_use_start_preview, PrefSpec.T_BOOL), 
    new PrefSpec(R.string.pref_flashlight_set_max_bright, PrefSpec.T_BOOL), 
    new PrefSpec(R.string.pref_flashlight_use_volume_buttons_key, PrefSpec.T_BOOL,1), 
    
    new PrefSpec(R.string.pref_level_last_confirmed_splash_dialog, PrefSpec.T_INT), 
    new PrefSpec(R.string.pref_level_keep_screen_on, PrefSpec.T_BOOL), 
    new PrefSpec(R.string.pref_level_calibration_x, PrefSpec.T_FLOAT), 
    new PrefSpec(R.string.pref_level_calibration_y, PrefSpec.T_FLOAT), 
    
    new PrefSpec(R.string.pref_magglass_keep_screen_on, PrefSpec.T_BOOL), 
    new PrefSpec(R.string.pref_magglass_last_zoom_value, PrefSpec.T_INT),
    new PrefSpec(R.string.pref_magglass_rotation, PrefSpec.T_STRING),
    new PrefSpec(R.string.mirror_keep_screen_on, PrefSpec.T_BOOL),

    new PrefSpec(R.string.pref_ruler_type, PrefSpec.T_INT), 
    new PrefSpec(R.string.pref_ruler_calibration, PrefSpec.T_FLOAT), 
    new PrefSpec(R.string.pref_ruler_calibration_diagonal, PrefSpec.T_FLOAT),
    new PrefSpec(R.string.pref_ruler_last_confirmed_splash_dialog, PrefSpec.T_INT),
    new PrefSpec(R.string.pref_ruler_keep_screen_on, PrefSpec.T_BOOL),
    
    new PrefSpec(R.string.pref_timer_last_used_time, PrefSpec.T_STRING), 
    new PrefSpec(R.string.pref_timer_start_with_last_value, PrefSpec.T_BOOL),
    new PrefSpec(R.string.pref_timer_keep_screen_on, PrefSpec.T_BOOL),
    new PrefSpec(R.string.pref_timer_max_alarm_volume, PrefSpec.T_BOOL),
    new PrefSpec(R.string.pref_timer_alarm_use_speaker, PrefSpec.T_BOOL),
    new PrefSpec(R.string.pref_speaker_saved_volume, PrefSpec.T_INT),
    new PrefSpec(R.string.pref_speaker_saved_is_on, PrefSpec.T_BOOL),
    new PrefSpec(R.string.pref_timer_enable_vibration, PrefSpec.T_BOOL),
    new PrefSpec(R.string.pref_timer_alarm_duration, PrefSpec.T_STRING),
    
    new PrefSpec(R.string.pref_calculator_btn_vibration_feedback, PrefSpec.T_BOOL),
    new PrefSpec(R.string.pref_calc_scientific_layout, PrefSpec.T_BOOL),
    new PrefSpec(R.string.pref_calc_last_confirmed_splash_dialog, PrefSpec.T_INT),
    new PrefSpec(R.string.pref_calculator_keep_screen_on, PrefSpec.T_BOOL),
    new PrefSpec(R.string.pref_calculator_result_precision, PrefSpec.T_STRING),
    
    new PrefSpec(R.string.pref_mirror_keep_screen_on, PrefSpec.T_BOOL),
    
    new PrefSpec(R.string.pref_unitconverter_openvkeyboard, PrefSpec.T_BOOL)
  };
  
  public SettingsParcel(SharedPreferences p, Context ctx)
  {
    prefs = p;
    context = ctx;
  }
  
  /**
   * Lets Android rebuild instances from a Parcel through the package-private constructor.
   */
  public static final Parcelable.Creator CREATOR = new SettingsParcelCreator();
  
  SettingsParcel(Parcel p)
  {
    // Writes the parcel's values straight into the static prefs, so prefs must already have been
    // set by an earlier public construction.
    readFromParcel(p);
  }
    
  @Override
  public int describeContents()
  {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    DebugLog.logInfo(">>>", "writeToParcel <--"); 

    for( int i=0; i<specs.length; i++)
    {
      PrefSpec prefSpec = specs[i];
      // Keys come from string resources, which is why context is required.
      String key = context.getString(prefSpec.stringResId);
      // Absent keys are skipped entirely, so the reader never sees or changes them.
      if(prefs.contains(key))
      {
        // Marker that readFromParcel checks before each record.
        dest.writeInt(123456789);
        dest.writeString(key);
        dest.writeInt(prefSpec.type);
                        
        switch(prefSpec.type)
        {
          case PrefSpec.T_BOOL:
            // Booleans travel as an int, 1 for true and 0 for false.
            dest.writeInt( prefs.getBoolean(key, prefSpec.defaultDouble != 0) ? 1 : 0 );
            break;
            
          case PrefSpec.T_FLOAT:
            dest.writeFloat(prefs.getFloat(key, (float) prefSpec.defaultDouble));
            break;
                          
          case PrefSpec.T_INT:
            dest.writeInt(prefs.getInt(key, (int) prefSpec.defaultDouble));
            break;
                           
          case PrefSpec.T_LONG:
            dest.writeLong(prefs.getLong(key, (long) prefSpec.defaultDouble));
            break;
            
          case PrefSpec.T_STRING:
            dest.writeString(prefs.getString(key, prefSpec.defaultString));
            break;
        }
      }
    }
  }

  public void readFromParcel(Parcel src)
  {
    SharedPreferences.Editor edit = prefs.edit();
    // Keeps reading while more than the 4 bytes of a marker int remain.
    while(src.dataAvail() > 4)
    {
      int magicNumber = src.readInt();
      // A wrong marker commits what was read so far and goes on with the next int, so a misaligned
      // stream is scanned 4 bytes at a time until a marker lines up or the data runs out.
      if(magicNumber != 123456789)
      {
        DebugLog.logErrorMessage(">>>", "Wrong magic number");
        edit.commit();
      }
      else
      {
        String key = src.readString();
        int type = src.readInt();
        // The type read from the parcel chooses the value reader, so it must match what
        // writeToParcel wrote for that key; an unknown type reads no value.
        switch(type)
        {
        
        case PrefSpec.T_BOOL:  
          edit.putBoolean(key, src.readInt() != 0);
          break;
          
        case PrefSpec.T_FLOAT:  
          edit.putFloat(key, src.readFloat());
          break;
          
        case PrefSpec.T_INT:  
          edit.putInt(key, src.readInt());
          break;
          
        case PrefSpec.T_LONG:  
          edit.putLong(key, src.readLong());
          break;
          
        case PrefSpec.T_STRING:  
          edit.putString(key, src.readString());
          break;
        }
      }
    }
    // All values go into one editor and are committed once at the end; the commit result is not
    // checked.
    edit.commit();
  }   
   
}
