package com.qihoo.gamecenter.sdk.support;

import java.util.LinkedList;
import java.util.List;

/**
 * The loaded posts of a thread, oldest first, at most max of them: earlier pages go to the front,
 * later pages to the back, and a full cache drops posts from the other end.
 */
final class PostCache {
	final LinkedList<Object> items = new LinkedList<Object>();
	private final int max;

	PostCache(int max) {
		this.max = max;
	}

	Object getFirst() {
		return items.isEmpty() ? null : items.getFirst();
	}

	Object getLast() {
		return items.isEmpty() ? null : items.getLast();
	}

	synchronized void addFirst(List list) {
		if (list != null) {
			items.addAll(0, list);
			while (items.size() > max) {
				items.removeLast();
			}
		}
	}

	synchronized void addLast(List list) {
		if (list != null) {
			items.addAll(list);
			while (items.size() > max) {
				items.removeFirst();
			}
		}
	}
}
