/*
 * Holds one running app's scan data: label, package, icon, pid, importance and total memory, plus
 * flags. New entries start selected, with pid -1 and zero memory, so they count toward the
 * cleanable total until deselected.
 */
package net.bradelor.ram;

import android.graphics.drawable.Drawable;

public class RamAppInfo {
	
    public String label;
    public String packageName;
    public Drawable icon;
    public boolean selected;
    public long memoryUsage;
    public int importance;
    public int pid;
    public boolean flagged; // Whether this is a user app
    
	final RAMCleaner localActivity;
    
    public RamAppInfo(RAMCleaner act) {
    	
    	localActivity = act;
    	
        this.label = "";
        this.packageName = "";
        this.selected = true;
        this.memoryUsage = 0;
        this.importance = 0;
        this.pid = -1;
        this.flagged = false;
     
    }
}
