/*
 * Shared executor for HttpRequestTask runs. It uses five core threads, then a queue of ten waiting
 * tasks, then extra threads up to 100 that stop after 10000 idle seconds.
 */
package com.cydarel.adtrack;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPool {
    private static int corePoolSize = 5;
    private static BlockingQueue workQueue;
    private static ThreadFactory threadFactory;

    static {
        ThreadPool.maxPoolSize = 100;
        ThreadPool.keepAliveTime = 10000;
        ThreadPool.workQueue = new ArrayBlockingQueue(10);
        ThreadPool.threadFactory = new NamedThreadFactory();
        ThreadPool.executor = new ThreadPoolExecutor(ThreadPool.corePoolSize, ThreadPool.maxPoolSize, ThreadPool.keepAliveTime, TimeUnit.SECONDS, ThreadPool.workQueue, ThreadPool.threadFactory);
    }

    private static int maxPoolSize;
    private static int keepAliveTime;
    private static ThreadPoolExecutor executor;

    public static void execute(Runnable r) {
        // With 100 threads busy and 10 tasks queued, the executor's default policy throws
        // RejectedExecutionException back to the caller.
        ThreadPool.executor.execute(r);
    }
}
