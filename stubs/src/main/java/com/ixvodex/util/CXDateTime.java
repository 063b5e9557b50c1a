// Stand-in for the maker's utility library (com.ixvodex.util): the current date and time as text.
package com.ixvodex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CXDateTime {

	/** today as DD<sep>MM<sep>YYYY */
	public static String time2StrJJMMAAAA(char aSep) {
		return new SimpleDateFormat("dd'" + aSep + "'MM'" + aSep + "'yyyy").format(new Date());
	}

	/** now as HH<sep>MM<sep>SS */
	public static String time2StrHHMMSS(char aSep) {
		return new SimpleDateFormat("HH'" + aSep + "'mm'" + aSep + "'ss").format(new Date());
	}
}
