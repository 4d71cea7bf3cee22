/*
 * Message-only exception with fixed code -402 and HTTP status 403.
 */
package errors;

import exceptions.BaseException;

public class ServiceException extends BaseException {

    public ServiceException(String message) {
        super(-402, message, 403);
    }
}
