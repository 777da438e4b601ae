/*
 * Holds one Gson instance, shared through a static field, for JSON parsing.
 */
package shared;

import com.google.gson.Gson;

public class SharedHolder {
    public static final Gson parser = new Gson();
}
