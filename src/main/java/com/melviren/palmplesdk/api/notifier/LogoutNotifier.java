/*
 * Passes logout results to the one static observer set by the last registration, and the notify
 * method's second argument arrives as the observer's second parameter.
 */
package com.melviren.palmplesdk.api.notifier;

public class LogoutNotifier
{
	private static LogoutObserver logoutObservers;

	public interface LogoutObserver
	{
		void update(int returnCode, String memberNo);
	}

	public static synchronized void addLogoutObserver(LogoutObserver logoutObserver)
	{
		logoutObservers = logoutObserver;
	}

	public static synchronized void notifyLogoutObservers(int returnCode, String returnMessage)
	{
		logoutObservers.update(returnCode, returnMessage);
	}
}
