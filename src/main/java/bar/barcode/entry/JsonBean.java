/*
 * Province records for the address picker, each holding its name and a list of CityBean entries,
 * each city holding its name and its district names. The setters let a JSON mapper fill the
 * objects, and the picker reads getPickerViewText.
 */
package bar.barcode.entry;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of the address data: its name and its cities, each with its districts. The picker
 * shows getPickerViewText.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The picker labels each row with the province name alone, so two provinces with the same name
     * show as identical rows.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Static, so a mapper can create it without a JsonBean instance; area is the plain list of
     * district names.
     */
    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
