/*
 * Draws a percentage as a one-row HTML table: a filled cell whose width is the percentage and a
 * grey cell for the remainder, with the label placed in whichever part is wide enough. The table
 * width comes from a caller string stripped of unexpected characters. A null input or any other
 * exception is logged and yields a plain error message.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;

import org.apache.log4j.Logger;

@HTMLDisplayFunctionsCategory
public class ProgressBar {

	private static final Logger LOG = Logger.getLogger(ProgressBar.class);

	//initialize table segments
	private static final String TABLE_OPENER = new String("<table cellspacing='0' cellpadding='4' style='color:white;height=22px;margin:0px;padding:0px;border:1px solid #ebebeb;' width='");
	private static final String TABLE_CLOSER = new String("</table>");
	private static final String ROW_OPENER = new String("<tr>");
	private static final String ROW_CLOSER = new String("</tr>");
	private static final String FILL_CELL_OPENER = new String("<td style=\"font-size:10px;font-weight:bold;font-family:arial;background-image:url('" + ImageLoader.getImage("progress.gif") + "')\" width='");
	private static final String CELL_OPENER = new String("<td style=\"color:#666;font-size:10px;font-weight:bold;font-family:arial;background-color:#CCC\" width='");	
	private static final String CELL_CLOSER = new String("</td>");

	/**
	 * A regex class matching everything except digits, '|' and '%'. replaceAll removes those
	 * characters, so "200px" becomes "200" and "80%" stays "80%".
	 */
	private static final String CLEAN_CHARS = new String("[^0-9|%]");
	private static final String EMPTY = new String("");
	private static final String FORCE_CELL = new String("&nbsp;");
	
	@Function
	public String progressbar(ServiceContext sc, @Parameter Long percentComplete, @Parameter String width) {
		
		StringBuffer returnHTML = new StringBuffer(TABLE_OPENER);
		try {
			//ensure that the width param only takes numbers and percentage.
			width = width.replaceAll(CLEAN_CHARS,EMPTY);
			returnHTML.append(width + "'>");
			returnHTML.append(ROW_OPENER);
			
			//for 0%, don't put out a filled cell
			if (percentComplete > 0) {
				returnHTML.append(FILL_CELL_OPENER);
				returnHTML.append(percentComplete.toString() + "%'>");
				// Above 20% the label fits in the filled cell; otherwise it moves to the grey
				// cell, and this cell gets a non-breaking space so it still renders. For example,
				// 35 gives a filled cell of width '35%' with the label, then a grey cell of width
				// '65%' holding &nbsp;.
				if (percentComplete > 20) {
					returnHTML.append(percentComplete.toString()+"%");
				} else {
					returnHTML.append(FORCE_CELL);
				}
				returnHTML.append(CELL_CLOSER);
			}
			
			//for 100%, don't put out an unfilled cell
			if (percentComplete < 100) {
				returnHTML.append(CELL_OPENER);
				returnHTML.append((100-percentComplete.intValue()) + "%'>");
				if (percentComplete <= 20) {
					returnHTML.append(percentComplete.toString()+"%");
				} else {
					returnHTML.append(FORCE_CELL);
				}
				returnHTML.append(CELL_CLOSER);
			}			
			
			returnHTML.append(ROW_CLOSER);	
			returnHTML.append(TABLE_CLOSER);


		}
		catch(Exception e) {
			LOG.error("Can't generate progress bar with given inputs: ",e);
			// Replacing the buffer drops any partial HTML built before the failure.
			returnHTML = new StringBuffer("Unable to generate progress bar.");
		}
		return returnHTML.toString();
	}
}
