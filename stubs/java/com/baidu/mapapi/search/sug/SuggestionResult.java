/* Stand-in for Baidu Map SDK's SuggestionResult (not served by any registry): the answer to a suggestion
 * search. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * An empty body here, unlike Baidu's result, which carries the suggestions found.
 */
public class SuggestionResult extends SearchResult {
}
