// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.common.exceptions;

public class AppianException extends Exception {
    public AppianException(final String message) {
        super(message);
    }
}
