/*
 * Produces the same zebra-striped HTML table as the plain variant, but the header and row
 * background colours come from the caller. nColumnTableStyled builds the table opener and both row
 * openers from the three hex parameters, pasted as given, and passes the opener to
 * composeTableHeader for the header row. It then appends one row per element of column1, with an
 * HTML-escaped cell from each column in use. Any exception while building is logged and turned
 * into a fixed error message.
 */
package com.torneno.psshared.htmldisplay;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

@HTMLDisplayFunctionsCategory
public class NColumnTableStyled {
  
  private static final Logger LOG = Logger.getLogger(NColumnTableStyled.class);

  //initialize table segments
  private static final String TABLE_CLOSER = new String("</table>");

  private static final String ROW_CLOSER = new String("</tr>");

  private static final String CELL_OPENER = new String("<td>");
  private static final String CELL_CLOSER = new String("</td>");

  @Function
  public String nColumnTableStyled(ServiceContext sc, 
                             @Parameter String headerColorHex,
                             @Parameter String baseBkroundHex,
                             @Parameter String stripedBkroundHex,
                             @Parameter String[] columnHeaders,
                             @Parameter String[] column1,
                             @Parameter(required=false) String[] column2,
                             @Parameter(required=false) String[] column3,
                             @Parameter(required=false) String[] column4,
                             @Parameter(required=false) String[] column5,
                             @Parameter(required=false) String[] column6,
                             @Parameter(required=false) String[] column7,
                             @Parameter(required=false) String[] column8,
                             @Parameter(required=false) String[] column9,
                             @Parameter(required=false) String[] column10
  ) {
    try {
      // The cap of ten matches the ten column parameters. The header count decides how many
      // columns are read, so columns passed beyond it are ignored.
      int numColumns = (columnHeaders.length > 10 ? 10 : columnHeaders.length);
      int r;

      //define the table opener style with parameter hex codes (without the leading #)
      String tableOpener = new String(
        "<table width='100%' cellspacing='0' cellpadding='4' style='margin:0px;padding:4px;border:1px solid #ebebeb;font-size:12px; font-family:arial'><tr style='background-color:#" + headerColorHex + ";font-weight:bold'>"
      );
      
      //define the two row opener styles with parameter hex codes (without the leading #)
      String rowOpenerEven = new String("<tr style='background-color:#" + baseBkroundHex + "'>");
      String rowOpenerOdd = new String("<tr style='background-color:#" + stripedBkroundHex + "'>");
      
      // The opener is passed in because, unlike in the plain table, its header colour changes from
      // call to call.
      StringBuffer tableHTML = composeTableHeader(tableOpener,columnHeaders,numColumns);
      // The row count comes from column1 alone. A needed column that is null or shorter throws and
      // ends in the catch, and elements past column1's length are dropped.
      for (r=0;r<column1.length;r++) {
        //zebra rows
        if (r%2>0) {
          tableHTML.append(rowOpenerOdd);
        } else {
          tableHTML.append(rowOpenerEven);
        }
  
        // Each guard follows the header count, so with numColumns 2 only column1 and column2 are
        // read for each row.
        if (numColumns>0) {
          tableHTML.append(CELL_OPENER);
          tableHTML.append(StringEscapeUtils.escapeHtml(column1[r]));
          tableHTML.append(CELL_CLOSER);
        }
  
        if (numColumns>1) {
          tableHTML.append(CELL_OPENER);
          tableHTML.append(StringEscapeUtils.escapeHtml(column2[r]));
          tableHTML.append(CELL_CLOSER);
        }
  
        if (numColumns>2) {
          tableHTML.append(CELL_OPENER);
          tableHTML.append(StringEscapeUtils.escapeHtml(column3[r]));
          tableHTML.append(CELL_CLOSER);
        }
  
        if (numColumns>3) {
          tableHTML.append(CELL_OPENER);
          tableHTML.append(StringEscapeUtils.escapeHtml(column4[r]));
          tableHTML.append(CELL_CLOSER);
        }
  
        if (numColumns>4) {
          tableHTML.append(CELL_OPENER);
          tableHTML.append(StringEscapeUtils.escapeHtml(column5[r]));
          tableHTML.append(CELL_CLOSER);
        }
  
        if (numColumns>5) {
          tableHTML.append(CELL_OPENER);
          tableHTML.append(StringEscapeUtils.escapeHtml(column6[r]));
          tableHTML.append(CELL_CLOSER);
        }
  
        if (numColumns>6) {
          tableHTML.append(CELL_OPENER);
          tableHTML.append(StringEscapeUtils.escapeHtml(column7[r]));
          tableHTML.append(CELL_CLOSER);
        }			
  
        if (numColumns>7) {
          tableHTML.append(CELL_OPENER);
          tableHTML.append(StringEscapeUtils.escapeHtml(column8[r]));
          tableHTML.append(CELL_CLOSER);
        }
  
        if (numColumns>8) {
          tableHTML.append(CELL_OPENER);
          tableHTML.append(StringEscapeUtils.escapeHtml(column9[r]));
          tableHTML.append(CELL_CLOSER);
        }
  
        if (numColumns>9) {
          tableHTML.append(CELL_OPENER);
          tableHTML.append(StringEscapeUtils.escapeHtml(column10[r]));
          tableHTML.append(CELL_CLOSER);
        }			
  
        tableHTML.append(ROW_CLOSER);	
      }
      tableHTML.append(TABLE_CLOSER);
      return tableHTML.toString();
  
    }
    catch(Exception e) {
      // The partial buffer is discarded, so on failure callers receive plain text rather than
      // HTML.
      LOG.error(e,e);
      return "There was an error generating this table";
    }
  }

  /**
   * Starts from the caller-built opener, which already holds the open header tr. It adds one
   * escaped cell per header up to numCols and closes that row, leaving the table open for body
   * rows.
   */
  private static StringBuffer composeTableHeader(String tableOpener,String[] columnHeaders,int numCols){
    StringBuffer tableHTML = new StringBuffer(tableOpener);
    int i;

    for(i=0;i<numCols;i++) {
      tableHTML.append(CELL_OPENER);
      tableHTML.append(StringEscapeUtils.escapeHtml(columnHeaders[i]));
      tableHTML.append(CELL_CLOSER);
    }
    tableHTML.append(ROW_CLOSER);
    return tableHTML;

  }
}
