/*
 * One shared cached thread pool for background work. execute hands each task straight to a thread,
 * reusing an idle one when there is one and otherwise creating a new thread with no upper limit.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池：广告、更新等网络任务在这里执行
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /**
     * A cached pool ends threads that sit idle for 60 s, so it holds no threads when unused.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "app-pool-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive; names like "app-pool-3" identify them in
            // thread dumps.
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // An exception thrown by the task ends its thread and is not reported back to this caller.
        executor.execute(task);
    }
}
