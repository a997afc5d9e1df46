/*
 * Loads the address picker data once per process and keeps it in a static field. The first
 * getInstance reads the province JSON from the app's assets into memory and parses it with Gson
 * into JsonBean provinces. It then builds two lists in the same order as the provinces: the city
 * names of each province, and the district names of each city. getAddressData returns the result,
 * which is null before the first getInstance call.
 */
package bar.barcode.util;

import android.content.Context;

import bar.barcode.entry.AddressDataBean;
import bar.barcode.entry.JsonBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the address picker's provinces, cities and districts once from assets/province.json and
 * keeps them as an AddressDataBean.
 */
public class AddressDataManager {

    private static final String FILE = "province.json";

    private static AddressDataManager instance;
    private static AddressDataBean addressData;

    private AddressDataManager() {
    }

    /**
     * The first call reads the file; getAddressData stays null if it cannot be read.
     */
    public static AddressDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new AddressDataManager();
            // The context is used only to open the asset and is not kept.
            addressData = load(context.getApplicationContext());
        }
        return instance;
    }

    public static AddressDataBean getAddressData() {
        return addressData;
    }

    private static AddressDataBean load(Context context) {
        List<JsonBean> provinces;
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole file is buffered first so it can be decoded as UTF-8 text in one step
            // before Gson parses it.
            provinces = new Gson().fromJson(out.toString("UTF-8"),
                    new TypeToken<List<JsonBean>>() {
                    }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset gives null; instance is already set by then, so later
            // getInstance calls do not retry the read.
            return null;
        }
        // An empty JSON array also gives null rather than an empty bean.
        if (provinces == null || provinces.isEmpty()) {
            return null;
        }
        List<ArrayList<String>> cities = new ArrayList<>();
        List<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
        // Indexes line up: cities.get(i) belongs to provinces.get(i), and districts.get(i).get(j)
        // belongs to city j of that province. A province with two cities, the first having three
        // areas, adds a two-name list and a list holding a three-name list and the second city's
        // list.
        for (JsonBean province : provinces) {
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> cityDistricts = new ArrayList<>();
            // A province without a city list still adds empty entries, so the indexes of later
            // provinces stay aligned.
            if (province.getCity() != null) {
                for (JsonBean.CityBean city : province.getCity()) {
                    cityNames.add(city.getName());
                    cityDistricts.add(city.getArea() != null
                            ? new ArrayList<>(city.getArea()) : new ArrayList<>());
                }
            }
            cities.add(cityNames);
            districts.add(cityDistricts);
        }
        return new AddressDataBean(provinces, cities, districts);
    }
}
