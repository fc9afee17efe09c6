/*
 * Turns one battery broadcast into a filled BatteryRecord of display strings, reading every value
 * from the intent's extras with 0 as the default, or 100 for scale.
 */
package net.bradelor.battery;

import android.content.Context;
import android.content.Intent;

/**
 * Reads a battery broadcast into the texts that the screens show. The fields follow the screens'
 * use: technology holds the level, label the technology, icon the status, powerSource the health,
 * unit the temperature and note the voltage.
 */
class BatteryStateReader {
	static BatteryRecord read(Context context, Intent intent) {
		BatteryRecord record = new BatteryRecord();
		int level = intent.getIntExtra("level", 0), scale = intent.getIntExtra("scale", 100);
		// Integer percentage, rounded down by integer division: level 57 on scale 200 gives 5700 /
		// 200 = 28, shown as "28%".
		record.technology = level * 100 / scale + "%";
		record.label = intent.getStringExtra("technology");
		// Both maps are keyed by the broadcast's number turned into a string, so status 2 is
		// looked up as "2".
		record.icon = BattState.statusMap.get(String.valueOf(intent.getIntExtra("status", 0)));
		record.powerSource = BattState.healthMap.get(String.valueOf(intent.getIntExtra("health", 0)));
		// The broadcast gives tenths of a degree Celsius and millivolts.
		record.unit = intent.getIntExtra("temperature", 0) / 10f + " \u00b0C";
		// For example, 3850 millivolts becomes "3.85 V", and temperature 315 becomes "31.5 °C".
		record.note = intent.getIntExtra("voltage", 0) / 1000f + " V";
		return record;
	}
}
