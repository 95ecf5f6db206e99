/*
 * Integer message codes: one group numbered 0 to 8, and a separate group starting at 100 for the
 * four place names.
 */
package com.Jalrevio.BR;

public class Messages
{

public static final int HIDE_ADS = 0;
public static final int SHOW_ADS = 1;
public static final int SHOW_VIDEO = 2;
public static final int SHOW_INT = 3;
public static final int LOG_IN = 4;
public static final int LOG_OUT = 5;
public static final int UP_SCORE = 6;
public static final int LEADERBOARD = 7;
public static final int WELCOME = 8;

public static final  int CITY = 100;
public static final int DESERT = 101;
public static final int BEACH = 102;
public static final int MOUNTAIN = 103;
	
}
