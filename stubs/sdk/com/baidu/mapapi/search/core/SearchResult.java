/*
 * Stand-in for the Baidu search SDK's SearchResult (the SDK is not served): the outcome of a search,
 * NO_ERROR or RESULT_NOT_FOUND. See README, "Stand-ins".
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
