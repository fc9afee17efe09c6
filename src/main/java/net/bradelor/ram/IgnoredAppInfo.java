/*
 * Holds one ignored app's label, package name, icon and checked flag for the ignore list, starting
 * as empty strings, no icon and unchecked, tied to its activity.
 */
package net.bradelor.ram;

import android.graphics.drawable.Drawable;

public class IgnoredAppInfo {
	
    public String label;
    public String packageName;
    public Drawable icon;
    public boolean checked;
    
    final RAMIgnoredApps localActivity;
    
    public IgnoredAppInfo(RAMIgnoredApps act) {
    	
    	localActivity = act;
    	
        this.label = "";
        this.packageName = "";
        this.icon = null;
        this.checked = false;
     
    }
}
