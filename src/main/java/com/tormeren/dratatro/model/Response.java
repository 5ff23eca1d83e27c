/*
 * Generic response that adds a result payload, read from the JSON key "result", to the fields of
 * ResponseEntity.
 */
package com.tormeren.dratatro.model;

import com.google.gson.annotations.SerializedName;

/**
 * 统一响应对象
 *
 */
public class Response<T> extends ResponseEntity {
    /**
     * 返回数据
     */
    @SerializedName("result")
    public T result;

    public Response() {
    }

    public Response(T result) {
        this.result = result;
    }

    /**
     * Prints the result first, then appends ResponseEntity's own toString.
     */
    @Override
    public String toString() {
        return "Response{result=" + result + "} " + super.toString();
    }
}
