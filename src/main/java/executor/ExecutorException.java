/*
 * Unchecked exception for executor failures; the Exception constructor supplies a fixed message,
 * while the others pass message and cause through unchanged.
 */
package executor;

public class ExecutorException extends RuntimeException {
    public ExecutorException(String msg) {
        super(msg);
    }

    public ExecutorException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ExecutorException(Throwable cause) {
        super(cause);
    }

    public ExecutorException(Exception exception) {
        super("An exception was thrown by an Executor", exception);
    }
}
