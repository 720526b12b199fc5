/*
 * Runs one server request off the UI thread as an AsyncTask and reports the outcome to an
 * OnLoadListener. A subclass implements onTask, which runs in the background; on a network failure
 * it calls loadFail and returns null instead of throwing. onPostExecute then chooses onLoadFail or
 * onLoadSuccess based only on whether an error message was recorded. An optional window-level
 * progress spinner is added in onPreExecute and removed on completion or cancellation.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.melviren.palmplesdk.model.BaseResult;

public abstract class LoadTask<T> extends AsyncTask<Void, Void, T> {
	protected OnLoadListener<T> mLoadListener = null;
	protected Context mContext;
	private ProgressBar mProgress = null;
	private WindowManager mWindowManager = null;
	private WindowManager.LayoutParams lp = null;
	private String mErrorString = null;
	private boolean showProgressBar = false;

	/**
	 * Starts at 0, the same value as BaseResult.RETURN_CODE_SUCCESS, until loadFail sets it.
	 */
	public int mErrorType = 0;

	public LoadTask(Context context) {
		mContext = context;
		mProgress = null;
	}

	public LoadTask(Context context, OnLoadListener<T> loaderListener) {
		this(context);
		setOnLoadListener(loaderListener);
	}

	// The progress bar is always disabled, whatever the caller asks for.
	public LoadTask(Context context, OnLoadListener<T> loaderListener,
			boolean showProgressBar_) {
		this(context, loaderListener);
		showProgressBar = showProgressBar_;
		showProgressBar = false;
	}

	/**
	 * Drops the references to the context, listener, error message and spinner so a finalized task
	 * holds none of them; the window manager and layout params are left as they are.
	 */
	private void free() {
		mContext = null;
		mLoadListener = null;
		mErrorString = null;

		mProgress = null;
	}

	protected void createProgressBar() {

		if (mProgress == null) {

			// The spinner image is looked up by the resource name "progress" of type drawable in
			// the host app's package, so that app has to ship such a drawable or getDrawable
			// fails.
			mProgress = new ProgressBar(mContext);

			mProgress.setIndeterminateDrawable(mContext.getResources()
					.getDrawable(
							mContext.getResources().getIdentifier("progress",
									"drawable", mContext.getPackageName())));

			mWindowManager = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);

			// Not focusable and not touchable, so the spinner overlays the app window without
			// taking key input or blocking touches beneath it.
			lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);

			mWindowManager.addView(mProgress, lp);

		}
	}

	protected void destroyProgressBar() {

		if (mProgress != null) {
			try {
				// If removeView throws, the exception is swallowed and mProgress keeps its
				// reference, so a later call tries the removal again.
				mWindowManager.removeView(mProgress);
				mProgress = null;
			} catch (Exception e) {
				// do nothing.
			}
		}
	}

	@Override
	protected T doInBackground(Void... params) {

		// Without a listener the subclass work is skipped and null reaches onPostExecute, which
		// takes the success branch but has nobody to notify.
		if (mLoadListener == null) {
			return null;
		}

		return onTask();
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			free();
		} finally {
			super.finalize();
		}
	}

	public Context getContext() {
		return mContext;
	}

	abstract public T onTask();

	/**
	 * Subclasses call this from onTask on the background thread; a non-null errorMsg is what makes
	 * onPostExecute report failure, so a null message here still ends as success.
	 */
	protected void loadFail(int errorType, String errorMsg) {
		mErrorType = errorType;
		mErrorString = errorMsg;
	}

	@Override
	protected void onCancelled() {
		destroyProgressBar();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(T result) {
		if (isCancelled()) {
			// 로딩 중 취소하면 onLoadFail()을 콜백하지 않는다.
			destroyProgressBar();
		} else if (mErrorString != null) {
			// 로딩 도중 에러가 발생한 경우(네트웍 유실)
			destroyProgressBar();
			if (mLoadListener != null) {
				if (isCancelled()) {
					mLoadListener.onLoadFail(
							BaseResult.RETURN_CODE_LOAD_TASK_CANCELLED,
							mErrorString);
				} else {
					mLoadListener.onLoadFail(mErrorType, mErrorString);

				}
			}
		} else {
			// 로딩에 성공한 경우
			if (mLoadListener != null) {
				// result can be null here when a subclass returned null without calling loadFail.
				mLoadListener.onLoadSuccess(result);
			}

			destroyProgressBar();
		}
	}

	@Override
	protected void onPreExecute() {
		if (showProgressBar) {
			createProgressBar();
		}
	}

	public void setOnLoadListener(OnLoadListener<T> loaderListener) {
		mLoadListener = loaderListener;
	}

}
