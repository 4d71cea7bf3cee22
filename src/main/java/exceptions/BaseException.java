package exceptions;

/**
 * An error that keeps the service's own code beside the HTTP status it came with.
 */
public class BaseException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; code and httpCode are fixed at construction.
     */
    public final int code;
    public final int httpCode;

    public BaseException(int code, String message, int httpCode) {
        super(message);
        this.code = code;
        this.httpCode = httpCode;
    }
}
