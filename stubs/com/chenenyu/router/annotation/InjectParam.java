// Stand-in for Router (com.chenenyu.router.annotation.InjectParam), which no registry serves.
// Written from this project's callers; not the library's code.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field filled from the launching intent's extra of the same name. The filling is done by the
 * class X$$Router$$ParamInjector beside the activity X (see Router.injectParams).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectParam {
}
