package net.bradelor.musicfinder;

import android.app.Activity;

/**
 * Base of the music finder's track list and player screens.
 */
public class BaseActivity extends Activity {
}
