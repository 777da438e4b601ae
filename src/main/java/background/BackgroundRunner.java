package background;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import task.TaskContinuation;

/**
 * A task that runs a Callable on an executor and hands itself on to its continuations once done.
 * An exception from the Callable is kept, not thrown, and getResult then gives null.
 */
public class BackgroundRunner<T> extends FutureTask<T> {
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    public static final Executor defaultExecutor = backgroundExecutor;
    /** Runs continuations on the main thread. */
    public static final Executor continuationExecutor = new Executor() {
        final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public final List<Runnable> continuations = new ArrayList<>();

    public BackgroundRunner(Callable<T> callable) {
        super(callable);
    }

    public static <T> BackgroundRunner<T> call(Callable<T> callable, Executor executor) {
        BackgroundRunner<T> task = new BackgroundRunner<>(callable);
        executor.execute(task);
        return task;
    }

    /** Runs the callable on the calling thread before returning. */
    public static <T> BackgroundRunner<T> runNow(Callable<T> callable) {
        return call(callable, Runnable::run);
    }

    public static <T> BackgroundRunner<T> submit(Callable<T> callable) {
        return call(callable, defaultExecutor);
    }

    /** The token is unused; callers pass null. */
    public static <T> BackgroundRunner<T> submit(Callable<T> callable, Executor executor, Object token) {
        return call(callable, executor);
    }

    public <R> BackgroundRunner<R> continueWith(final TaskContinuation<T, R> continuation, final Executor executor, Object token) {
        final BackgroundRunner<R> next = new BackgroundRunner<>(() -> continuation.then(this));
        synchronized (continuations) {
            if (isDone()) {
                executor.execute(next);
            } else {
                continuations.add(() -> executor.execute(next));
            }
        }
        return next;
    }

    @Override
    protected void done() {
        synchronized (continuations) {
            for (Runnable r : continuations) {
                r.run();
            }
            continuations.clear();
        }
    }

    public T getResult() {
        try {
            return get();
        } catch (Exception e) {
            return null;
        }
    }
}
