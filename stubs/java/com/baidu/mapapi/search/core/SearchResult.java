/* Stand-in for Baidu Map SDK's SearchResult (not served by any registry): the outcome code every search
 * result carries. The stand-in searches have no data source, so they answer RESULT_NOT_FOUND. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    /**
     * Only four of the Baidu SDK's error codes.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_KEYWORD,
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
