/*
 * Unchecked, so it propagates out of request building without being declared.
 */
package exception;

/**
 * A request that can't be sent, e.g. an unsupported method.
 */
public class RequestException extends RuntimeException {

    public RequestException(String message) {
        super(message);
    }
}
