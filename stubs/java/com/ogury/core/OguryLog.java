// Stand-in for the Ogury SDK: the SDK's log switch (the stand-in logs nothing; it keeps the level).
package com.ogury.core;

public class OguryLog {
    private static Level level;

    private OguryLog() {
    }

    public enum Level {
        DEBUG
    }

    public static void enable(Level logLevel) {
        level = logLevel;
    }
}
