/*
 * Picks a translation of a default text for the caller's locale from a list of "locale:text"
 * entries, falling back to the default text when no entry matches or anything fails. Each parsed
 * list is cached under a key built from the default text and the raw entries, so repeated calls
 * with the same arguments skip parsing. The cache is shared across threads and accessed only
 * inside a lock on it.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

@HTMLDisplayFunctionsCategory
public class Internationalize
{

	private static final Logger LOG = Logger.getLogger(Internationalize.class);
	private static final String ERROR = new String("Exception retrieving internationalized text: ");
	private static final String MAP_ERROR = new String("Could not map key/value for text: ");
	private static final String SEPARATOR = new String(":");
	private static final int MAX_CACHED_TEXTS = 1000;
	// least recently used texts leave the cache once it holds MAX_CACHED_TEXTS; guarded by synchronized(KEY_VALUES)
	private static final LinkedHashMap<String, HashMap<String, String>> KEY_VALUES = new LinkedHashMap<String, HashMap<String, String>>(16, 0.75f, true){
		// Called after each put; returning true evicts the least recently accessed entry, because
		// the map was built in access order.
		protected boolean removeEldestEntry(Map.Entry<String, HashMap<String, String>> eldest){
			return size() > MAX_CACHED_TEXTS;
		}
	};

	@Function(returnType = com.torneno.suiteapi.type.AppianType.STRING)
	public String internationalize(ServiceContext sc,
			@Parameter(type = com.torneno.suiteapi.type.AppianType.STRING)
			String defaultText,
			@Parameter(type = com.torneno.suiteapi.type.AppianType.LIST_OF_STRING)
			String[] lookupList)
	{
		try
		{
			Locale locale = sc.getLocale();
			// The locale becomes lower-case language_country, e.g. French Canada gives "fr_ca"; a
			// locale with no country gives "fr_", which matches only an entry written that way.
			String userLocale = new String(locale.getLanguage() + "_" + locale.getCountry()).toLowerCase();
			String key = generateKey(defaultText, lookupList);
			HashMap<String, String> values;
			// The get stays under the same lock as the put because an access-ordered LinkedHashMap
			// reorders itself on get.
			synchronized(KEY_VALUES)
			{
				if(!KEY_VALUES.containsKey(key))
				{
					KEY_VALUES.put(key, generateMap(lookupList));
				}

				values = KEY_VALUES.get(key);
			}
			// The per-key map is read outside the lock; it is only written inside generateMap,
			// before it is cached.
			if(!values.containsKey(userLocale))
				return defaultText;
			return values.get(userLocale);
		} catch (Exception e)
		{
			// A null lookupList fails in generateKey and ends here, returning the default text.
			LOG.error(ERROR, e);
			return defaultText;
		}
	}

	/**
	 * Builds the cache key from the default text followed by all lookup entries.
	 */
	private String generateKey(String defaultValue, String[] lookupList)
	{
		// E.g. "Hello" with ["de_de:Hallo","fr_fr:Bonjour"] becomes
		// "Hellode_de:Hallofr_fr:Bonjour".
		StringBuffer key = new StringBuffer(defaultValue);
		for(int i = 0; i < lookupList.length; i++)
		{
			key.append(lookupList[i]);
		}
		return key.toString();
	}

	/**
	 * Splits each "locale:text" entry of the lookup list into a map keyed by the lower-cased locale.
	 */
	private HashMap<String, String> generateMap(String[] keyvalues)
	{
		HashMap<String, String> newLookup = new HashMap<String, String>();
		for(int i = 0; (keyvalues != null) && (i < keyvalues.length); i++)
		{
			try
			{
				// The limit of 2 splits only at the first colon, so "en_us:Time: 10" keeps "Time:
				// 10" as the value; an entry without a colon has no second element, throws, and is
				// logged and skipped.
				String[] keyvalue = keyvalues[i].split(SEPARATOR, 2);
				// Keys are lower-cased to match userLocale; a later entry for the same locale
				// replaces an earlier one.
				newLookup.put(keyvalue[0].toLowerCase(), keyvalue[1]);
			} catch (Exception e)
			{
				LOG.error(new StringBuilder(MAP_ERROR).append(keyvalues[i]).toString());
			}
		}
		return newLookup;
	}

}
