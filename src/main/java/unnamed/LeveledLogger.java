/*
 * Binds a LogRecorder to a fixed level and two fixed flags so callers pass only a message and up
 * to three arguments; every method forwards to the same log call, filling unused argument slots
 * with null.
 */
package unnamed;

public final class LeveledLogger {
    public final LogRecorder logger;
    public final int level;
    public final boolean includeCaller;
    public final boolean includeTime;

    public LeveledLogger(LogRecorder logger, int level, boolean includeCaller, boolean includeTime) {
        this.logger = logger;
        this.level = level;
        this.includeCaller = includeCaller;
        this.includeTime = includeTime;

    }

    public final void logMessage(String message) {
        logger.log(level, includeCaller, includeTime, message, null, null, null);

    }

    /**
     * Unlike the other methods, this one takes the argument before the message; the recorder still
     * receives message first, then arg.
     */
    public final void logWithOne(Object arg, String message) {
        logger.log(level, includeCaller, includeTime, message, arg, null, null);
    }

    public final void logWithTwo(String message, Object arg1, Object arg2) {
        boolean includeTime = this.includeTime;
        logger.log(level, includeCaller, includeTime, message, arg1, arg2, null);

    }

    public final void logWithThree(String message, Object arg1, Object arg2, Object arg3) {
        logger.log(level, includeCaller, includeTime, message, arg1, arg2, arg3);
    }
}
