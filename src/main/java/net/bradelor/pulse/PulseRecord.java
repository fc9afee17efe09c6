/*
 * Holds one history entry as three strings: status, date-time and bpm value. A new record holds
 * placeholder text, not null, until its setters replace the values.
 */
package net.bradelor.pulse;

/*
Holds the values of one pulse history entry.

 */
public class PulseRecord {
    private String status = "status";
    private String dateTime = "dateNtime";
    private String bmpValue = "bmpValue";

    public String getBmpValue() {
        return bmpValue;
    }

    public void setBmpValue(String bmpValue) {
        this.bmpValue = bmpValue;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
