package bar.barcode.interfac;

import bar.barcode.entry.EarMarkBoxInfo;

import java.util.List;

/**
 * Callback delivering a list of EarMarkBoxInfo records through grantBoxInfo.
 */
public interface GetGrantBoxInfo {
    public void grantBoxInfo(List<EarMarkBoxInfo> infos);
}
