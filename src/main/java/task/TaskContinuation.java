package task;

import background.BackgroundRunner;

/**
 * Runs after a task is done and receives that task.
 */
public interface TaskContinuation<T, R> {
    R then(BackgroundRunner<T> task) throws Exception;
}
