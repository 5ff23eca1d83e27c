/*
 * Generic reply wrapper. Gson reads the payload under the "result" key into result, typed by T,
 * while the remaining reply fields come from BaseResponse.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> extends BaseResponse {
    @SerializedName("result")
    public T result;

    public ApiResponse() {
        super();
    }

    public ApiResponse(T result) {
        super();
        this.result = result;
    }

    @Override
    public String toString() {
        return "Response{" +
                "result=" + result +
                "} " + super.toString();
    }
}
