/*
 * Click listener that OperationResultHandler2 installs on the multi-select button; it opens the
 * extract dialog for FileMain.tempSourceDir.
 */
package net.bradelor.file;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final OperationResultHandler2 handler;

    RetryClickListener(OperationResultHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v)
    {
        handler.mMain.showExtractZipDialog(FileMain.tempSourceDir);
    }
}
