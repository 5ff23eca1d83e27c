/*
 * Marks a service method whose requests ParamInterceptor sends to this URL's host with its query
 * appended; the annotation is kept at runtime so it can be read then.
 */
package com.tormeren.dratatro.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceUrl {
    String url() default "http://api.service.example/service.php?";
}
