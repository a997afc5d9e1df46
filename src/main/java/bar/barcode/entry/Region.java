package bar.barcode.entry;

/**
 * One line of the Region.txt asset, "regionCode|name|serial": the serial is the number an ear tag
 * carries, the code and name are what it stands for.
 */
public class Region {

    private final String regionCode;
    private final String name;
    private final String serial;

    public Region(String regionCode, String name, String serial) {
        this.regionCode = regionCode;
        this.name = name;
        this.serial = serial;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getName() {
        return name;
    }
}
