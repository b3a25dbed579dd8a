/*
 * getInstance returns a new cleaner on each call, so cancel stops only the instance that
 * registered. The file list is read on the caller's thread before the worker starts. Each message
 * gets its own MessageData, so the handler never sees an object that changes later.
 */
package com.cydarel.launcher.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cydarel.R;
import com.cydarel.launcher.debug.DebugHelper;

import java.io.File;

/**
 * Empties the debug log folder on its own thread and reports to a handler: arg1 1 the title, 2 the
 * files removed so far, 3 the end. cancel() stops it between two files.
 */
public final class DebugLogCleaner {
    /**
     * volatile, so the worker thread sees a cancel() from another thread at its next loop check.
     */
    private volatile boolean cancelled;

    private DebugLogCleaner() {
    }

    public static DebugLogCleaner getInstance() {
        return new DebugLogCleaner();
    }

    public void register(final Context context, final Handler handler) {
        final File[] files = DebugHelper.getLogFiles(context);
        new Thread("clean-debug-log") {
            @Override
            public void run() {
                MessageData data = new MessageData();
                data.title = context.getString(R.string.dialog_title_clean_debug_log);
                send(handler, 1, data);
                for (int i = 0; i < files.length && !cancelled; i++) {
                    DebugHelper.delete(files[i]);
                    data = new MessageData();
                    data.count = i + 1;
                    send(handler, 2, data);
                }
                data = new MessageData();
                // Example: with 3 files and a cancel during the second delete, counts 1 and 2 are
                // sent and then success is false.
                data.success = !cancelled;
                send(handler, 3, data);
            }
        }.start();
    }

    public void cancel() {
        cancelled = true;
    }

    static void send(Handler handler, int what, MessageData data) {
        Message message = handler.obtainMessage();
        message.arg1 = what;
        message.obj = data;
        handler.sendMessage(message);
    }
}
