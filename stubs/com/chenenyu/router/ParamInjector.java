// Stand-in for Router (com.chenenyu.router.ParamInjector), which no registry serves.
// Written from this project's callers; not the library's code.
package com.chenenyu.router;

/**
 * Implemented by the X$$Router$$ParamInjector classes: copies the intent's extras into the @InjectParam fields.
 */
public interface ParamInjector {

    void inject(Object target);
}
