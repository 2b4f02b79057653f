// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.process;

/** Injected into a function; the plug-ins call none of its members. */
public interface ProcessDesignService {
}
