/*
 * Deletes one recording when a dialog button is pressed. It removes the file under
 * BaseRecorder.RECORDING_DIR if the file exists, drops the entry at the given index from the
 * fragment's record list, moves the player service's selected index to match, and then refreshes
 * the list and its empty view.
 */
package net.bradelor.recorder;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import net.bradelor.R;

/**
 * RecordingDeleteListener deletes current selected recording file.
 */

class RecordingDeleteListener implements DialogInterface.OnClickListener
{
    final RecordListFragment screen;
    final RecordingInfo adapter;
    final int position;

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        File file = new File(BaseRecorder.RECORDING_DIR + adapter.getFilePath());

        if (file.exists())
        {
            file.delete();
            Toast toast = Toast.makeText(screen.activity.getApplicationContext(),
                    R.string.mess_recording_deleted, Toast.LENGTH_SHORT);
            toast.show();
        }

        screen.records.remove(position);

        // Keeps the selection on the same recording. Deleting the selected row clears it to -1,
        // and deleting an earlier row shifts it down by one: with row 5 selected and row 2
        // deleted, the selection becomes 4. Deleting a later row leaves it unchanged.
        int temp = screen.playerService.getSelectedPosition();
        if (position == temp)
        {
            screen.playerService.setSelectedPosition(-1);
        }
        else if (position < temp)
        {
            screen.playerService.setSelectedPosition(temp - 1);
        }

        screen.adapter.notifyDataSetChanged();

        screen.updateEmptyView();
    }

    RecordingDeleteListener(RecordListFragment screen, RecordingInfo adapter, int position)
    {
        super();
        this.screen = screen;
        this.adapter = adapter;
        this.position = position;
    }
}
