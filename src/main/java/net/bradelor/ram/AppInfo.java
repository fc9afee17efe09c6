/*
 * Holds one app's display and state fields, with a copy constructor that duplicates every field of
 * another instance.
 */
package net.bradelor.ram;

import android.graphics.drawable.Drawable;

public class AppInfo {
	
    public String label = "";
    public String path = "";
    public String version = "";
    public int sortOrder = 0;    
    public boolean selected = false;
    public boolean enabled = false;
	public long size = 0;
	public long lastUsed = 0;
	public boolean hidden = false;
	public Drawable icon;
	public boolean system = false;
	
          
    public AppInfo() {
        super();
    }
    
    /**
     * Copies each field from wrapper one by one; the icon Drawable is assigned by reference, so
     * both instances share the same Drawable object.
     */
    public AppInfo(AppInfo wrapper) {
        super();
        this.label = wrapper.label;
        this.path = wrapper.path;
        this.version = wrapper.version;
        this.sortOrder = wrapper.sortOrder;     
        this.selected = wrapper.selected;
        this.enabled = wrapper.enabled;  
        this.size = wrapper.size;
        this.lastUsed=wrapper.lastUsed;
        this.hidden=wrapper.hidden;
		this.icon=wrapper.icon;
		this.system=wrapper.system;

		
    } 
}
