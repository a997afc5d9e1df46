package bar.barcode.interfac;

import bar.barcode.entry.EarMarkPackageInfo;

import java.util.List;

/**
 * Callback delivering a list of EarMarkPackageInfo records through grantPackageInfo.
 */
public interface GetGrantPackageInfo {
    public void grantPackageInfo(List<EarMarkPackageInfo> infos);
}
