/*
 * Shared helpers that turn a task summary into an HTML anchor and escape text for HTML. The web
 * context path is read once from configuration when the class loads and prefixed to every
 * generated URL.
 */
package com.torneno.psshared.betterquicktasklinks;

import com.torneno.suiteapi.cfg.Configuration;
import com.torneno.suiteapi.cfg.ConfigurationLoader;
import com.torneno.suiteapi.process.TaskSummary;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

public class QuickTaskUtil {
    private static final Logger LOG = Logger.getLogger(QuickTaskUtil.class);
    public static final String OPEN_IN_PAGE = "page";
    public static final String OPEN_IN_POPUP = "popup";
    /**
     * Starts as "suite" and keeps that value if loading the configuration throws; the failure is
     * only logged.
     */
    public static String CONTEXT = "suite";
    static {
        try {
            final Configuration config = ConfigurationLoader.getConfiguration();
            CONTEXT = config.getContextPath();
        } catch (final Exception e) {
            LOG.error("Unable to get configuration settings, using defaults", e);
        }
    }

    public static String encodeHtml(String text) {
        if (text != null) {
            text = StringEscapeUtils.escapeHtml(text);
            // StringEscapeUtils.escapeHtml leaves apostrophes unchanged, so they are replaced
            // separately for single-quoted attributes.
            text = text.replaceAll("'", "&#039;");
        }
        return text;
    }

    public static String buildQuickTaskLink(final TaskSummary qt, final String openIn, final Long contentId, final boolean imageAndText) {
        String href = "";
        String target = "";
        // Only "popup", in any case, picks the popup URL with a new window; null or any other
        // value opens in the fProcess frame. E.g. context "suite" and task id 42 give
        // /suite/process/prepareTaskDetails.bg?taskId=42.
        if (OPEN_IN_POPUP.equalsIgnoreCase(openIn)) {
            href = "/" + CONTEXT + "/process/getTaskDetails.simplepopup?taskId=";
            target = "_blank";
        } else {
            href = "/" + CONTEXT + "/process/prepareTaskDetails.bg?taskId=";
            target = "fProcess";
        }

        final StringBuilder link = new StringBuilder("<a href=\"");
        link.append(href);
        link.append(qt.getId());
        link.append("\" target=\"");
        link.append(target);
        link.append("\">");

        // With a content id, the image comes inline from the document URL and is titled with the
        // escaped display name; the name as text follows only when imageAndText is true.
        if (contentId != null) {
            final String altTitle = encodeHtml(qt.getDisplayName());
            link.append("<img src=\"/" + CONTEXT + "/doc/");
            link.append(contentId);
            link.append("?inline=true\" border=\"0\" style=\"vertical-align:middle\" title=\"");
            link.append(altTitle);
            link.append("\" alt=\"");
            link.append(altTitle);
            link.append("\"/>");
            if (imageAndText) {
                link.append("&nbsp;");
                link.append(encodeHtml(qt.getDisplayName()));
            }
        } else {
            link.append(encodeHtml(qt.getDisplayName()));
        }

        link.append("</a>");

        return link.toString();
    }
}
