// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.cfg;

public class Configuration {
    /** The suite's web context, without a slash. */
    public String getContextPath() {
        // This stub gives a fixed value; the suite gives the context it runs under.
        return "suite";
    }

    /**
     * The URL at which the suite serves a file of a plug-in's web resource.
     *
     * @param moduleKey pluginKey:webResourceKey, as in the plug-in's descriptor
     * @param path the file's path in the plug-in's jar
     */
    public String getAbsoluteStaticPluginResource(final String moduleKey, final String path) {
        return "/" + getContextPath() + "/plugins/" + moduleKey.replace(':', '/') + "/" + path;
    }
}
