/*
 * Supplies two executor services through the separate methods pcc and sf.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
    public ExecutorService pcc();

    public ExecutorService sf();
}
