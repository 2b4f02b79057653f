/*
 * Builds an HTML banner for an expression function: MessageBanner picks one of four icon,
 * background and text colour sets by banner type and hands them, with the caller's text, to
 * constructTable, which assembles a one-row, two-cell table. The icon URLs are fetched once
 * through ImageLoader when the class loads. An unknown type yields an error string instead of
 * HTML.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;

import org.apache.log4j.Logger;

@HTMLDisplayFunctionsCategory
public class MessageBanner {
	private static final Logger LOG = Logger.getLogger(MessageBanner.class);
	private static final String INFO_IMG = ImageLoader.getImage("info.PNG");
	private static final String WARN_IMG = ImageLoader.getImage("warn.PNG");
	private static final String ERROR_IMG = ImageLoader.getImage("error.PNG");
	private static final String HELP_IMG = ImageLoader.getImage("help.PNG");
	/**
	 * Each banner type pairs a background colour with a text colour, and constructTable also uses
	 * the text colour for the table border.
	 */
	private static final String INFO_BG_COLOR = "#EEFFFF";
	private static final String INFO_TEXT_COLOR = "#0000FF";
	private static final String WARN_BG_COLOR = "#FFFFCC";
	private static final String WARN_TEXT_COLOR = "#FF6600";
	private static final String ERROR_BG_COLOR = "#FFEEFF";
	private static final String ERROR_TEXT_COLOR = "#CC0033";
	private static final String HELP_BG_COLOR = "#FFFFFF";
	private static final String HELP_TEXT_COLOR = "#0000FF";

	private static final String TABLE_HEADER_START = "<table width='100%'  border='1px' cellspacing='5px' cellpadding='5px'";
	private static final String TABLE_HEADER_END = ">";
	private static final String TABLE_FOOTER = "</table>";
	private static final String COLUMN_HEADER_START =  "<td style='padding: 30px; border-spacing: 15px 15px'>";
	private static final String COLUMN_HEADER_START_IMG =  "<td style='padding: 30px; border-spacing: 15px 15px'>";
	private static final String COLUMN_HEADER_END = "</td>";

	/**
	 * Returns a single table whose inline style carries the colours, with the icon in the first
	 * cell and the message, inserted as given, in the second. For example, a WARN banner gets the
	 * style 'background-color:#FFFFCC; color:#FF6600; ... border:1px solid #FF6600;'.
	 */
	private static String constructTable(String image, String backgroundColor, 
				String textColor, String message) {
		String table = TABLE_HEADER_START;
		table += " style='";
		table += "background-color:" + backgroundColor + "; ";
		table += "color:" + textColor  + "; ";
		table += "border-collapse:collapse;\t";
		table += "font-family:arial; font-size:12px; ";
		table += "border:1px solid " + textColor + "; ";
		// Closes the single-quoted style attribute opened after TABLE_HEADER_START, before the
		// tag's closing bracket is added.
		table += "'";   
		table += TABLE_HEADER_END;
		table += "<tr>" + COLUMN_HEADER_START_IMG + "<img src='" + image + "'>" + COLUMN_HEADER_END;
		table += COLUMN_HEADER_START + message + COLUMN_HEADER_END;
		table += "</tr>" + TABLE_FOOTER;
		return table;
	}
	
	@Function
	public String MessageBanner(ServiceContext sc,
			@Parameter String DisplayText,
			@Parameter String BannerType) {
		String result = null;
	
		// Matching is exact and case-sensitive, so "info" falls through to the error branch; a
		// null BannerType throws NullPointerException from equals, which is not caught here.
		if (BannerType.equals("INFO")) {
			result = constructTable(INFO_IMG, INFO_BG_COLOR, INFO_TEXT_COLOR, DisplayText);
		} else if (BannerType.equals("WARN")) {
			result = constructTable(WARN_IMG, WARN_BG_COLOR, WARN_TEXT_COLOR, DisplayText);
		} else if (BannerType.equals("ERROR")) {
			result = constructTable(ERROR_IMG, ERROR_BG_COLOR, ERROR_TEXT_COLOR, DisplayText);
		} else if (BannerType.equals("HELP")) {
			result = constructTable(HELP_IMG, HELP_BG_COLOR, HELP_TEXT_COLOR, DisplayText);
		} else {
			// The error text is both logged and returned, so the caller shows it in place of a
			// banner.
			result = "ERROR: Invalid Banner Type.";
			LOG.error(result);
		}
		return result;
	}
}
