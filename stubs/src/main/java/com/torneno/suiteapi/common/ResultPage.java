// Stand-in for the suite's SDK: only the members that the plug-ins use.
package com.torneno.suiteapi.common;

/** One page of a query's results, with the number of items the whole query found. */
public class ResultPage {
    private final Object results;
    private final int availableItems;

    public ResultPage(final Object results, final int availableItems) {
        this.results = results;
        this.availableItems = availableItems;
    }

    public int getAvailableItems() {
        return availableItems;
    }

    /** The page's items, as an array of the queried type. */
    public Object getResults() {
        return results;
    }
}
