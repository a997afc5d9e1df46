package bar.barcode.nav;

import java.util.Set;

/**
 * The set passed in is a snapshot of the tags read so far; later scans don't change it.
 */
public interface ScanListener {
    /**
     * 标签读取完成
     *
     * @param tags 标签列表
     */
    void onTagsScanned(Set<String> tags);
}
