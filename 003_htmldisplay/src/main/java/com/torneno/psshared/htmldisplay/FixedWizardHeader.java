/*
 * Reuses the inherited wizard header HTML and gives every cell whose markup contains "td style" an
 * equal percentage width.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;

@HTMLDisplayFunctionsCategory
public class FixedWizardHeader extends WizardHeader {

	@Function
	public String fixedwizardheader(ServiceContext sc,
			@Parameter
			String[] steps,
			@Parameter
			Long active) {

		String header = wizardheader(sc, steps, active);
		// Integer division happens before rounding, so three steps give width='33%' and seven give
		// '14%'.
		header = header.replace("td style", "td width='" + Math.round(100/steps.length) + "%' style");
		return header;
	}

}
