// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.type;

public class AppianType {
    public static final long STRING = 1;
    public static final long LIST_OF_STRING = 2;
}
