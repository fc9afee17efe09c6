package net.bradelor.battery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.bradelor.R;

/********************************************************
 * This class with list of different Stand by time to choose from
 ********************************************************/

@SuppressWarnings("deprecation")
public class BT_Stand_By_Time extends Activity {
    Intent intent;

    /**
     * onCreate method called for performing on creation work of activity as per
     * life cycle of android activities
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_standby_time);
        intent = getIntent();

        ListView standbyTimeList = (ListView)findViewById(R.id.lstdata);

        // Each row shows the toString of one BattState.standbyTimeNames entry in text1 of the built-in
        // list item. Rows follow that array's order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1,
                BattState.standbyTimeNames);

        standbyTimeList.setAdapter(adapter);
        standbyTimeList.setOnItemClickListener(new StandByTimeItemClickListener(BT_Stand_By_Time.this));
    }


}
