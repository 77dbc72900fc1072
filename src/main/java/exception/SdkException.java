/*
 * Unchecked and message-only, so it surfaces without any throws declarations.
 */
package exception;

/**
 * The web SDK was set up wrongly (e.g. without its app keys).
 */
public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
