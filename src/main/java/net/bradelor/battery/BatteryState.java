/*
 * Plain holder for battery and app settings: alarm, charge and low alerts, a delay, the level,
 * notify, sound, start on charging, Wi-Fi and sleep mode. Each is a package-private field, and all
 * but notify have a getter and setter pair. It has no logic, and fields start at false or 0 until
 * set.
 */
package net.bradelor.battery;

public class BatteryState {
    boolean alarmEnabled;
    boolean chargeAlert;
    int delay;
    boolean lowAlert;

    /**
     * Unlike the other fields, notify has a setter but no getter in this class.
     */
    boolean notify;
    boolean soundEnabled;
    boolean startOnCharge;
    boolean wifiOn;

    boolean sleepMode;
    /**
     * Getter and setter methods to update different status of battery
     * @return status
     */
    public boolean getAlarmEnabled() {
        return alarmEnabled;
    }

    public void setAlarmEnabled(boolean alarmEnabled) {
        this.alarmEnabled = alarmEnabled;
    }

    public boolean getChargeAlert() {
        return chargeAlert;
    }

    public void setChargeAlert(boolean chargeAlert) {
        this.chargeAlert = chargeAlert;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean getLowAlert() {
        return lowAlert;
    }

    public void setLowAlert(boolean lowAlert) {
        this.lowAlert = lowAlert;
    }

    public boolean getStartOnCharge() {
        return startOnCharge;
    }

    public void setStartOnCharge(boolean startOnCharge) {
        this.startOnCharge = startOnCharge;
    }

    public boolean getSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean sound) {
        this.soundEnabled = sound;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getWifiOn() {
        return wifiOn;
    }

    public void setWifiOn(boolean wifiOn) {
        this.wifiOn = wifiOn;
    }

    public boolean getSleepMode() {
        return sleepMode;
    }

    public void setSleepMode(boolean sleepMode) {
        this.sleepMode = sleepMode;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    /**
     * Declared last but works like the other fields: getLevel returns 0 until setLevel is called.
     */
    int level;
}
