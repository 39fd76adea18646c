/* Stand-in for Baidu Map SDK's CityInfo (not served by any registry): a city suggested by an ambiguous POI
 * search. */
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
