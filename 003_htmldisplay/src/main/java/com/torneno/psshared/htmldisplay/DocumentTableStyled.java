/*
 * Builds the same document table as DocumentTable, but the header colour, both stripe colours and
 * the name truncation length come from the caller. The colour strings are escaped and spliced
 * after a '#' into inline styles once per call. Each id is then resolved to its current version
 * and written as a row of link, creator, date and version count, with failed rows rolled back and
 * logged.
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

import org.apache.log4j.Logger;

@HTMLDisplayFunctionsCategory
public class DocumentTableStyled
{

	private static final Logger LOG = Logger.getLogger(DocumentTableStyled.class);
	private static final String TABLE_CLOSER = new String("</table>");
	private static final String ROW_CLOSER = new String("</tr>");
	private static final String CELL_OPENER = new String("<td>");
	private static final String CELL_CLOSER = new String("</td>");
	private static final String DOC_LINK_OPENER = new String("<a href='/suite/doc/");
	private static final String DOC_LINK_CLOSER = new String("</a>");

	@Function
	public String documenttablestyled(ServiceContext sc,
			ContentService cs,
			@Parameter
			String headerColorHex,
			@Parameter
			String baseBkroundHex,
			@Parameter
			String stripedBkroundHex,
			@Parameter
			Long maxDispLength,
			@Parameter
			@DocumentDataType
			Long[] doclist)
	{
		DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM,sc.getLocale());

		// Colour parameters are expected without the leading '#', e.g. "b2d1e0" gives
		// background-color:#b2d1e0; escaping keeps a quote inside them from closing the style
		// attribute.
		String tableOpener = new String("<table width='100%' cellspacing='0' cellpadding='4' style='margin:0px;padding:4px;border:1px solid #ebebeb;font-size:12px; font-family:arial'><tr style='background-color:#" + escapeHtml(headerColorHex) + ";font-weight:bold'><td>Name</td><td>Last Modified By</td><td>Modified Date</td><td>Revisions</td></tr>");
		// Odd-indexed rows take the striped colour; even-indexed rows, including the first, take
		// the base colour.
		String rowOpenerOdd = new String("<tr style='background-color:#" + escapeHtml(stripedBkroundHex) + "'>");
		String rowOpenerEven = new String("<tr style='background-color:#" + escapeHtml(baseBkroundHex) + "'>");

		StringBuffer returnHTML = new StringBuffer(tableOpener);
		try{
			for(int i=0;i<doclist.length;i++)
			{
				// Rollback point for this row, used by the catch below.
				int rowStart = returnHTML.length();
				try{
					if(i % 2 > 0){
						returnHTML.append(rowOpenerOdd);
					}else{
						returnHTML.append(rowOpenerEven);
					}
					Document doc = cs.getVersion(doclist[i], ContentConstants.VERSION_CURRENT);
					returnHTML.append(CELL_OPENER);
					// A null maxDispLength throws here inside the row try, so every row is dropped
					// and only the header and closing tag remain.
					returnHTML.append(localDocumentLink(doc,(int)maxDispLength.longValue()));
					returnHTML.append(CELL_CLOSER);
					returnHTML.append(CELL_OPENER);
					returnHTML.append(escapeHtml(doc.getCreator()));
					returnHTML.append(CELL_CLOSER);
					returnHTML.append(CELL_OPENER);
					returnHTML.append(df.format(doc.getCreatedTimestamp()));
					returnHTML.append(CELL_CLOSER);
					returnHTML.append(CELL_OPENER);
					returnHTML.append(doc.getNumberOfVersions().toString());
					returnHTML.append(CELL_CLOSER);
					returnHTML.append(ROW_CLOSER);
				}catch(Exception e){
					// Discards whatever this row had appended before the exception.
					returnHTML.setLength(rowStart);
					LOG.error("Couldn't produce DocumentTable row: ", e);
				}
			}
			returnHTML.append(TABLE_CLOSER);
		}catch(Exception e){
			// Reached when doclist is null, since its length is read outside the per-row try.
			LOG.error("Couldn't produce DocumentTable: ", e);
			return new String("Unable to generate document table.");
		}

		return returnHTML.toString();
	}

	/**
	 * maxLength caps the displayed characters before escaping; e.g. maxLength 10 and "Quarterly
	 * Report" shows "Quarterly " followed by "...". A negative maxLength makes substring throw,
	 * which drops the row.
	 */
	private String localDocumentLink(Document doc, int maxLength){
		StringBuffer link = new StringBuffer(DOC_LINK_OPENER);
		link.append(doc.getId().toString());
		link.append("' title='" + escapeHtml(doc.getName()) + "'>");
		if(doc.getName().length() > maxLength){
			link.append(escapeHtml(doc.getName().substring(0, maxLength)) + "...");
		}else{
			link.append(escapeHtml(doc.getName()));
		}
		link.append(DOC_LINK_CLOSER);
		return link.toString();
	}

	/**
	 * Same five-character entity escaping as the other document tables; null becomes "null".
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
