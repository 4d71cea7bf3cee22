/*
 * Base exception with code, message and HTTP status; message-only constructor uses -401 and 401.
 */
package errors;

import exceptions.BaseException;

public class ApiException extends BaseException {

    public ApiException(int code, String message, int httpCode) {
        super(code, message, httpCode);
    }

    public ApiException(String message) {
        this(-401, message, 401);
    }
}
