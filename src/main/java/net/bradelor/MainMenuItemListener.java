/*
 * Handles clicks in the popup menu built by OverflowMenuListener, reaching the main activity
 * through owner.activity; each item id triggers one action: a dialog, sharing, a feedback mail,
 * the app's store page, the setup screen, the about dialog or finishing the activity.
 */
package net.bradelor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

class MainMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final OverflowMenuListener owner;
    
    MainMenuItemListener(OverflowMenuListener ownr) {
        owner = ownr;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_menu_shortcuts:
                owner.activity.showDialog(6);
                break;
            case R.id.main_menu_friend:
                owner.activity.Share();
                break;
            case R.id.main_menu_bug:
                owner.activity.sendFeedbackEmail();
                break;
            case R.id.main_menu_rate:
                owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=net.bradelor")));
                break;
            case R.id.main_menu_sound:
                // isChecked still holds the state from before the click, so negating it flips
                // sound; the static flag, the check mark and the private preference stay in step,
                // and OverflowMenuListener reads the flag when it next builds the menu.
                BuddyMainActScroll.soundEnabled = !item.isChecked();
                item.setChecked(BuddyMainActScroll.soundEnabled);
                SharedPreferences.Editor editor = owner.activity.getSharedPreferences("ku_sound_settings", Context.MODE_PRIVATE).edit();
                editor.putBoolean("checkbox", item.isChecked());
                // commit writes synchronously, so the setting is stored before the click returns.
                editor.commit(); 
                break;
            case R.id.main_menu_setup:
                owner.activity.startActivity(new Intent(owner.activity, BuddyMainSetupAct.class));
                break;
            case R.id.main_menu_about:
                owner.activity.showAboutDialog();
                break;
            case R.id.main_menu_exit:
                owner.activity.finish();
                break;
            default:
                break;
        }
        // False is returned for every item, handled or not.
        return false;
    }
    
}
