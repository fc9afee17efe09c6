/*
 * Dialog click handler tied to a ClearAllFavoritesListener; choosing it leaves the stored
 * favorites and the list untouched.
 */
package net.bradelor.file;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
            final ClearAllFavoritesListener owner;

            CancelClickListener(final ClearAllFavoritesListener dialogProxy) {
                owner= dialogProxy;
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                //nothing to do, the dialog is dismissed
            }
        }
