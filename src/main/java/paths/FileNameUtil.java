package paths;

public class FileNameUtil {

    /** Appends dir and name to builder and returns the joined path. */
    public static String concat(StringBuilder builder, String dir, String name) {
        return builder.append(dir).append(name).toString();
    }
}
