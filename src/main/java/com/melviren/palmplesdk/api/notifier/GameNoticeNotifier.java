/*
 * Forwards a game notice to the single registered observer, unpacking the message into plain
 * arguments so the observer never receives the model object. Registration replaces any earlier
 * observer, and an observer must be registered before notifying.
 */
package com.melviren.palmplesdk.api.notifier;

import com.melviren.palmplesdk.model.auth.GameNoticeMessage;

public class GameNoticeNotifier
{
	private static GameNoticeObserver gameNoticeObservers;

	public interface GameNoticeObserver
	{
		void update(int noticeCode, long noticeSeqNo, String noticeMessage, int noticeCount, int noticeTerm);
	}

	public static synchronized void addGameNoticeObserver(GameNoticeObserver logoutObserver)
	{
		gameNoticeObservers = logoutObserver;
	}

	public static synchronized void notifyGameNoticeObservers(GameNoticeMessage message)
	{
        // With a null message the observer is still called, with code -1, sequence -1, null text,
        // count -1 and term 0.
        int noticeCode = -1;
        long noticeSeqNo = -1;
        String noticeMessage = null;
        int noticeCount = -1;
        int noticeTerm = 0;

        if (message != null)
        {
            noticeCode = message.getNoticeCode();
            noticeSeqNo = message.getNoticeSeqNo();
            noticeMessage = message.getNoticeMessage();
            noticeCount = message.getNoticeCount();
            noticeTerm = message.getNoticeTerm();
        }

        gameNoticeObservers.update(noticeCode, noticeSeqNo, noticeMessage, noticeCount, noticeTerm);
	}
}
