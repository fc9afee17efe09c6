/*
 * Holds one package file's details for the obsolete-package list. Every field starts as an empty
 * string, zero or false, except category, which starts as "Obsolete".
 */
package net.bradelor.ram;

import android.graphics.drawable.Drawable;

public class ApkInfo
{
    public String appName;
    public Drawable icon;
    /**
     * Row taps flip this flag, and the same tap adds this item's size to the activity's selected
     * total or takes it off.
     */
    public boolean selected;
    public boolean installed;
    public long size;
    public long lastModified;
    public String filePath;
    public String packageName;
    public String versionName;
    public int versionCode;
    public boolean hidden;
    public String category;
    
    public ApkInfo() {
        this.appName = "";
        this.packageName = "";
        this.versionName = "";
        this.versionCode = 0;
        this.installed = false;
        this.selected = false;
        this.size = 0L;
        this.lastModified = 0L;
        this.filePath = "";
        this.category = "Obsolete";
        this.hidden = false;
    }
}
