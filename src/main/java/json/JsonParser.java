package json;

import com.google.gson.Gson;

public class JsonParser {
    public final Gson gson = new Gson();

    /**
     * Throws on malformed JSON; an empty string gives null.
     */
    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
