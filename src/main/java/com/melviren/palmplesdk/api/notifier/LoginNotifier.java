/*
 * Hands login outcomes (a return code, a message and user info) to one static observer.
 * Registering replaces the previous observer, so only the latest receives results, and notifying
 * requires one to be registered.
 */
package com.melviren.palmplesdk.api.notifier;

import com.melviren.palmplesdk.model.auth.LoginUserInfo;

public class LoginNotifier
{
	private static LoginObserver loginObservers;

	public interface LoginObserver
	{
		void update(int returnCode, String returnMessage, LoginUserInfo loginUserInfo);
	}

	public static synchronized void addLoginObserver(LoginObserver loginObserver)
	{
		loginObservers = loginObserver;
	}

	public static synchronized void notifyLoginObservers(int returnCode, String returnMessage, LoginUserInfo loginUserInfo)
	{
		loginObservers.update(returnCode, returnMessage, loginUserInfo);
	}
}
