package bar.barcode.constant;

import bar.barcode.entry.EPCEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the cow-count dialog.
 */
public class Constants {

    /**
     * Tags already read, shown again when the dialog reopens.
     */
    public static List<EPCEntity> id_cows = new ArrayList<>();
}
