/*
 * Renders a wizard's step list as a one-row HTML strip. Each step is a coloured cell (complete,
 * active or pending relative to the active step), and between cells sits a connector image chosen
 * by the statuses on both sides. The images are loaded once into ICON_FOR_STATUS when the class
 * initializes, keyed by a two-digit code. wizardheader turns the 1-based active step into a
 * 0-based index, writes a leading connector, then alternates step cells and connectors.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;

import java.util.HashMap;

import org.apache.log4j.Logger;

@HTMLDisplayFunctionsCategory
public class WizardHeader {
	private static final Logger LOG = Logger.getLogger(WizardHeader.class);
	private static final String ACTIVE_STYLE_PROPERTY = new String("background-color:#b2d1e0;");
	private static final String PENDING_STYLE_PROPERTY = new String("background-color:#8d8d8d;");
	private static final String COMPLETE_STYLE_PROPERTY = new String("background-color:#006699;");
	
	/**
	 * Index 0, "nothing", stands for no step on that side and is used at the outer ends of the
	 * strip.
	 */
	private static final String[] STATUS = {"nothing", "complete", "active", "pending"};
	
	//positions in STATUS; must be kept in sync with that list
	private static Integer COMPLETE_INDEX = 1;
	private static Integer ACTIVE_INDEX = 2;
	private static Integer PENDING_INDEX = 3;
	
	private static final char JOINER = '-';
	
	private static final String IMG_OPEN = new String("<img width='25' height='100%' style='margin:0px;padding:0px;' src='");
	private static final String IMG_CLOSE = new String("' />");

	//icon code is 10 * status of the left step + status of the right step
	private static final HashMap<Integer,String> ICON_FOR_STATUS = new HashMap<Integer,String>() 
		{{
			// Keys run from 0 to 33 over the 16 pairs; for example, complete then active is 12 and
			// loads "complete-active.png". A pair whose image fails to load is only logged and
			// left out of the map. This initializer must stay below STATUS, IMG_OPEN and
			// IMG_CLOSE, because static initializers run in textual order and those fields would
			// otherwise still be null here.
			int iconCode = 0;
			String imgUrl, statusSrc;
			
			for(int i=0; i < STATUS.length; i++) {
				for(int j=0; j < STATUS.length; j++) {
					iconCode = 10*i;
					iconCode += j;
					
					try {
						imgUrl = ImageLoader.getWizardImage(STATUS[i]+JOINER+STATUS[j]+".png");
						statusSrc = new String(IMG_OPEN+imgUrl+IMG_CLOSE);
						put(new Integer(iconCode), statusSrc);
					} catch(Exception e) {
						LOG.error(e);
					}
				}
			}
	}}; 
	
	//initialize table segments
	private static final String TABLE_OPENER = new String("<table width='100%' border='0' cellpadding='0' cellspacing='0'><tr>");
	private static final String TABLE_CLOSER = new String("</tr></table>");
	private static final String LINK_CELL_OPENER = new String("<td style='margin:0; text-align: center; vertical-align: middle; border: 0px;height: 31px;");  
	private static final String CELL_OPENER = new String("<td width='25' style='margin:0;padding:0px;text-align: center; vertical-align: middle; border: 0px;height: 31px;'>");
	private static final String LINK_PREFIX = new String("'><font style='vertical-align: middle;border:0px;text-align:left;color:#FFF;font-size:12px;font-weight:bold;'>");
	private static final String LINK_SUFFIX = new String("</font>");
	private static final String CELL_CLOSER = new String("</td>");

	@Function
	public String wizardheader(ServiceContext sc, @Parameter String[] steps, @Parameter Long active) {
		StringBuffer returnHTML = new StringBuffer(TABLE_OPENER);
		try {
			if(steps == null) {
				return "No steps defined.";
			}
			// A null active becomes -1, so every step compares as pending; otherwise the 1-based
			// number becomes a 0-based index.
			if(active == null) {
				active = new Long(-1);
			} else {
				active = active-1;	
			}
			
			returnHTML.append(CELL_OPENER);
			
			// The leading connector has "nothing" on its left, so its key is just the first step's
			// status: 2 if the first step is active, 3 if none is active, and 1 if the first step
			// has been passed.
			if(active == 0)
				returnHTML.append(ICON_FOR_STATUS.get(ACTIVE_INDEX));
			else if(active < 0)
				returnHTML.append(ICON_FOR_STATUS.get(PENDING_INDEX));
			else 
				returnHTML.append(ICON_FOR_STATUS.get(COMPLETE_INDEX));
				
			returnHTML.append(CELL_CLOSER);

			int i,statusCode;
			
			for(i=0; i<steps.length; i++) {
				returnHTML.append(LINK_CELL_OPENER);

				// Comparisons use the long value of active, so an active value past the last step
				// marks every step complete.
				if(i == active) /* style for currently active dialog */ {
					returnHTML.append(ACTIVE_STYLE_PROPERTY);
					// The left step's status fills the tens digit; the units digit is added below
					// from the next step, if there is one.
					statusCode = ACTIVE_INDEX.intValue()*10;
				}
				else if(i < active) /* style for previously passed dialogs */ {
					returnHTML.append(COMPLETE_STYLE_PROPERTY);
					statusCode = COMPLETE_INDEX.intValue()*10;

				}
				else {
					returnHTML.append(PENDING_STYLE_PROPERTY);
					statusCode = PENDING_INDEX.intValue()*10;
				}

				returnHTML.append(LINK_PREFIX);
				returnHTML.append(steps[i]);
				returnHTML.append(LINK_SUFFIX);
				returnHTML.append(CELL_CLOSER);

				//if this wizard step has a step after it...
				returnHTML.append(CELL_OPENER);
				
				// For the last step nothing is added, so its trailing connector uses key 10, 20 or
				// 30 with "nothing" on the right. With three steps and active 2, the keys are 1
				// for the leading connector, then 12, 23 and 30.
				if (i+1 < steps.length) {
					
					if (i+1 == active)
						statusCode = statusCode+ACTIVE_INDEX;
					else if (i+1 < active)
						statusCode = statusCode+COMPLETE_INDEX;
					else
						statusCode = statusCode+PENDING_INDEX;	
				}
					
				// The int code autoboxes to Integer, which matches the map's keys.
				returnHTML.append(ICON_FOR_STATUS.get(statusCode));
				returnHTML.append(CELL_CLOSER);
			}

			returnHTML.append(TABLE_CLOSER);
			
		}
		catch(Exception e) {
			LOG.error("Unable to generate Wizard Header: ",e);
			// Any partial HTML is discarded on error.
			returnHTML = new StringBuffer("Unable to generate wizard header.");
		}
		return returnHTML.toString();
	}
}
