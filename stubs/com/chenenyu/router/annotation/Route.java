// Stand-in for Router (com.chenenyu.router.annotation.Route), which no registry serves.
// Written from this project's callers; not the library's code.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The URLs that open the annotated activity. Kept at run time: the Router reads it from the activities the
 * manifest declares.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {

    String[] value();
}
