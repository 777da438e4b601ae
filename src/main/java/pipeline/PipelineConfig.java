/*
 * Carries only a context: the Builder takes it at construction and the config copies it from the
 * builder, ignoring both second arguments.
 */
package pipeline;

import android.content.Context;

public class PipelineConfig {
    public final Context context;

    /** The second argument is unused; callers pass null. */
    public PipelineConfig(Builder builder, Object unused) {
        context = builder.context;
    }

    public static class Builder {
        public final Context context;

        public Builder(Context context, Object unused) {
            this.context = context;
        }
    }
}
