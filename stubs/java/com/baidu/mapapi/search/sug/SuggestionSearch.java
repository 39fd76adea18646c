/* Stand-in for Baidu Map SDK's SuggestionSearch (not served by any registry): keyword suggestions are a remote
 * service and the stand-in has no data; the project only creates, listens on and destroys it, and never asks
 * for suggestions, so nothing is ever answered. */
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        // The listener is only stored. No search here ever calls it, unlike Baidu's
        // SuggestionSearch.
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
