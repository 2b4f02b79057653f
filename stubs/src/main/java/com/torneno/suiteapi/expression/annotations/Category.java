// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.expression.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Makes an annotation type a function category, under the key that a plug-in's descriptor declares. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Category {
    String value();
}
