// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.content;

public class ContentConstants {
    public static final Integer VERSION_CURRENT = -1;
}
