/*
 * Renders one checklist entry as HTML: a status icon chosen from a nullable Boolean, then the
 * matching caption inside a coloured font element. If building the markup throws, the error is
 * logged and a fixed message string is returned instead.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;

import org.apache.log4j.Logger;

@HTMLDisplayFunctionsCategory
public class ChecklistItem {

	private static final Logger LOG = Logger.getLogger(ChecklistItem.class);
	/**
	 * Each opener is built once at class load, so ImageLoader is consulted only then; null and
	 * true share the grey text colour, while false uses orange.
	 */
	private static final String NULL_OPENER = new String("<img src='" + ImageLoader.getImage("icon_emptyCheck_18.jpg") + "' style='vertical-align:middle'> <font style='color:#666666;'>");
	private static final String TRUE_OPENER = new String("<img src='" + ImageLoader.getImage("icon_greenCheck_18.jpg") + "' style='vertical-align:middle'> <font style='color:#666666;'>");
	private static final String FALSE_OPENER = new String("<img src='" + ImageLoader.getImage("icon_redX_18.jpg") + "' style='vertical-align:middle'> <font style='color:#e67e27;'>");
	private static final String CLOSER = new String("</font>");

	@Function
	public String checklistitem(ServiceContext sc,
			@Parameter Boolean condition,
			@Parameter String trueText,
			@Parameter String falseText,
			@Parameter String nullText) {

		StringBuffer returnHTML = new StringBuffer();
		try{
			// Null is tested first because auto-unboxing a null condition in the next branch would
			// throw; a null caption leaves the font element empty.
			if(condition == null){
				returnHTML.append(NULL_OPENER);
				if(nullText != null){
					returnHTML.append(nullText);
				}
			}else if(condition){
				returnHTML.append(TRUE_OPENER);
				if(trueText != null){
					returnHTML.append(trueText);
				}
			}else{
				returnHTML.append(FALSE_OPENER);
				if(falseText != null){
					returnHTML.append(falseText);
				}
			}
			returnHTML.append(CLOSER);
		}catch(Exception e){
			LOG.error("Unable to generate ChecklistItem: ", e);
			return new String("Unable to generate checklist item.");
		}
		return returnHTML.toString();

	}

}
