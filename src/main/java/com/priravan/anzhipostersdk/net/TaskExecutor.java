/*
 * Lazily creates one shared cached thread pool: the number of threads has no bound, idle threads
 * are reused, and execute returns at once without a result.
 */
package com.priravan.anzhipostersdk.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 的后台线程池，网络和下载任务都在这里执行
 */
public final class TaskExecutor {
    private static TaskExecutor instance = null;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
