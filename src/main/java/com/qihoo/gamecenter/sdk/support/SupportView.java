/*
 * Shows one support thread as a list of posts above an input row that holds an attachment button,
 * a text field and a send button. bindPost picks the thread, puts its draft back and starts the
 * first load. LoadPostsTask fetches pages through fetchPosts on a worker thread, merges them into
 * postCache and rebuilds the posts array that PostAdapter reads. A send goes from
 * SendClickListener through SendReplyTask to postFeedback. The helper classes share this view's
 * package-private fields.
 */
package com.qihoo.gamecenter.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.base.http.HttpClientProvider;
import com.qihoo.gamecenter.sdk.base.http.HttpGetClient;
import com.qihoo.gamecenter.sdk.base.http.HttpPostClient;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.widget.ActionButton;
import com.qihoo.gamecenter.sdk.common.widget.CodeEditText;
import com.qihoo.gamecenter.sdk.module.dialog.LoadingDialog;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportView extends LinearLayout implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, LoadMoreListener {
	static final String TAG = SupportView.class.getSimpleName();
	/**
	 * loadPosts sets this to the running task, and that task sets it back to null when it posts
	 * its result.
	 */
	AsyncTask loadTask;
	/**
	 * Lockout tick shared with CountdownRunnable: 0 when idle, 1 to 5 while a countdown runs.
	 */
	int countdown = 0;
	PostListView listView;
	PostAdapter adapter;
	/**
	 * Ordered cache of fetched posts. LoadPostsTask adds pages at either end, and the load methods
	 * read its ends for anchors.
	 */
	PostCache postCache;
	Activity activity;
	CodeEditText inputEditText;
	private String hintText;
	private Handler handler;
	private ThemeHelper viewStyler;
	/**
	 * context must be an Activity, or the cast throws. setHandler must be called before
	 * showToast is used, since showToast posts through that handler.
	 */
	public SupportView(Context context, Intent intent) {
		super(context);
		this.activity = ((Activity)context);
		this.viewStyler=ThemeHelper.getInstance(activity);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(0, DensityUtil.dpToPx(activity, 38.0f), 0, 0);
		this.postCache = new PostCache(100);
		LayoutParams listParams = generateDefaultLayoutParams();
		// Weight 1 lets the list fill the height left above the 47 dp input row.
		listParams.weight = 1.0F;
		this.listView = new PostListView(this.activity);
		this.listView.setOnItemClickListener(this);
		this.listView.setDivider(null);
		this.listView.setDividerHeight(DensityUtil.dpToPx(this.activity, 15.0F));
		this.listView.setOnLoadListener(this);
		this.listView.setOnScrollListener(this);
		this.listView.setSelector(new ColorDrawable(0));
		this.listView.setCacheColorHint(0);
		this.listView.setBackgroundColor(Color.WHITE);
		addView(this.listView, listParams);

		LinearLayout inputRow = new LinearLayout(this.activity);
		inputRow.setGravity(Gravity.CENTER);
		inputRow.setOrientation(LinearLayout.HORIZONTAL);
		ThemeHelper.applyBackground(inputRow, -1073741801);
		inputRow.setPadding(DensityUtil.dpToPx(this.activity, 5.0F), DensityUtil.dpToPx(this.activity, 5.0F), DensityUtil.dpToPx(this.activity, 5.0F), DensityUtil.dpToPx(this.activity, 5.0F));
		addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.activity, 47.0F)));
		this.attachmentButton = new Button(this.activity);
		inputRow.addView(this.attachmentButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		this.sendButton = new ActionButton(this.activity);
		this.sendButton.setText(StringResolver.get(StringIds.cservice_btn_send));
		this.sendButton.setTextColor(-1);
		// Stays disabled until InputTextWatcher sees non-blank text.
		this.sendButton.setEnabled(false);
		this.sendButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		ThemeHelper.applyStateBackground(this.sendButton,-1073741810, -1073741809, -1073741811);
		this.sendButton.setPadding(DensityUtil.dpToPx(this.activity, 10.0F), 0, DensityUtil.dpToPx(this.activity, 10.0F), 0);
		this.sendButton.setupStyle();
		this.sendButton.setupBehavior();
		this.sendButton.setOnClickListener(new SendClickListener(this));
		this.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.scaleTextSize(mContext, 13.3f));
		this.inputEditText = new CodeEditText(this.activity);
		this.inputEditText.setMaxLines(1);
		this.inputEditText.setGravity(Gravity.CENTER_VERTICAL);
		this.inputEditText.setHint(StringResolver.get(StringIds.cservice_editor_hint));
		this.inputEditText.setHintTextColor(Color.LTGRAY);
		this.inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });
		this.inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.scaleTextSize(mContext, 13.3F));
		this.inputEditText.setupStyle();
		this.inputEditText.setupBehavior();
		this.inputEditText.addTextChangedListener(new InputTextWatcher(this));
		// Width 0 with weight 1 gives the field all the width the two buttons leave.
		LayoutParams inputParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		inputParams.weight = 1.0F;
		inputParams.leftMargin = DensityUtil.dpToPx(this.activity, 5.0F);
		inputParams.rightMargin = DensityUtil.dpToPx(this.activity, 5.0F);
		inputRow.addView(this.inputEditText, inputParams);
		ThemeHelper.applyBackground(this.inputEditText, -1073741800);
		this.inputEditText.setPadding(DensityUtil.dpToPx(this.activity, 7.0F), DensityUtil.dpToPx(this.activity, 5.0F), DensityUtil.dpToPx(this.activity, 7.0F), DensityUtil.dpToPx(this.activity, 5.0F));
		inputRow.addView(this.sendButton);
	}
	/**
	 * Runs on SendReplyTask's worker thread and returns the raw response that the task parses as
	 * JSON. It sets the session auth token on the client first, then form-encodes app_key,
	 * question, tid, user_id and the current time in milliseconds as UTF-8.
	 */
	final String postFeedback(String question, int threadId) {
		HttpPostClient client = HttpPostClient.getInstance(this.mContext);
		client.authToken = UserSession.getAuthToken();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_key", DensityUtil.getAppKey(this.activity)));
		params.add(new BasicNameValuePair("question", question));
		params.add(new BasicNameValuePair("tid", String.valueOf(threadId)));
		params.add(new BasicNameValuePair("user_id", UserSession.getUserId()));
		params.add(new BasicNameValuePair("t", String.valueOf(System.currentTimeMillis())));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger2.log("SupportModule.", TAG, "encoding exceptiion", e);
		}
		if (Logger2.enabled){
			Iterator iterator = params.iterator();
			while (iterator.hasNext()){
				NameValuePair pair = (NameValuePair)iterator.next();
				Logger2.log("SupportModule.", TAG, pair.getName(), "=", pair.getValue());
			}
		}
		return client.post("https://support.example/feedback/add.json", entity);
	}

	/**
	 * Fetches one page for thread pid, starting from post id last_id. Callers pass dir 0 for the
	 * posts after it (appended at the bottom) and 1 for earlier posts (for the top). Returns null on a nonzero error_code, an empty posts array or a JSON
	 * failure. If every post in the array is blank, it returns an empty list.
	 */
	List fetchPosts(int pid, int last_id, int dir, boolean show_err) {
		HttpGetClient client = HttpClientProvider.getClient(this.activity);
		ArrayList page = null;
		// For example, pid 7, last_id 42 and dir 0 request ...?pid=7&id=42&dir=0.
		String url = "https://support.example/feedback/detail.json?pid=" + pid + "&id=" + last_id + "&dir=" + dir;
		String response = client.get(url);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("error_code") == 0 ) {
				JSONObject content = json.getJSONObject("content");
				JSONArray postArray = content.getJSONArray("posts");
				int count = postArray.length();
				if (count <= 0){
                    // This runs on the worker thread, which works because showToast posts to the
                    // handler. With show_err true (a dir-0 load) the toast says there are no new
                    // replies; with false it says there are no earlier replies.
                    showToast(show_err ? "没有新的回复" : "没有更早的回复");
                } else {
					content.getInt("last_id");
					content.getInt("more");
					for (int i = 0; i < count; i++) {
						if (page == null){
							page = new ArrayList();
						}
						JSONObject item = postArray.getJSONObject(i);
						// getString and getInt throw on a missing key. An exception partway
						// through still returns the posts already added, so a failure at item 3 of
						// 5 yields the earlier posts that had content.
						String text = item.getString("content");
						// posts with blank content are skipped
						if ((!TextUtils.isEmpty(text)) && (!TextUtils.isEmpty(text.trim()))) {
							Post post = new Post();
							post.id = item.getInt("id");
							post.time = item.getString("time");
							post.content = text;
							post.type = item.getInt("type");
							post.attachmentUrl = item.getString("atta_url");
							page.add(post);
                        }
                    }
                }
            } else {
				showToast("获取失败，请稍后重试！");
            }
        } catch (JSONException e) {
			Logger2.log("SupportModule.", TAG, "json parse exception!\n json: ", response, e.toString());
        } finally {
			Logger2.log("SupportModule.", TAG, "URL: ", url, "\nResult:\n", response);
        }

        return page;
	}
	/**
	 * Only one load is tracked at a time: any pending task is cancelled and replaced. anchorId is
	 * the post id to page from.
	 */
	void loadPosts(int postId, boolean loadNewer, int anchorId, CompletionCallback callback) {
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
			this.loadTask = null;
			// A cancelled AsyncTask skips onPostExecute, so its callback never runs. When no new
			// callback will close the loading dialog, it is closed here.
			if (callback == null) {
				LoadingDialog.INSTANCE.dismiss();
			}
		}
		// execute returns the task itself, which is kept so a later call can cancel it;
		// LoadPostsTask ignores the Post[0] argument.
		this.loadTask = new LoadPostsTask(this, postId, anchorId, loadNewer, callback).execute(new Post[0]);
	}

	final void showToast(String message) {
		// The toast runs on the handler's thread, so fetchPosts can call this from a worker
		// thread.
		this.handler.post(new ToastRunnable(this, message));
	}
	final void showLoading(String message) {
		LoadingDialog.INSTANCE.show(this.activity, message);
	}
	/**
	 * Empties and unfocuses the field, clears the cache and posts, and closes the dialog.
	 */
	public final void clearInput() {
		this.inputEditText.setText("");
		this.inputEditText.clearFocus();
		this.postCache.items.clear();
		this.posts = new Post[0];
		LoadingDialog.INSTANCE.dismiss();
	}
	/**
	 * PostAdapter reads this array. A reset empties it rather than setting it to null, so getCount
	 * still has an array to read.
	 */
	Post[] posts;
	/**
	 * loadNewer, loadOlder and SendReplyTask read this thread's id, so bindPost must run with a
	 * post before any of them.
	 */
	Post selectedPost;
	/**
	 * Resets the attachment, the cache and the posts. It also drops the adapter, so the next load
	 * builds a new one and sets it on the list.
	 */
	public final void bindPost(Post post) {
		this.attachmentUrl = null;
		this.selectedPost = post;
		this.postCache.items.clear();
		this.posts = new Post[0];
		if (this.adapter != null){
			this.adapter.notifyDataSetChanged();
		}
		this.adapter = null;
		// With a null post the draft is not read again, so the previous hintText goes back into
		// the field, and no load starts.
		if (this.selectedPost != null){
			this.hintText = PostStore.getDraft(this.activity, this.selectedPost.id);
		}
		if (this.inputEditText != null) {
			this.inputEditText.setText(this.hintText);
			this.inputEditText.postDelayed(new FocusRunnable(this), 200L);
		}
		if (this.selectedPost != null) {
			showLoading("数据加载，请稍候...");
			// The first page uses anchor 0, goes to the back of the cache and is scrolled to its
			// end; HideLoadingCallback closes the dialog.
			loadPosts(this.selectedPost.id, false, 0, new HideLoadingCallback(this));
		}
	}

	/**
	 * With the input empty, a set value still lets SendClickListener send.
	 */
	String attachmentUrl;
	private Button attachmentButton;
	/**
	 * The tag and the state backgrounds change only for a non-empty url.
	 */
	public final void setAttachment(String url) {
		this.attachmentUrl = url;
		if (!TextUtils.isEmpty(this.attachmentUrl)) {
			this.attachmentButton.setTag("to_del_attachment");
			ThemeHelper.applyStateBackground(this.attachmentButton, 1073741850, 1073741849, 0);
		}
	}

	/**
	 * Requests dir 1 from the first cached post's id, or from 0 when the front item is not a Post.
	 * The page goes to the front of the cache with no callback and no scroll.
	 */
	@Override
	public final void loadNewer() {
		int anchorId = 0;
		Object first = this.postCache.getFirst();
		if ((first != null) && ((first instanceof Post))){
			anchorId = ((Post)first).id;
		}
		loadPosts(this.selectedPost.id, true, anchorId, null);
	}

	/**
	 * Requests dir 0 from the last cached post's id. The page goes to the back and the list
	 * scrolls to its last row.
	 */
	@Override
	public final void loadOlder() {
		Object last = this.postCache.getLast();
		int anchorId = 0;
		if ((last != null) && ((last instanceof Post))){
			anchorId = ((Post)last).id;
		}
		loadPosts(this.selectedPost.id, false, anchorId, null);
	}

	/**
	 * Cancelling means a pending load's onPostExecute and callback never run, so the dialog is
	 * closed here.
	 */
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		if (this.loadTask != null){
			this.loadTask.cancel(true);
			LoadingDialog.INSTANCE.dismiss();
		}
		this.inputEditText.clearFocus();
	}

	/**
	 * Only clickable Post items are passed on, as message code 4099 carrying the post, to the
	 * handler from setHandler. Without a handler the click is dropped.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if ((item != null) && ((item instanceof Post))) {
			Post post = (Post)item;
			if (post.clickable) {
				if (this.handler != null) {
					Message message = Message.obtain();
					message.what = 4099;
					message.obj = post;
					this.handler.sendMessage(message);
				}
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	ActionButton sendButton;
}
