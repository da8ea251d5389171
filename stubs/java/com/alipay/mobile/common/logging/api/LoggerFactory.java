/*
 * Stand-in for mPaaS's LoggerFactory (mPaaS logging is not served): the trace logger writes to logcat, the
 * log context and process info describe this app and process, the mPaaS (MAS) logger writes behaviour
 * events to logcat instead of uploading them.
 */
package com.alipay.mobile.common.logging.api;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.core.process.ProcessInfo;

public final class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger();
    private static final LogContext LOG_CONTEXT = new LogContext();
    private static final MpaasLogger MPAAS_LOGGER = new MpaasLogger();
    private static ProcessInfo processInfo;

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static synchronized ProcessInfo getProcessInfo() {
        if (processInfo == null) processInfo = new ProcessInfo(LauncherApplicationAgent.getInstance().getApplicationContext());
        return processInfo;
    }

    public static MpaasLogger getMpaasLogger() {
        return MPAAS_LOGGER;
    }
}
