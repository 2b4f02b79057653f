/*
 * Resolves image file names in this plugin's images folder, or its wizard subfolder, to the
 * absolute static resource paths the configuration reports. The display classes place these paths
 * in img src attributes.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.suiteapi.cfg.Configuration;
import com.torneno.suiteapi.cfg.ConfigurationLoader;

public class ImageLoader
{
	public static final String IMAGE_DIRECTORY = "images/";
	public static final String WIZARD_IMAGE_DIRECTORY = IMAGE_DIRECTORY + "wizard/";
	public static final String PLUGIN_KEY = "psshared.htmldisplay:images";
	private static final String SUITE = "/suite";

	/**
	 * Loaded once at class initialisation, so classes whose static fields call getImage trigger it
	 * when they load.
	 */
	private static Configuration configs = ConfigurationLoader.getConfiguration();

	public static String getImage(String imageName)
	{
		// E.g. "icon_redX_18.jpg" is requested as "images/icon_redX_18.jpg" under PLUGIN_KEY.
		return configs.getAbsoluteStaticPluginResource(PLUGIN_KEY, IMAGE_DIRECTORY + imageName);
	}

	public static String getWizardImage(String imageName)
	{
		return configs.getAbsoluteStaticPluginResource(PLUGIN_KEY, WIZARD_IMAGE_DIRECTORY + imageName);
	}
}
