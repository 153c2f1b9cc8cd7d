package app.logging;

/**
 * 空Logger, 什么都不做
 */

public class NullLogger extends LogBase {
    @Override
    public void print(int level, String tag, String msg) {
        // do nothing
    }
}
