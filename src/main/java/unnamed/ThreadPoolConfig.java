/*
 * Computes pool sizes from the CPU count once at class load and keeps a single instance holding an
 * ObjectPool built with 4.
 */
package unnamed;

public final class ThreadPoolConfig {
    public static final ThreadPoolConfig instance = new ThreadPoolConfig();
    public static final int corePoolSize;

    public static final int maxPoolSize;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // For example, 8 processors give a core size of 9 and a maximum of 17.
        corePoolSize = availableProcessors + 1;
        maxPoolSize = (availableProcessors * 2) + 1;
    }

    public final ObjectPool pool;

    public ThreadPoolConfig() {
        this.pool = new ObjectPool(4);
    }
}
