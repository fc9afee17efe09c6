/*
 * Starts the cleaning run on the Configure screen when the attached view is clicked; the clicked
 * view itself is not inspected.
 */
package net.bradelor.ram;

import android.view.View;

final class ConfigureClickListener implements View.OnClickListener
{
    final Configure configure;
    
    ConfigureClickListener(final Configure configure) {
        this.configure = configure;
    }
    
    @Override
    public final void onClick(final View view) {
        this.configure.startCleaning();
    }
}
