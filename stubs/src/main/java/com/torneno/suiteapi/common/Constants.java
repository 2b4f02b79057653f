// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.common;

public class Constants {
    public static final int SORT_ORDER_ASCENDING = 0;
}
