package bar.barcode.nav;

import java.util.Set;

/**
 * The set passed in is the scanner's own set and changes with later scans. Copy it to keep a
 * snapshot.
 */
public interface ScanListener {
    /**
     * 标签读取完成
     *
     * @param tags 标签列表
     */
    void onTagsScanned(Set<String> tags);
}
