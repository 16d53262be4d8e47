/*
 * Abstract base type that extends BaseTask, implements TaskHandle and passes null to the BaseTask
 * constructor.
 */
package unnamed;

public abstract class AbstractTask extends BaseTask implements TaskHandle {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    protected AbstractTask() {
        super(null);
    }
}
