// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.process.exceptions;

import com.torneno.suiteapi.common.exceptions.AppianException;

public class InvalidProcessException extends AppianException {
    public InvalidProcessException(final String message) {
        super(message);
    }
}
