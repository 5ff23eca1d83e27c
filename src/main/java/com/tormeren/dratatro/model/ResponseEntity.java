package com.tormeren.dratatro.model;

/**
 * The "codetext" key maps to message.
 */
public class ResponseEntity {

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
