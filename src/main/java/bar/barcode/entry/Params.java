/*
 * Builds request parameters by chaining add calls on one map, then either hands out the live map
 * or joins it into one line of text.
 */
package bar.barcode.entry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were added. getParams gives them as "k=v&k2=v2" for the
 * log.
 */
public class Params {

    private final Map<String, Object> hashMp = new LinkedHashMap<>();

    public static Params createParams() {
        return new Params();
    }

    /**
     * A repeated key replaces the old value but keeps the key's first position, because
     * LinkedHashMap keeps insertion order.
     */
    public Params add(String key, Object value) {
        hashMp.put(key, value);
        return this;
    }

    public Map<String, Object> getHashMp() {
        return hashMp;
    }

    /**
     * add("a",1).add("b","x") gives "a=1&b=x"; an empty map gives "", and a null value prints as
     * "null".
     */
    public String getParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : hashMp.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
