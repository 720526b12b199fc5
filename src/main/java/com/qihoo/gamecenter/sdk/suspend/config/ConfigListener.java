/*
 * Receives the outcome of a float-menu config request: a status and the parsed entries.
 */
package com.qihoo.gamecenter.sdk.suspend.config;

import java.util.ArrayList;

public interface ConfigListener {
	void onConfigResult(int status, ArrayList<MenuItem> menu);
}
