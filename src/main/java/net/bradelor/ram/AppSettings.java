/*
 * Runs the preference screen and a static helper that posts or cancels the app's ongoing
 * notification. The boot receiver also calls this helper. It uses notification id 1 both to post
 * and to cancel, so each call replaces or removes the earlier one. onCreate tints the status bar,
 * loads the preference XML and sets a static flag on ClearAppsCache. It then attaches listener
 * objects to three entries: the notification checkbox, the manage-apps entry and a promo entry
 * whose text it picks at random. Any layout passed to setContentView(int) is nested inside a
 * wrapper layout.
 */
package net.bradelor.ram;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import net.bradelor.R;

@SuppressLint("NewApi") public class AppSettings extends PreferenceActivity {

  /**
   * Each key becomes the string resource names try_<key> and try_<key>_info, which are looked up
   * at runtime; a missing name yields identifier 0.
   */
  private String[] promoAppKeys = {"toolbox"};
  String[] promoAppLabels = {"net.bradelor"}; int promoIndex = 0;

    public static void updateNotification(boolean showNotification,Context context)
    { NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Resolved up front but only applied on API 21 and above.
      int platformColor=context.getResources().getColor(R.color.colorMainDark);
      if (Build.VERSION.SDK_INT>=16) { /** Build the notification with getNotification() below API 16 */
        if (showNotification) {
          Intent intent = new Intent(context, RamMainActivity.class);
          // Request code 1 with flags 0 lets repeated calls reuse an equal PendingIntent for the
          // same activity intent instead of creating new ones.
          PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 0);
          // Ongoing stops the user from swiping it away, while auto-cancel removes it once it is
          // tapped and opens the main activity.
          Notification.Builder builder = new Notification.Builder(context)
              .setContentTitle(context.getString(R.string.app_name))
              .setContentText(context.getString(R.string.remove_notf))
              .setSmallIcon(R.drawable.notification_icon)
              .setContentIntent(pendingIntent)
              .setAutoCancel(true).setWhen(System.currentTimeMillis())
              .setOngoing(true);
          if (Build.VERSION.SDK_INT >= 21) builder.setColor(platformColor);
          Notification note = builder.build();
          // Same id as cancel(1), so turning the option off removes exactly this notification.
          notificationManager.notify(1, note);
        } else {
          notificationManager.cancel(1);
        }
      } else {
        if (showNotification) {
          Intent intent = new Intent(context, RamMainActivity.class);
          PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 0);
          Notification note = new Notification.Builder(context)
              .setContentTitle(context.getString(R.string.app_name))
              .setContentText(context.getString(R.string.remove_notf))
              .setSmallIcon(R.drawable.notification_icon)
              .setContentIntent(pendingIntent)
              .setAutoCancel(true).setWhen(System.currentTimeMillis())
              .setOngoing(true)
              .getNotification();
          notificationManager.notify(1, note);
        } else {
          notificationManager.cancel(1);
        }
      }
    }

  @Override
  public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);

    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(getResources().getColor(R.color.colorMain));
    }

    addPreferencesFromResource(R.xml.ram_preference);

      if (Build.VERSION.SDK_INT >= 11) {
    } else {
      }

    // Set again each time this screen is created.
    ClearAppsCache.pendingFlagD=true;

      // The cast and the listener call require the XML to define notificationIcon as a checkbox;
      // otherwise they throw.
      CheckBoxPreference notifToggle = (CheckBoxPreference) findPreference("notificationIcon");
      notifToggle.setOnPreferenceChangeListener(new AppSettingsPreferenceListener(AppSettings.this));

    /** Set the listener for manage apps */
    Preference managePref = findPreference("configurePref");
    managePref.setOnPreferenceClickListener(new FinishSettingsListener(AppSettings.this));

    /**app promo stuff*/
    int promoRsrc,promoInfoRsrc;
    Preference promoPref = findPreference("promoteApps");

    // Math.random() lies in [0,1), so the index stays below the array length; with one key it is
    // always 0.
    promoIndex = (int)(Math.random() * promoAppKeys.length);
    // With the key toolbox, the lookups are try_toolbox and try_toolbox_info in this package's
    // string resources.
    promoRsrc=getResources().getIdentifier("try_"+promoAppKeys[promoIndex],"string", getPackageName());
    promoInfoRsrc=getResources().getIdentifier("try_"+promoAppKeys[promoIndex]+"_info", "string", getPackageName());
    promoPref.setTitle(promoRsrc);
    promoPref.setSummary(promoInfoRsrc);

    promoPref.setOnPreferenceClickListener(new AppSettingsPrefClickListener(AppSettings.this));
    }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.ram_settings, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean r=false;
    switch (item.getItemId()) {
      case R.id.action_ignore_list:
        startActivity(new Intent(this, RAMIgnoredApps.class));
        r=true;
        break;
      // The home/up item just closes this screen.
      case android.R.id.home:
        finish();
        r=true;
        break;
      // Unhandled items go to the superclass, whose result is returned.
      default:
        r=super.onOptionsItemSelected(item);
    }
    return r;
  }


  /** Override the default layout implementation to wrap the content in the settings layout */
  @Override
  public void setContentView(int layoutResID){
    // Inflated against a throwaway LinearLayout with attach set to false, so the root's layout
    // params resolve without adding it to any parent.
    ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(
        R.layout.ram_settings_activity, new LinearLayout(this), false);
    ViewGroup content=(ViewGroup) contentView.findViewById(R.id.content_wrapper);
    // The requested layout is attached inside content_wrapper first, and then the whole wrapper
    // becomes the window content.
    LayoutInflater.from(this).inflate(layoutResID, content,true);
    getWindow().setContentView(contentView);
    }

  }
