/*
 * Holds the weather attributes of one city as raw strings. The setters fill the object and the
 * getters read parts of it back. No value is parsed or checked here, so temperatures, humidity and
 * times stay as text.
 */
package bar.barcode.entry;

/**
 * One city of the weather XML (the attributes of its "city" tag).
 */
public class WindInfo {

    /**
     * Every field starts null and stays null until its setter runs, so callers must handle null
     * from any getter.
     */
    private String cityname;
    private String centername;
    private String pyName;
    private String stateDetailed;
    /**
     * These are kept exactly as the attribute text, so a caller must convert them before comparing
     * or doing arithmetic with them.
     */
    private String tem1;
    private String tem2;
    private String temNow;
    private String windState;
    private String windDir;
    private String windPower;
    private String humidity;
    private String time;

    /**
     * cityname, centername, pyName, windDir and time have setters only, so code outside this class
     * cannot read them back.
     */
    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setCentername(String centername) {
        this.centername = centername;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getStateDetailed() {
        return stateDetailed;
    }

    public void setStateDetailed(String stateDetailed) {
        this.stateDetailed = stateDetailed;
    }

    public String getTem1() {
        return tem1;
    }

    public void setTem1(String tem1) {
        this.tem1 = tem1;
    }

    public String getTem2() {
        return tem2;
    }

    public void setTem2(String tem2) {
        this.tem2 = tem2;
    }

    public String getTemNow() {
        return temNow;
    }

    public void setTemNow(String temNow) {
        this.temNow = temNow;
    }

    public String getWindState() {
        return windState;
    }

    public void setWindState(String windState) {
        this.windState = windState;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
