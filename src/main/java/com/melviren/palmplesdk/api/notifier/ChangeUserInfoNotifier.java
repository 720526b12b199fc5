/*
 * Holds one process-wide observer for nickname and birthday changes and forwards each notify call
 * to it. Registering again replaces the previous observer, and notifying before any registration
 * throws NullPointerException.
 */
package com.melviren.palmplesdk.api.notifier;

/**
 * 유저정보 변경사항을 추가한 리스너에게 알린다.
 */
public class ChangeUserInfoNotifier
{
	private static ChangeUserInfoObserver changeUserInfoObservers;

	public interface ChangeUserInfoObserver
	{
		void update(String nickname, String birthday);
	}

	public static synchronized void addChangeUserInfoObserver(ChangeUserInfoObserver changeUserInfoObserver)
	{
		changeUserInfoObservers = changeUserInfoObserver;
	}

	public static synchronized void notifyChangeUserInfoObservers(String nickname, String birthday)
	{
        changeUserInfoObservers.update(nickname, birthday);
	}
}
