/*
 * Handler for the No button of the delete-selected confirmation built by DeleteFavoritesListener;
 * it returns at once, so no favorite is removed.
 */
package net.bradelor.file;

import android.content.DialogInterface;

class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {
            final DeleteFavoritesListener owner;

            CancelDeleteListener(final DeleteFavoritesListener dialogProxy) {
                owner= dialogProxy;
            }

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                return;
            }
        }
