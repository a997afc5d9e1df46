package bar.barcode.util;

/**
 * The older name of the shared background pool; hands out ThreadPoolHolder's pool.
 */
public class ThreadManager {

    public static ThreadPoolHolder.BoundedThreadPool getNormalPool() {
        return ThreadPoolHolder.getPool();
    }
}
