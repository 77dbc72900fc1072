/*
 * Unchecked, so setup code can throw it without declaring it; it carries only a message.
 */
package exception;

/**
 * HooSDK can't be initialized, e.g. without an app id or secret.
 */
public class HooInitException extends RuntimeException {

    public HooInitException(String message) {
        super(message);
    }
}
