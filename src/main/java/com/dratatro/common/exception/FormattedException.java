/*
 * Unchecked exception whose varargs constructor builds its message with String.format, so ("%d
 * items", 3) gives "3 items".
 */
package com.dratatro.common.exception;

/**
 * An exception that takes a formatted string
 */
public class FormattedException extends RuntimeException {
    public FormattedException() {
        super();
    }

    public FormattedException(String message) {
        super(message);
    }

    public FormattedException(String fmt, Object... args) {
        super(String.format(fmt, args));
    }
}
