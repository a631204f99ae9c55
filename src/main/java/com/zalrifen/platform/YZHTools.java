/*
 * Writes debug log lines under the tag "YZH", framed by separator bars, only while bShowLog is
 * true.
 */
package com.zalrifen.platform;

import android.util.Log;

public class YZHTools {

	/** 
	 * 日志开关
	 */  
	public static boolean bShowLog = true;  
	
	public static void log(String strInfo) {  
	    if (bShowLog) {
	    	Log.d("YZH", " ================ " + strInfo + " ================== ");
	    }
	}  

}
