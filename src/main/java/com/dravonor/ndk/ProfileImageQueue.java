/*
 * Process-wide FIFO of profile image requests. The single instance is created lazily under the
 * class lock, and each queue access locks the instance.
 */
package com.dravonor.ndk;

import java.util.LinkedList;

public class ProfileImageQueue {
	private static ProfileImageQueue instance = null;
	
	private LinkedList<ProfileImageRequest> queue = new LinkedList<ProfileImageRequest>();
	
	public static ProfileImageQueue getInstance() {
		synchronized (ProfileImageQueue.class) {
			if ( null == instance )
				instance = new ProfileImageQueue();
		
			return instance;
		}
	}
	
	public void enqueue(ProfileImageRequest r) {
		synchronized (this) {
			queue.add(r);
		}
	}
	

	public ProfileImageRequest dequeue() {
		ProfileImageRequest r = null;		
		synchronized (this) {
			// Returns null rather than throwing when the queue is empty.
			if ( !queue.isEmpty() )
				r = queue.pop();
		}

		return r;
	}
	
	private ProfileImageQueue() {
		
	}
}
