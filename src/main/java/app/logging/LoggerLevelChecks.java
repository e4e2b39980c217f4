/*
 * Maps an SLF4J Level to the logger's matching enabled check by the level's integer code, ERROR's
 * 40 down to TRACE's 0.
 */
package app.logging;

import org.slf4j.Logger;
import org.slf4j.event.Level;

public abstract class LoggerLevelChecks {

    public static boolean isLevelEnabled(Logger logger, Level level) {

        switch (level.toInt()) {
            case 40:
                return logger.isErrorEnabled();
            case 30:
                return logger.isWarnEnabled();
            case 20:
                return logger.isInfoEnabled();
            case 10:
                return logger.isDebugEnabled();
            case 0:
                return logger.isTraceEnabled();
            default:
                // A code outside the five handled values throws, rather than reporting the level
                // as disabled.
                throw new IllegalArgumentException("Level [" + level + "] not recognized.");
        }
    }
}
