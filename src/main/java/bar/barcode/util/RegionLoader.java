/*
 * Resolves a numeric administrative region code to its code string or its name, loading a
 * pipe-separated code table from the given stream into a static map on first use. The map is
 * filled only while it is empty, so later calls ignore their stream and reuse the cached entries.
 * A failed read keeps whatever lines were loaded before the error, and a load that adds nothing is
 * retried on the next call.
 */
package bar.barcode.util;

import bar.barcode.entry.Region;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 行政区划查询类
 *
 */
public class RegionLoader {
    /**
     * Keyed by the third field of each table line; a later line with the same key replaces the
     * earlier Region.
     */
    private static final HashMap<String, Region> regionMap = new HashMap<String, Region>();

    /**
     * The lookup key is String.valueOf(regionCode), so table keys must be plain decimal text
     * without leading zeros to be found.
     */
    public static String lookupRegion(InputStream in, int regionCode, EnumChioce enumChioce) {
        if (regionMap.isEmpty()) {
            //加载行政区划码本
            InputStreamReader reader = null;
            BufferedReader bReader = null;
            try {
                reader = new InputStreamReader(in);
                bReader = new BufferedReader(reader);
                while (true) {
                    final String line = bReader.readLine();
                    if (line == null) {
                        break;
                    }
                    //在排除空行
                    if ("".equals(line)) {
                        continue;
                    }

                    // split takes a regular expression, so the pipe is escaped; lines that do not
                    // split into exactly three fields are skipped.
                    final String[] fields = line.split("\\|");
                    if (fields.length == 3) {
                        regionMap.put(fields[2], new Region(fields[0], fields[1], fields[2]));
                    }
                }
            } catch (IOException e) {
                // 读取失败时忽略，使用已加载的部分
            } finally {

                // Closing the InputStreamReader also closes the caller's stream, so that stream
                // cannot be read again after the first load.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
                if (bReader != null) {
                    try {
                        bReader.close();
                    } catch (IOException e) {
                    }
                }
            }

        }
        //根据行政区划码解析出行政区划(汉字)
        Region region = regionMap.get(String.valueOf(regionCode));
        if (region == null) {
            return "";
        }
        // Choices other than NUM and CHINESE fall through to "".
        switch (enumChioce) {
            case NUM:
                return region.getRegionCode();
            case CHINESE:
                return region.getName();
        }
        return "";
    }
}
