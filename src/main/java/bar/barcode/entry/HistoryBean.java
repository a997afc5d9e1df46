/*
 * Holder for one history detail entry, per its Javadoc. All four fields are strings, including the
 * ear number and serial number, so nothing is parsed or checked here. Each accessor only reads or
 * assigns its field.
 */
package bar.barcode.entry;

/**
 * 历史记录详情信息
 */
public class HistoryBean {
    private String ear_num;
    private String type;
    private String sate;
    private String serial_num;

    public String getEar_num() {
        return ear_num;
    }

    public String getSate() {
        return sate;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public String getType() {
        return type;
    }

    public void setEar_num(String ear_num) {
        this.ear_num = ear_num;
    }

    public void setSate(String sate) {
        this.sate = sate;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public void setType(String type) {
        this.type = type;
    }
}
