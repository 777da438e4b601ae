// Stands in for the direct executor of the remote config library: runs each task on the calling
// thread.
package x6;

import java.util.concurrent.Executor;

public enum h_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
