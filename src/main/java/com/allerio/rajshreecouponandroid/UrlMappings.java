/*
 * Builds each request endpoint by appending a path to one shared base address, so changing the
 * base moves all three.
 */
package com.allerio.rajshreecouponandroid;

public class UrlMappings {

	//SERVER URLS
	private static final String serverUrl = "http://www.results-host.example/api/";
	
	//URLS
	public static final String GET_LATEST_RESULTS = serverUrl + "getLatestResults";
	public static final String GET_GAME_15_RESUTS = serverUrl + "get15Results";
	public static final String GET_GAME_24_RESUTS = serverUrl + "get24Results";

}
