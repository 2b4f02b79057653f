/*
 * Turns an array of strings into an ordered or unordered HTML list, escaping each item with
 * Commons Lang, and returns an empty string for a null or empty array.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

@HTMLDisplayFunctionsCategory
public class HtmlList
{

	private static final Logger LOG = Logger.getLogger(HtmlList.class);

	@Function
	public String htmllist(ServiceContext sc,
			@Parameter
			String[] items,
			@Parameter
			Boolean ordered)
	{
		StringBuffer returnHTML = new StringBuffer();
		try{
			// Checked first so that no bare list tags are emitted when there are no items.
			if(items == null || items.length == 0){
				return new String("");
			}

			// A null ordered flag throws on unboxing here, and the catch then returns the fixed
			// error text.
			if(ordered){
				returnHTML.append("<OL>");
			}else{
				returnHTML.append("<UL>");
			}

			for(int i=0;i<items.length;i++)
			{
				returnHTML.append("<LI>" + StringEscapeUtils.escapeHtml(items[i]) + "</LI>");
			}

			if(ordered){
				returnHTML.append("</OL>");
			}else{
				returnHTML.append("</UL>");
			}
		}catch(Exception e){
			LOG.error("Unable to generate HtmlList: ", e);
			// Replaces any partial markup so the caller never receives a half-built list.
			returnHTML = new StringBuffer("Unable to generate html list from inputs.");
		}
		return returnHTML.toString();
	}

}
