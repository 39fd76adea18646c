/* Stand-in for Baidu Map SDK's SuggestAddrInfo (not served by any registry): the address suggestions of an
 * ambiguous route search; it carries nothing in the stand-in. */
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}
