package shared;

import json.JsonParser;

public class SharedHolder {
    /**
     * One parser instance shared across the process, created when this class first loads.
     */
    public static final JsonParser parser = new JsonParser();
}
