/*
 * Sends unregister results to the one static observer from the latest registration, and the notify
 * method's second argument becomes the observer's second parameter.
 */
package com.melviren.palmplesdk.api.notifier;

public class UnregisterNotifier
{
	private static UnregisterObserver unregisterObservers;

	public interface UnregisterObserver
	{
		void update(int returnCode, String memberNo);
	}

	public static synchronized void addUnregisterObserver(UnregisterObserver unregisterObserver)
	{
		unregisterObservers = unregisterObserver;
	}

	public static synchronized void notifyUnregisterObservers(int returnCode, String returnMessage)
	{
		unregisterObservers.update(returnCode, returnMessage);
	}
}
