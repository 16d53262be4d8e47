/*
 * Marker interface that adds nothing to ExecutorService.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public interface WorkExecutor extends ExecutorService {
}
