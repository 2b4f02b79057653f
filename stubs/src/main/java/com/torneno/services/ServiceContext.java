// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.services;

import java.util.Locale;

/** What the suite knows of the user a function is called for. */
public interface ServiceContext {
    Locale getLocale();
}
