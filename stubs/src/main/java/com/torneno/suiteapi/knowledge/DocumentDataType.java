// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.knowledge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a Long parameter as the id of a document. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface DocumentDataType {
}
