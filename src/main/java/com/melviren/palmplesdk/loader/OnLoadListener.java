package com.melviren.palmplesdk.loader;

/**
 * Outcome of a LoadTask, delivered on the UI thread: onLoadFail when the task reported an error,
 * onLoadSuccess with the task's result otherwise (the result may be null).
 */
public interface OnLoadListener<T> {
	public void onLoadFail(int errorCode, String errorMessage);

	public void onLoadSuccess(T result);
}
