package strings;

public class MessageBuilder {

    /** Starts a message with the given text; append adds the rest. */
    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }
}
