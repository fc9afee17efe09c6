/*
 * Binds each FileItem into a list row or grid cell, picking the layout, icon, detail texts and
 * checkbox state from FileMain's current settings. Images, APKs and videos show a thumbnail from
 * FileMain.sharedCache when one is cached. While scrolling, they show a generic icon otherwise;
 * when not scrolling, they hand the path and views to fileMain.currentLoader. In selection mode
 * the row's check state is read from fileList or fileGrid, and fileMain.checkedCount is refreshed.
 * Each checkbox gets an ItemCheckListener that writes clicks back to the same widget.
 */
package net.bradelor.file;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import net.bradelor.R;

//Filelist item adapter
public class FileListAdapter extends ArrayAdapter {
    /**
     * Owning activity; it supplies resources, settings, the list and grid widgets and the
     * selection state read on every bind.
     */
    final FileMain fileMain;
	/**
	 * Context handed to each ImageLoader.
	 */
	Context context;

    public FileListAdapter(FileMain fileMain, Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
        this.fileMain = fileMain;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated, using the layout for the current viewMode; a
        // recycled view is reused with the layout it already has.
        View view = convertView;
        Resources res = fileMain.getResources();
        FileItem listItem = (FileItem)getItem(position);
        File ft = new File(listItem.path);
        
        // A new loader replaces fileMain.currentLoader on every bind, so the non-null checks below
        // see the one just assigned.
        fileMain.currentLoader = new ImageLoader(context);
        
        if (view == null) {
            LayoutInflater vi = (LayoutInflater)this.fileMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            if (this.fileMain.viewMode == ViewMode.ListView) {
                view = vi.inflate(R.layout.file_listed, null);
            }
            else {
                view = vi.inflate(R.layout.file_grided, null);
            }
        }

        TextView fileName;
        
        if (this.fileMain.viewMode == ViewMode.ListView) {
            fileName = (TextView) view.findViewById(R.id.title);
        }
        else {
            fileName = (TextView) view.findViewById(R.id.title);
        }
        fileName.setText(listItem.name);

        ImageView icon = (ImageView) view.findViewById(R.id.img);
        int sdkVersion = Build.VERSION.SDK_INT;
        
        // Folders whose path is in fileMain.favoriteSet get the favourite folder icon instead of
        // the plain one.
        if (listItem.directory) {
            if(fileMain.favoriteSet.contains(listItem.path)) {
                icon.setImageDrawable(res.getDrawable(R.drawable.favfold));
            }
            else {
                icon.setImageDrawable(res.getDrawable(R.drawable.foldered));
            }
        }
        else {
            // A null MIME type falls back to getIconRes, the same as any type not matched by the
            // branches below.
            String ext = FileMain.getMimeType(ft);

            // Matching uses contains, so "image/png" and "image/jpeg" both take the image branch,
            // and any type containing "android.package" takes the APK branch.
            if(ext == null) {
                icon.setImageDrawable(res.getDrawable(FileMain.getIconRes(ft)));
            }
            else if(ext.contains("image")) {
                if (this.fileMain.showThumbnails){
                    // The cache is keyed by the file's path, and the lookup may return null.
                    Bitmap d = FileMain.sharedCache.getThumbnail(ft.getPath());
                    // While the list scrolls, only a cached bitmap or the generic icon is set, and
                    // the loader is not called for rows passing by.
                    if (this.fileMain.isScrolling){
                        if (d != null){
                            icon.setImageBitmap(d);
                        }
                        else {
                            icon.setImageResource(R.drawable.icimage);
                        }
                    }
                    else {
                        // When not scrolling and nothing is cached, the loader is given the path,
                        // the title view and the icon to fill.
                        if (fileMain.currentLoader != null && d == null) {
                            fileMain.currentLoader.displayApkIcon(ft.getPath(), fileName, icon);
                        }
                        else {
                            if (d != null) {
                                icon.setImageBitmap(d);
                            }   
                        }
                    }
                }
                else {
                    icon.setImageResource(R.drawable.icimage);  	
                }
            }
            else if(ext.contains("android.package")) {
                if(fileMain.showThumbnails) {
                    Bitmap d = FileMain.sharedCache.getThumbnail(ft.getPath());
                    if(fileMain.isScrolling) {
                        if (d != null){
                            icon.setImageBitmap(d);
                        }
                        else {
                            icon.setImageResource(R.drawable.icapk);  
                        }
                    }
                    else {
                        if (fileMain.currentLoader != null && d == null) {
                            fileMain.currentLoader.displayPhoto(ft.getPath(), fileName, icon);
                        }
                        else {
                            if (d != null) {
                                icon.setImageBitmap(d);
                            }   
                        }
                    }
                }
                else {
                    icon.setImageResource(R.drawable.icapk);     	
                }
            }
            else if(ext.contains("video")) {
                // Video thumbnails also need API level 8 or higher; on older levels the generic
                // video icon is always used.
                if(fileMain.showThumbnails && sdkVersion >= 8) {
                    Bitmap d = FileMain.sharedCache.getThumbnail(ft.getPath());

                    if(fileMain.isScrolling) {
                        if(d != null) {
                            icon.setImageBitmap(d);
                        }
                        else {
                            icon.setImageResource(R.drawable.icvideo); 
                        }
                    }
                    else {
                        if(fileMain.currentLoader != null && d == null) {
                            fileMain.currentLoader.displayVideoThumb(ft.getPath(), fileName, icon);
                        }
                        else {
                            if(d != null) {
                                icon.setImageBitmap(d);
                            }   
                        }
                    }
                }
                else {
                    icon.setImageResource(R.drawable.icvideo);    	
                }
            }
            else {
                icon.setImageDrawable(res.getDrawable(FileMain.getIconRes(ft)));
            }
        }

        // A new listener is attached on each bind, so a recycled checkbox reports the position it
        // now shows rather than the one it showed before.
        CheckBox checkTest = (CheckBox) view.findViewById(R.id.checkSel);
        checkTest.setOnClickListener(new ItemCheckListener(this, position));

        TextView typetxt = (TextView) view.findViewById(R.id.typetxt);
        // sizetxt shows the modified date and typetxt the size text, with lblmodtxt and lbltypetxt
        // as their labels.
        TextView sizetxt = (TextView) view.findViewById(R.id.modtxt);
        TextView lbltypetxt = (TextView) view.findViewById(R.id.lbltypetxt);
        TextView lblmodtxt = (TextView) view.findViewById(R.id.lblmodtxt);

        // Detail rows appear only in list view with DETAILED. There, folders (type 0) show the
        // date but hide the size row. List view in SIMPLE hides all four views, and grid view
        // leaves them as the layout set them.
        if (this.fileMain.viewMode == ViewMode.ListView && this.fileMain.detailMode == DetailLevel.DETAILED) {
            lblmodtxt.setVisibility(View.VISIBLE);
            sizetxt.setVisibility(View.VISIBLE);
            lblmodtxt.setText("Modified:");
            sizetxt.setText(listItem.modifiedDate);
            if(listItem.type == 0) {
                lbltypetxt.setVisibility(View.GONE);
                typetxt.setVisibility(View.GONE);
            }
            else {
                lbltypetxt.setVisibility(View.VISIBLE);
                typetxt.setVisibility(View.VISIBLE);
                lbltypetxt.setText("Size:");
                typetxt.setText(listItem.sizeText);
            }
        }
        else if (this.fileMain.viewMode == ViewMode.ListView){
            lbltypetxt.setVisibility(View.GONE);
            typetxt.setVisibility(View.GONE);
            lblmodtxt.setVisibility(View.GONE);
            sizetxt.setVisibility(View.GONE);
        }

        // In list view the checkbox slides in or out only when its visibility actually changes, so
        // rebinding a row in the same mode does not replay the animation.
        if (this.fileMain.viewMode == ViewMode.ListView){
            if(FileMain.selectMode == true) {
                if (checkTest.getVisibility() != View.VISIBLE){
                    checkTest.startAnimation(this.fileMain.rbmInFromLeft); 	
                }
                checkTest.setVisibility(View.VISIBLE);

                if (this.fileMain.fileList.isItemChecked(position)) {
                    // checkedCount is read again from the list on every bind in selection mode, so
                    // rebinding the same row leaves it right.
                    this.fileMain.checkedCount = this.fileMain.getCheckedCount();
                    checkTest.setChecked(true);
                    // Checked rows take the button_norm colour as background; unchecked rows and
                    // rows outside selection mode use bg_listed.
                    view.setBackgroundResource(R.color.button_norm);
                }
                else {
                    this.fileMain.checkedCount = this.fileMain.getCheckedCount();
                    checkTest.setChecked(false);
                    view.setBackgroundResource(R.drawable.bg_listed);
                }
            }
            else {
                if (checkTest.getVisibility() != View.GONE){
                    checkTest.startAnimation(this.fileMain.rbmOutToLeft); 	
                }
                checkTest.setVisibility(View.GONE);
                view.setBackgroundResource(R.drawable.bg_listed);
            }
        }
        else {
            if (FileMain.selectMode == true){
                checkTest.setVisibility(View.VISIBLE);
                // Grid mode asks fileGrid for the check state and shows or hides the checkbox
                // without animation.
                if (this.fileMain.fileGrid.isPositionChecked(position)) {
                    this.fileMain.checkedCount = this.fileMain.getCheckedCount();
                    view.setBackgroundResource(R.color.button_norm);
                    checkTest.setChecked(true);
                }
                else {
                    this.fileMain.checkedCount = this.fileMain.getCheckedCount();
                    view.setBackgroundResource(R.drawable.bg_listed);
                    checkTest.setChecked(false);
                }
            }
            else {
                checkTest.setVisibility(View.GONE);
                view.setBackgroundResource(R.drawable.bg_listed);
            }
        }
        
        return view;  
    }
}
