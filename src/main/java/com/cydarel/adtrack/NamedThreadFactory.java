/*
 * Names each pool thread with a counter that starts at 0, giving myThreadPool thread:0, then :1,
 * and so on. The atomic counter keeps the numbers distinct across concurrent calls.
 */
package com.cydarel.adtrack;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount;

    NamedThreadFactory() {
        this.threadCount = new AtomicInteger();
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "myThreadPool thread:" + this.threadCount.getAndIncrement());
    }
}
