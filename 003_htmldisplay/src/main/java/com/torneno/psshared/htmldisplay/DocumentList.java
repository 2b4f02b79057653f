/*
 * Builds a compact HTML table for a list of document ids, one row per document. Each row holds a
 * file-type icon link and a text cell with the truncated name link, the creator, a version number
 * and the creation date. Each id is resolved through the content service to its current version; a
 * row that fails is rolled back and logged so the rest still render. localDocumentLink produces
 * both links, and escapeHtml escapes each document-supplied string before it enters the markup.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.content.ContentConstants;
import com.torneno.suiteapi.content.ContentService;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;
import com.torneno.suiteapi.knowledge.Document;
import com.torneno.suiteapi.knowledge.DocumentDataType;

import java.text.DateFormat;
import java.util.HashMap;

import org.apache.log4j.Logger;

@HTMLDisplayFunctionsCategory
public class DocumentList
{

	private static final Logger LOG = Logger.getLogger(DocumentList.class);
	private static final String ERROR = new String("Error: Could not get document info");
	private static final String ICON_PREFIX = new String("<img border='0' style='margin-bottom:3px;' src='");
	private static final String ICON_SUFFIX = new String("' />");

	private static final String UNKNOWN_KEY = new String("blank");
	/**
	 * UNKNOWN_KEY is part of the list so the fallback icon for unlisted extensions gets its own
	 * map entry.
	 */
	private static final String[] KNOWN_EXTENSIONS = { "ai", "avi", "css", "doc", "docx", "gif", "html", "jpg", "key", "mov", "mp3", "mp4", "mpg", "pdf", "png", "ppt", "pptx", "psd", "rtf", "tiff", "txt", "wav", "xls", "xlsx", "zip", "csv", UNKNOWN_KEY };
	/**
	 * Filled once at class load by an instance initializer: each extension maps to a complete img
	 * tag, e.g. "pdf" to ICON_PREFIX + the image for "icon_filetype_pdf_32.png" + ICON_SUFFIX.
	 */
	private static final HashMap<String, String> ICONS_FOR_EXTENSIONS = new HashMap<String, String>(){
		{
			for(int i=0;i<KNOWN_EXTENSIONS.length;i++){
				put(KNOWN_EXTENSIONS[i], ICON_PREFIX + ImageLoader.getImage("icon_filetype_" + KNOWN_EXTENSIONS[i] + "_32.png") + ICON_SUFFIX);
			}
		}
	};
	private static final String TABLE_OPENER = new String("<table width='100%' cellspacing='0' cellpadding='4' style='color:#666;margin:0px;padding:4px;border:0px;font-size:10px; font-family:arial; font-weight:bold;'>");
	private static final String TABLE_CLOSER = new String("</table>");
	private static final String ROW_OPENER = new String("<tr>");
	private static final String ROW_CLOSER = new String("</tr>");
	private static final String TABLE_CELL_OPENER = new String("<td width='30'>");
	private static final String CELL_OPENER = new String("<td>");
	private static final String CELL_CLOSER = new String("</td>");
	private static final String DOC_LINK_OPENER = new String("<a href='/suite/doc/");
	private static final String DOC_LINK_CLOSER = new String("</a>");
	private static final String VERSION = new String("Version ");
	private static final String SEPARATOR = new String(" - ");
	private static final String BREAK = new String("<br/>");
	private static final String PARA_OPENER = new String("<p style='font-size:10px; margin-bottom:8px;'>");
	private static final String PARA_CLOSER = new String("</p>");

	/**
	 * Names longer than this are cut to this many characters plus "...".
	 */
	private static final int MAX_LENGTH = 35;

	@Function
	public String documentList(ServiceContext sc,
			ContentService cs,
			@Parameter
			@DocumentDataType
			Long[] doclist)
	{
		// Dates are formatted in the caller's locale, medium style.
		DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM,sc.getLocale());

		StringBuffer returnHTML = new StringBuffer(TABLE_OPENER);
		try{
			for(int i=0;i<doclist.length;i++)
			{
				// Remembering the buffer length lets a failed row be cut back off, so no
				// half-written row remains in the table.
				int rowStart = returnHTML.length();
				try{
					returnHTML.append(ROW_OPENER);
					Document doc = cs.getVersion(doclist[i], ContentConstants.VERSION_CURRENT);
					returnHTML.append(TABLE_CELL_OPENER);
					returnHTML.append(localDocumentLink(doc, true));
					returnHTML.append(CELL_CLOSER);
					returnHTML.append(CELL_OPENER);
					returnHTML.append(localDocumentLink(doc, false) + PARA_OPENER);
					returnHTML.append(escapeHtml(doc.getCreator()) + BREAK);
					// The displayed version is the service's number of versions plus one, e.g. 2
					// becomes "Version 3".
					long version = doc.getNumberOfVersions()+1;
					returnHTML.append(VERSION + (new Long(version)).toString() + SEPARATOR);
					returnHTML.append(df.format(doc.getCreatedTimestamp()) + PARA_CLOSER);
					returnHTML.append(CELL_CLOSER);
					returnHTML.append(ROW_CLOSER);
				}catch(Exception e){
					returnHTML.setLength(rowStart);
					LOG.error("Couldn't produce DocumentList item:", e);
				}
			}
			returnHTML.append(TABLE_CLOSER);
		}catch(Exception e){
			returnHTML = new StringBuffer(ERROR);
			return new String("Unable to generate list of documents.");
		}

		return returnHTML.toString();
	}

	/**
	 * Returns an anchor to /suite/doc/<id> whose title is the full escaped name; with image true
	 * the anchor body is the extension's icon, otherwise the name text.
	 */
	private String localDocumentLink(Document doc, boolean image){
		StringBuffer link = new StringBuffer(DOC_LINK_OPENER);
		link.append(doc.getId().toString());
		link.append("' title='" + escapeHtml(doc.getName()) + "' style='color:black;font-size:12px;'>");
		if(image){
			// Extension lookup is case-insensitive, e.g. "PDF" finds "pdf"; unlisted extensions
			// get the "blank" icon.
			String type = doc.getExtension().toLowerCase();
			if(ICONS_FOR_EXTENSIONS.containsKey(type)){
				link.append(ICONS_FOR_EXTENSIONS.get(type));
			}else{
				link.append(ICONS_FOR_EXTENSIONS.get(UNKNOWN_KEY));
			}
		}else{
			// Truncation happens before escaping, so the limit counts raw characters, e.g. a
			// 40-character name shows its first 35 and then "...".
			if(doc.getName().length() > MAX_LENGTH){
				link.append(escapeHtml(doc.getName().substring(0, MAX_LENGTH)) + "...");
			}else{
				link.append(escapeHtml(doc.getName()));
			}
		}
		link.append(DOC_LINK_CLOSER);
		return link.toString();
	}

	/**
	 * Replaces the five HTML-special characters with entities; String.valueOf turns null into the
	 * text "null" rather than throwing.
	 */
	private static String escapeHtml(String value){
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			switch(c){
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

}
