/*
 * Stand-in for the infosec IMS SDK's remote log handler (vendor code, not served): each record,
 * formatted, goes to the MAuthServer through IMSSdk.transferLogRecord.
 */
package cn.com.brivotia.mobile.android.log;

import cn.com.brivotia.mobile.android.IMSSdk;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class MAuthHandler extends Handler {
    @Override
    public void publish(LogRecord record) {
        if (isLoggable(record)) IMSSdk.transferLogRecord(getFormatter().format(record).trim());
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
