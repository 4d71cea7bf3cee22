/*
 * Collects written characters and sends each completed line to the Android log at debug level
 * under the constructor's tag. A '\n' ends a line and is not logged itself. flush and close send
 * any partial line, and an empty buffer makes no log call.
 */
package app.log;

import android.util.Log;

import java.io.Writer;

/**
 * Writer that sends all data received to Android's log system.
 * 더이상 사용하지 않음!!!
 */
@Deprecated
public class LogWriter extends Writer {
    private final String tag;
    private StringBuilder buffer = new StringBuilder(128);

    public LogWriter(String tag) {
        this.tag = tag;
    }

    private void flushLine() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    /**
     * The array parameter shadows the field, so the field is reached through this.buffer below.
     */
    @Override
    public void write(char[] buffer, int offset, int count) {
        for (int i = 0; i < count; i++) {
            char ch = buffer[offset + i];
            switch (ch) {
                case '\n':
                    flushLine();
                    break;

                default:
                    this.buffer.append(ch);
                    break;
            }
        }
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void close() {
        flushLine();
    }
}
