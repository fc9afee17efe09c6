/*
 * Plain holder of public fields for one battery reading, grouping level and scale with charge and
 * plug details, mode value, name and label, a timestamp, and an index and count; it has no
 * behavior of its own.
 */
package net.bradelor.battery;

public class BatteryRecord {
	public String icon;
	public String label;
	public int level;
	public int scale;
	public float rate;
	public float power;
	public float ratio;
	public String unit;
	public int health;
	public long total;
	public String technology;
	public int temperature;
	public int modeValue;
	public String modeName;
	public String modeLabel;
	public String note;
	public String powerSource;
	public int voltage;
	public long timestamp;
	public int plugged;
	public boolean present;
	public boolean charging;
	public boolean connected;
	public int index;
	public int count;

}
