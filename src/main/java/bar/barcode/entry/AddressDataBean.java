package bar.barcode.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The three levels of the address picker: provinces, the city names of each province, and the
 * district names of each city.
 */
public class AddressDataBean {

    private final List<JsonBean> options1Items;
    private final List<ArrayList<String>> options2Items;
    private final List<ArrayList<ArrayList<String>>> options3Items;

    public AddressDataBean(List<JsonBean> options1Items, List<ArrayList<String>> options2Items,
                           List<ArrayList<ArrayList<String>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public List<JsonBean> getOptions1Items() {
        return options1Items;
    }

    public List<ArrayList<String>> getOptions2Items() {
        return options2Items;
    }

    public List<ArrayList<ArrayList<String>>> getOptions3Items() {
        return options3Items;
    }
}
