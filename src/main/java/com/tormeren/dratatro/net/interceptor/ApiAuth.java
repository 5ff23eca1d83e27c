/*
 * Method annotation naming the address a request goes to; RUNTIME retention keeps it readable by
 * reflection while a call runs.
 */
package com.tormeren.dratatro.net.interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put this on a service method to send its request to the scheme and path of value(); the host and
 * the query stay those of the request. BaseUrlInterceptor reads it at runtime.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiAuth {
	/**
	 * Used when the annotation is given without a value.
	 */
	String value() default "http://api.service.example/service.php?";
}
