package com.tormeren.dratatro.model;

import com.c.a.a.c_2;

/**
 * 统一响应对象
 *
 */
public class Response<T> extends ResponseEntity {
    /**
     * 返回数据
     */
    @c_2(a = "result")
    public T result;

    /**
     * Empty constructor leaves result null until it is assigned.
     */
    public Response() {
    }

    public Response(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Appends the parent's own text after the result.
        return "Response{result=" + result + "} " + super.toString();
    }
}
