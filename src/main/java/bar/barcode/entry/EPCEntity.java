package bar.barcode.entry;

/**
 * One tag seen by the RFID reader: its EPC, how many times it was read, and its signal strength.
 */
public class EPCEntity {

    private String epcData;
    private int number;
    private int rssi;

    public String getEpcData() {
        return epcData;
    }

    public void setEpcData(String epcData) {
        this.epcData = epcData;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getRSSI() {
        return rssi;
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }
}
