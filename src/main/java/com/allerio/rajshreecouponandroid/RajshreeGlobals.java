/*
 * Holds the constants shared across screens: JSON keys read from result replies, the status
 * strings a background task hands to its UI step, game display names, the share text and a storage
 * folder name. It also holds one mutable static list of months, which MainActivity refills on each
 * creation through prepareMonthsData.
 */
package com.allerio.rajshreecouponandroid;

import com.allerio.rajshreecouponandroid.DataModels.Month;

import java.util.ArrayList;
import java.util.List;

public class RajshreeGlobals {

	//APP CONSTANTS
	public static final String SUCCESS = "SUCCESS";

	//PROPERTIES
	public static final String KEYGAMERESULTTIME = "game_result_time";
	/**
	 * One result time for the 15 games, read once per royal row.
	 */
	public static final String KEY15GAMERESULTTIME = "game15ResultTime";
	public static final String KEYRESULTDATE = "resultDate";

	public static final String KEYROYALA = "royalA";
	public static final String KEYROYALK = "royalK";
	public static final String KEYROYALQ = "royalQ";
	public static final String KEYROYALJ = "royalJ";
	public static final String KEYSHARJAH = "rjSharjah";
	public static final String KEYGOLD = "rjGold";
	/**
	 * Keys must match the reply exactly, including case, because getString looks them up as given.
	 */
	public static final String KEYSANGAM = "rjsangam";
	public static final String KEYDIAMOND = "rjDiamond";
	

	//STATUSES
	public static final String VALID = "VALID";
	/**
	 * INVALID covers a null reply or a message other than SUCCESS, OTHER covers an exception
	 * during the request, and VALID means the rows can be read.
	 */
	public static final String INVALID = "INVALID";
	public static final String OTHER = "OTHER";

	//RESPONSE MESSAGE CONSTANTS
	public static final String RESP_MSG = "message";
	public static final String KEYALLRESULTS = "allResults";
	/**
	 * Body of the plain-text share intent sent by both share menu items.
	 */
	public static final String shareMessage = "Clik the link to download the app and enjoy unlimited " +
			"https://play.google.com/store/apps/details?id=com.allerio.rajshreecouponandroid " ;
	
	//GAME KEY NAMES
	public static final String KEY_ROYAL_A = "RJ ROYAL A";
	public static final String KEY_ROYAL_K = "RJ ROYAL K";
	public static final String KEY_ROYAL_Q = "RJ ROYAL Q";
	public static final String KEY_ROYAL_J = "RJ ROYAL J";
	public static final String KEY_SANGAM = "RJ SANGAM";
	public static final String KEY_SHARJAH = "RJ SHARJAH";
	public static final String KEY_GOLD = "RJ GOLD";
	public static final String KEY_DIAMOND = "RJ DIAMOND";
	
	public static final String storageDirName = "RajshreeLottery";

	/**
	 * Static, so it lives for the whole process and every screen sees the same entries.
	 */
	public static List<Month> allMonths = new ArrayList<Month>();

	/**
	 * Clears the list first, so each call leaves the same twelve entries.
	 */
	public static void prepareMonthsData(){
		allMonths.clear();
		// Each month pairs a short name with its number as a string, "1" to "12" with no leading
		// zero.
		allMonths.add(new Month("Jan", "1"));
		allMonths.add(new Month("Feb", "2"));
		allMonths.add(new Month("Mar", "3"));
		allMonths.add(new Month("Apr", "4"));
		allMonths.add(new Month("May", "5"));
		allMonths.add(new Month("Jun", "6"));
		allMonths.add(new Month("Jul", "7"));
		allMonths.add(new Month("Aug", "8"));
		allMonths.add(new Month("Sep", "9"));
		allMonths.add(new Month("Oct", "10"));
		allMonths.add(new Month("Nov", "11"));
		allMonths.add(new Month("Dec", "12"));
	}

}
