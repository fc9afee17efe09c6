/*
 * Mutable holder for the latest battery readings, filled through setters, with getters only for
 * level, scale and plugged. Health, status, technology, temperature and voltage can be set but are
 * not readable through this class, and any int field not yet set reads as 0.
 */
package net.bradelor.battery;

public class BatteryStatus {

	private int health;
	private int level, plugged, scale;
	private int status;
	private String technology;
	private int temperature;
	private int voltage;

	public int getLevel() {
		return this.level;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public int getPlugged() {
		return plugged;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getScale() {
		return scale;
	}

	public void setPlugged(int plugged) {
		this.plugged = plugged;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}

}
