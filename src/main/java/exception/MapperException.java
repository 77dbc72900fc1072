/*
 * Unchecked and carrying only a message, so it reaches callers without a throws clause.
 */
package exception;

/**
 * A request has no mapper for its response.
 */
public class MapperException extends RuntimeException {

    public MapperException(String message) {
        super(message);
    }
}
