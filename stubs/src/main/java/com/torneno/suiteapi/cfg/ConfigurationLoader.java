// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.cfg;

public class ConfigurationLoader {
    private static final Configuration CONFIGURATION = new Configuration();

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }
}
