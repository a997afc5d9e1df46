package bar.barcode.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the app's one shared background pool: a small fixed number of threads, further tasks
 * wait in line.
 */
public class ThreadPoolHolder {

    private static final int POOL_SIZE = 4;

    private static BoundedThreadPool pool;

    public static synchronized BoundedThreadPool getPool() {
        if (pool == null) {
            pool = new BoundedThreadPool(POOL_SIZE);
        }
        return pool;
    }

    /**
     * A fixed-size pool of daemon threads with an unbounded queue.
     */
    public static class BoundedThreadPool extends ThreadPoolExecutor {

        BoundedThreadPool(int size) {
            super(size, size, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger();

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "barcode-pool-" + count.incrementAndGet());
                            t.setDaemon(true);
                            return t;
                        }
                    });
        }

        /**
         * Runs the task on the pool, the same as execute.
         */
        public void runAsync(Runnable task) {
            execute(task);
        }
    }
}
