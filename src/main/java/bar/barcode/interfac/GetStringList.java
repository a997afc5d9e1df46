package bar.barcode.interfac;

import java.util.List;

/**
 * Callback delivering a list of strings through getStringList.
 */
public interface GetStringList {
    void getStringList(List<String> userNameList);
}
