package com.fsn.cauly;

import android.util.Log;

/** Stand-in for the Cauly SDK's logger (see BDAdProxy): logs under the tag "Cauly". */
class Logger {
	static void writeLog(Logger$LogLevel level, String message) {
		Log.d("Cauly", level + ": " + message);
	}
}
