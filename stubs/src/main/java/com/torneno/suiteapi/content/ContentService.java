// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.content;

import com.torneno.suiteapi.knowledge.Document;

public interface ContentService {
    /** The given version (ContentConstants.VERSION_CURRENT: the newest) of a document, or null. */
    Document getVersion(Long id, Integer version);
}
