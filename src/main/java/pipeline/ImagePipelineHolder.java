/*
 * Static slot for the pipeline configuration; initialize overwrites any earlier value without
 * checking.
 */
package pipeline;

/**
 * Holds the image pipeline's configuration; callers synchronize on this class while building it.
 */
public class ImagePipelineHolder {
    public static PipelineConfig config;

    public static void initialize(PipelineConfig pipelineConfig) {
        config = pipelineConfig;
    }
}
