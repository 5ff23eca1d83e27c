/*
 * Common envelope of server replies; toString prints both code and message for logs.
 */
package com.tormeren.dratatro.footer;

/**
 * The "codetext" key maps to message.
 */
public class BaseResponse {

    /**
     * Left at 0 when the reply has no code key.
     */
    @com.google.gson.annotations.SerializedName("code")
    public int code;

    @com.google.gson.annotations.SerializedName("codetext")
    public String message;

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
