// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.expression.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The suite's own category of scripting functions. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface AppianScriptingFunctionsCategory {
}
