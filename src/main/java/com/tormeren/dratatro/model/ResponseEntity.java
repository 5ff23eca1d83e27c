package com.tormeren.dratatro.model;

/**
 * The "codetext" key maps to message.
 */
public class ResponseEntity {

    @com.c.a.a.c_2(a = "code")
    public int code;

    @com.c.a.a.c_2(a = "codetext")
    public String message;

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
