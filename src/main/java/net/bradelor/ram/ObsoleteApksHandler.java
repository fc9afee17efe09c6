/*
 * Applies scan and delete progress to the obsolete-package screen on the thread whose looper the
 * handler was created on. The message code decides the update. Codes 2, 3 and 4 push the
 * activity's current list into the adapter, and codes 9 and 10 show the file being scanned or
 * deleted. ScanRunnable sends code 3 after it has sorted the results.
 */
package net.bradelor.ram;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.bradelor.R;

class ObsoleteApksHandler extends Handler
{
    final ObsoleteAPKs activity;
    
    ObsoleteApksHandler(final ObsoleteAPKs activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message obj) {
        super.handleMessage(obj);
        switch (obj.what) {
            // First results: fill the list, hide the loading layout and switch on the title
            // progress bar.
            case 2: {
                this.activity.apkAdapter.setApks(this.activity.apkList);
                try {
                    this.activity.loaderLayout.setVisibility(View.GONE);
                }
                catch (Exception ex) {}
                this.activity.setProgressBarVisibility(Boolean.TRUE);
                break;
            }
            // List refresh only; any error is ignored.
            case 4: {
                try {
                    this.activity.apkAdapter.setApks(this.activity.apkList);
                }
                catch (Exception ex2) {}
                break;
            }
            // Scan finished: the menu is rebuilt and the progress bar is hidden. Both branches
            // leave needsRefresh false, and the scanning flag is cleared only if it was set.
            case 3: {
                try {
                    this.activity.apkAdapter.setApks(this.activity.apkList);
                    this.activity.invalidateOptionsMenu();
                    this.activity.setProgressBarVisibility(Boolean.FALSE);
                    if (ObsoleteAPKs.scanning) {
                        try {
                            this.activity.loaderLayout.setVisibility(View.GONE);
                        }
                        catch (Exception ex3) {}
                        ObsoleteAPKs.scanning = false;
                        this.activity.needsRefresh = false;
                    }
                    else {
                        if (this.activity.needsRefresh) {
                            this.activity.needsRefresh = false;
                        }
                    }
                }
                catch (Exception ex4) {}
                break;
            }
            case 9: {
                try {
                    // obj carries the text of the current scan item.
                    this.activity.statusTitleText.setText(R.string.scanning_colon);
                    this.activity.statusText.setText(obj.obj.toString());
                    this.activity.updateTotalSizeView();
                }
                catch (Exception ex5) {
                    // A failure here marks the scan cancelled. ScanRunnable checks that flag
                    // before it publishes any results.
                    this.activity.cancelled = true;
                }
                break;
            }
            case 10: {
                try {
                    // Same as code 9 but labelled as deleting, and the total size view is not
                    // refreshed.
                    this.activity.statusTitleText.setText(R.string.deleting_colon);
                    this.activity.statusText.setText(obj.obj.toString());
                }
                catch (Exception ex6) {}
                break;
            }
        }
    }
}
