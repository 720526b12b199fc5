/*
 * Builds the list of people a player can invite by merging the server's friends and invited
 * friends, cached contact records, device phone contacts and, when nothing else is found,
 * recommended users. Phone numbers from the device are collected into phoneNameMap, and each
 * server or contact record is normalized and deduplicated through a shared set of phones that have
 * already been seen. The merge runs inside mergeResults once the pending counter reaches zero. The
 * merged list is then sorted, paged by offset and limit, posted to the callback on the handler's
 * thread, and cached under the app key while holding the plugin's cacheLock.
 */
package com.qihoo.gamecenter.sdk.plugin.social.invite;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.core.StringCallback;
import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.zentero.http.Md5Utils;
import com.qihoo.gamecenter.sdk.core.net.http.HttpClient2;
import com.qihoo.gamecenter.sdk.plugin.social.cache.InviteListCache;
import com.qihoo.gamecenter.sdk.plugin.social.invite.pinyin.ContactsPinyinMgr;
import com.qihoo.gamecenter.sdk.plugin.social.invite.pinyin.PinyinConvertTask;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.plugin.social.utils.RequestRunner;
import com.qihoo.gamecenter.sdk.plugin.login.utils.PluginSettings;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the invite list by merging server friends, invited friends, cached contact data and
 * device contacts, then posts the result and caches it under the user (qid) and app key.
 */
final class InviteListWorker {

	/**
	 * The qid is captured at construction so that mergeResults can later tell whether the
	 * logged-in user changed while the work was running. new Handler() binds to the constructing
	 * thread's Looper, so results are delivered on that thread.
	 */
	public InviteListWorker(final InviteAvailableListPlugin plugin, final Context context) {
		this.plugin = plugin;
		this.context = context;
		this.dlgText = null;
		this.handler = new Handler();
		// Starts at 2, so the merge body in mergeResults first runs on the second call. Calls
		// after that also run it, because the test is <= 0.
		this.pendingCount = new AtomicInteger(2);
		this.running = false;
		this.currentQid = null;
		this.fetchThread = new FetchThread(this);
		this.contactsThread = new ContactsThread(this);
		this.recommendThread = new RecommendThread(this);
		this.cache = InviteListCache.getInstance(context);
		this.currentQid = UserSession.getQid();
	}

	Thread recommendThread;

	/**
	 * Read by loadLocalContacts on every cursor row; clearing it stops the contact scan early.
	 */
	boolean running;
	final InviteAvailableListPlugin plugin;
	JSONObject cachedResult;
	JSONObject serverResult;
	/**
	 * Maps a cleaned 11-digit mobile number to the device contact name, as filled by
	 * loadLocalContacts.
	 */
	Map phoneNameMap;
	StringCallback worker;
	Intent intent;
	String dlgText;
	Context context;
	String pendingText;
	Handler handler;
	AtomicInteger pendingCount;
	private Thread contactsThread;
	Thread fetchThread;
	String currentQid;
	InviteListCache cache;
	/**
	 * Kept as strings and parsed only in toJsonArray. A null or non-numeric value makes parseInt
	 * throw, which disables paging.
	 */
	String offset;
	String limit;

	/**
	 * Takes the same cacheLock that mergeResults holds while clearing and saving, so a check never
	 * sees a half-written cache.
	 */
	final boolean hasValidCache() {
		boolean valid;
		synchronized (InviteAvailableListPlugin.cacheLock) {
			valid = this.cache.contains(SocialUtils.getAppKey(this.context, this.intent));
		}

		return valid;
	}

	JSONArray toJsonArray(List list) {
		try {
			// Paging is applied only when offset and limit both parse, with offset >= 0 and limit
			// > 0; otherwise the whole list is used. A page past the end keeps its part inside the list.
			int start = Integer.parseInt(this.offset);
			int count = Integer.parseInt(this.limit);
			if (start >= 0 && count > 0) {
				// Example with 10 items, offset 8 and limit 5: subList(8, 10) returns 2 items.
				// With offset 12, subList(10, 10) returns an empty page.
				list = list.subList(Math.min(start, list.size()), Math.min(start + count, list.size()));
			}
		} catch (Exception exception) {
		}
		try {
			JSONArray array = new JSONArray();
			JSONObject item;
			for (Iterator iterator = list.iterator(); iterator.hasNext(); array.put(item)) {
				item = (JSONObject) iterator.next();
			}

			return array;
		} catch (Exception exception) {
			Logger2.log("Plugin.getInviteAvailableList.Worker", "", exception);
		}
		// Reached only if iterating or casting the list fails; mergeResults then substitutes an
		// empty array.
		return null;
	}

	/**
	 * A missing errno defaults to -1, so an object without it yields null just like a non-zero
	 * error.
	 */
	static JSONObject checkErrno(JSONObject obj) {
		if (obj != null) {
			try {
				if (obj.optInt("errno", -1) == 0) {
					return obj;
				}
			} catch (Exception exception) {
				Logger2.log("Plugin.getInviteAvailableList.Worker", "", exception);
			}
		}
		return null;
	}

	/**
	 * Thread.start may be called only once per Thread, so this method must run only once per
	 * worker.
	 */
	final void start() {
		this.contactsThread.start();
		this.recommendThread.start();
	}

	/**
	 * When no callback is set, results are dropped. Otherwise ResultRunnable is queued on the
	 * handler's thread rather than run on the calling worker thread.
	 */
	final void postResult(final String arg) {
		if (this.worker == null) {
			return;
		} else {
			this.handler.post(new ResultRunnable(this, arg));
			return;
		}
	}

	final String getInviteDlgText() {
		String appKey = SocialUtils.getAppKey(context, intent);
		long time = System.currentTimeMillis();
		// The current time is appended as a query parameter so that each request URL differs.
		String json = HttpClient2.get(context,
				(new StringBuilder("http://cdn.example/html/gamecenter/invitetext.json?time="))
						.append(Long.toString(time)).toString());
		if (json != null) {
			Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker", "Json = ", json);
			try {
				JSONObject object = new JSONObject(json);
				// getString throws if "text" is missing, which returns "error" even when the app
				// key is flagged. For example, {"text":"hi","K":"1"} with app key K returns
				// "no_dialog_show", and dlgText still keeps "hi".
				dlgText = object.getString("text");
				Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker", "DlgText = ", dlgText);
				if (object.optString(appKey, "").equals("1"))
					return "no_dialog_show";
				if (dlgText != null && !TextUtils.isEmpty(dlgText))
					return "ok";
			} catch (Exception exception) {
				Logger2.log("Plugin.getInviteAvailableList.Worker", "", exception);
			}
		}
		Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker", "getInviteDlgText failed");
		return "error";
	}

	/**
	 * Returns false to drop a record, true to keep it. A kept record's phone is added to set, so
	 * the first record with a given phone wins. An exception is logged and the record is still
	 * kept.
	 */
	final boolean filterUser(JSONObject obj, Map map, boolean flag, Set set) {
		try {
			String phone = obj.optString("phone", "");
			String qid = obj.optString("qid", "");
			String nick = obj.optString("nick", "");
			if (!TextUtils.isEmpty(phone)) {
				phone = SocialUtils.normalizePhone(this.context, phone);
				// If normalization empties the phone, a record with no qid is dropped, while a
				// record with a qid is kept with its phone blanked.
				if (TextUtils.isEmpty(phone)) {
					phone = "";
					if (TextUtils.isEmpty(qid))
						return false;
					else
						obj.put("phone", "");
				}
			}
			if (!TextUtils.isEmpty(phone)) {
				if (set.contains(phone))
					return false;
				else
					set.add(phone);
			}

			// Only when flag is true is the nick replaced with the display nick derived from the
			// contact map. A record is dropped when that display nick starts with the fixed prefix
			// in the code and the record had no nick of its own.
			if (flag) {
				String displayNick = SocialUtils.getDisplayNick(this.context, nick, qid, phone, map, false);
				if (displayNick.startsWith("\u65E0\u540D\u5927\u4FA0") && TextUtils.isEmpty(nick)) {
					return false;
				}
				if (displayNick != null && !displayNick.equals(nick))
					obj.put("nick", displayNick);
			}
			SocialUtils.fillUserInfo(obj);
		} catch (Exception exception) {
			Logger2.log("Plugin.getInviteAvailableList.Worker", "", exception);
		}
		return true;
	}

	/**
	 * Adds cached contact records only when the load_contact_cache setting is enabled. A record is
	 * added only if its phone is still in the device map and has not been seen yet.
	 */
	private void updateFromContactCache(Map map, Set set, List list) {
		try {
			List cached = null;
			if (PluginSettings.isEnabled(this.context, "load_contact_cache")) {
				cached = ContactCache.loadAll(this.context);
				if (cached == null)
					Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
							"Syn Contact Data is null");
			}
			if (cached != null) {
				JSONObject unit;
				for (Iterator iterator = cached.iterator(); iterator.hasNext();) {
					unit = (JSONObject) iterator.next();
					if (unit == null)
						continue;
					Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
							"updateMap unit: ", unit);
					String rawPhone = unit.optString("phone", "");
					String phone;
					String nick;
					if (!TextUtils.isEmpty(rawPhone)) {
						phone = SocialUtils.normalizePhone(this.context, rawPhone);
						if (TextUtils.isEmpty(phone)) {
							Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
									"updateMap phone in unit not exist!");
							continue;
						}
					} else {
						phone = rawPhone;
					}
					if (set.contains(phone)) {
						Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
								"updateMap detect phone already in combined!");
						continue;
					}
					if (!map.containsKey(phone)) {
						Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
								"updateMap detect phone not exist in local contacts!");
						continue;
					}
					String qid = unit.optString("qid", "");
					// The current user's own record marks its phone as seen so that the
					// local-contact pass will not add it, but the record itself is not listed.
					if (!TextUtils.isEmpty(qid) && qid.equals(UserSession.getQid())) {
						set.add(phone);
						continue;
					}
					// The phone is marked as seen before the newadd check, so records skipped as
					// new also stay out of the local-contact pass.
					set.add(phone);

					if (unit.has("newadd")) {
						int newAdd = unit.optInt("newadd", 0);
						unit.remove("newadd");

						if (1 == newAdd) {
							Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
									"new add = ", unit);
							continue;
						}
					}
					unit.put("otherfriend", "0");
					unit.put("is_friend", 0);
					unit.put("is_invited", 0);
					nick = SocialUtils.getDisplayNick(this.context, unit.optString("nick"),
							unit.optString("qid"), phone, null, false);
					unit.put("nick", nick);
					unit.put("last_invited_time", 0);
					unit.put("group", "contacts");
					SocialUtils.fillUserInfo(unit);
					// Set again after fillUserInfo so that the final group value is always
					// "contacts".
					unit.put("group", "contacts");
					list.add(unit);
					Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
							"updateMap unit proced is : ", unit);
				}

			}
		} catch (Exception ex) {
			Logger2.log("Plugin.getInviteAvailableList.Worker", "", ex);
		}
	}

	/**
	 * The recommended users pass through filterUser with the same seen-phone set, so anyone
	 * already listed is not added twice.
	 */
	private void fetchRecommendUsers(List list, Map map, Set set) {
		Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
				"doFetchRecommenUser Entry!");
		RecommendUserClient recommendWorker = new RecommendUserClient(context);
		String response = RequestRunner.execute(context, new RecommendUserRequest(recommendWorker, context, intent));
		if (TextUtils.isEmpty(response)) {
			Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
					"recommend user return empty!");
		} else {
			try {
				JSONObject obj = new JSONObject(response);
				int intResult = obj.optInt("errno", -1);
				if (0 == intResult) {
					JSONObject data = obj.optJSONObject("data");
					if (data != null) {
						JSONArray array = data.optJSONArray("recommusers");

						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject user = array.getJSONObject(i);
								if (user != null && filterUser(user, map, true, set)) {
									user.put("group", "recommend");
									list.add(user);
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				Logger2.log("Plugin.getInviteAvailableList.Worker",
						"doFetchRecommenUser Exception!", ex);
			}
		}
	}

	// Called by each finished request; the last one merges server friends, local contacts and recommendations
	static void mergeResults(InviteListWorker inviteWorker) {
		// decrementAndGet is atomic, so when two callers finish at once exactly one of them
		// observes 1 -> 0.
		if (inviteWorker.pendingCount.decrementAndGet() <= 0) {
			Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
					"server_ret_json: ", inviteWorker.serverResult);
			// Pre-set so that the fallback postResult at the end sends the raw server response
			// when errno is non-zero or merging throws.
			inviteWorker.cachedResult = inviteWorker.serverResult;
			try {
				JSONObject result = inviteWorker.serverResult;
				if (result.getInt("errno") == 0) {
					List list = new ArrayList();
					JSONObject data = result.getJSONObject("data");
					JSONArray friends = data.optJSONArray("friends");
					JSONArray invitedFriends = data.optJSONArray("invitedfriends");
					boolean excludeOtherGameFriends = inviteWorker.intent.getBooleanExtra("exclud_other_game_friends",
							false);
					int friendLimit = data.optInt("friendlimit", 0);
					// Example: if exclud_other_game_friends is false and friendlimit is 1, then
					// friendsOnly is true. The invited friends, contact cache and device contacts
					// are all skipped, leaving only friends who have not played this game.
					boolean friendsOnly = !excludeOtherGameFriends && 1 == friendLimit;
					Set set = new HashSet();
					long startTime = System.currentTimeMillis();
					SocialUtils.beginUpdate(inviteWorker.context);
					if (friends != null && friends.length() > 0) {
						Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
								"isExcludeOtherGameFriend = ", Boolean.valueOf(excludeOtherGameFriends));
						for (int i = 0; i < friends.length(); i++) {
							JSONObject friend = friends.getJSONObject(i);
							if (friend != null) {
								int played = friend.optInt("is_played_this_game", 0);
								// When other-game friends are not excluded, friends who have not
								// played this game are listed as recommendations. All other
								// friends only register their phones in set, so they are not added
								// again later as contacts.
								if (!excludeOtherGameFriends && 1 != played) {
									Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
											"not play this game: ", friend);
									if (inviteWorker.filterUser(friend, inviteWorker.phoneNameMap, true, set)) {
										friend.put("group", "recommend");
										friend.put("otherfriend", "2");
										list.add(friend);
									}
								} else {
									inviteWorker.filterUser(friend, inviteWorker.phoneNameMap, false, set);
								}
							}
						}
					}
					if (!friendsOnly) {
						if (invitedFriends != null && invitedFriends.length() > 0) {
							for (int i = 0; i < invitedFriends.length(); i++) {
								JSONObject invited = invitedFriends.getJSONObject(i);
								if (invited == null) {
									continue;
								}
								Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
										"invited friends: ", invited);
								// An invited friend without a qid is replaced by its cached
								// contact record, when one exists, with the invite fields copied
								// over.
								if (TextUtils.isEmpty(invited.optString("qid"))) {
									String phone = invited.optString("phone", "");
									if (!TextUtils.isEmpty(phone)) {
										JSONObject contact;
										if (PluginSettings.isEnabled(inviteWorker.context, "load_contact_cache")) {
											contact = ContactCache.findByPhone(inviteWorker.context, phone);
										} else {
											contact = null;
										}
										if (contact != null) {
											try {
												contact.optString("qid", "");
												contact.put("is_friend", invited.optInt("is_friend", 0));
												contact.put("is_invited", invited.optInt("is_invited", 0));
												contact.put("last_invited_time", invited.optInt("last_invited_time", 0));
												Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
														"invited friends add user info :", contact);
												invited = contact;
											} catch (Exception ex) {
												Logger2.log("Plugin.getInviteAvailableList.Worker", "", ex);
											}
										}
									}
								}
								if (inviteWorker.filterUser(invited, inviteWorker.phoneNameMap, true, set)) {
									// Grouping is decided after filterUser, because filterUser may
									// blank a phone that did not normalize.
									if (!TextUtils.isEmpty(invited.optString("phone", ""))) {
										invited.put("group", "contacts");
										invited.put("otherfriend", "0");
									} else {
										invited.put("group", "recommend");
										invited.put("otherfriend", "2");
									}
									list.add(invited);
								}
							}
						}
						Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
								"process server ret cost = ", Long.valueOf(System.currentTimeMillis() - startTime));
						long updateStart = System.currentTimeMillis();
						if (inviteWorker.phoneNameMap.size() > 0) {
							inviteWorker.updateFromContactCache(inviteWorker.phoneNameMap, set, list);
						}
						Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
								"update from phone qid data cost = ",
								Long.valueOf(System.currentTimeMillis() - updateStart));
						long localStart = System.currentTimeMillis();
						String userPhone = UserSession.getPhone();
						// Device numbers not yet seen become plain contacts, and the stored phone
						// is the MD5 digest of the cleaned number.
						if (inviteWorker.phoneNameMap.size() > 0) {
							Iterator iterator = inviteWorker.phoneNameMap.keySet().iterator();
							while (iterator.hasNext()) {
								String key = (String) iterator.next();
								if (!set.contains(key)) {
									String phone = Md5Utils.md5(key);
									// Skip the current user's own number
									if (!TextUtils.isEmpty(userPhone) && phone.endsWith(userPhone)) {
										continue;
									}
									String nick = SocialUtils.getDisplayNick(inviteWorker.context, "", "", key,
											inviteWorker.phoneNameMap, false);
									JSONObject contact = new JSONObject();
									contact.put("is_friend", 0);
									contact.put("qid", "");
									contact.put("phone", phone);
									contact.put("is_invited", 0);
									contact.put("nick", nick);
									contact.put("last_invited_time", 0);
									contact.put("avatar", "");
									contact.put("otherfriend", "0");
									contact.put("group", "contacts");
									list.add(contact);
									Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker",
											"add local contact: ", contact);
								}
							}
						}
						Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker", "add local phones cost = ",
								Long.valueOf(System.currentTimeMillis() - localStart));
						startTime = System.currentTimeMillis();
					}
					Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker", "save cache data: ", list);
					// Recommendations are fetched only when every earlier source produced nothing.
					if (list.size() <= 0) {
						Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker", "sortlist is empty");
						inviteWorker.fetchRecommendUsers(list, inviteWorker.phoneNameMap, set);
					}
					// Only publish and cache the list if the logged-in user has not changed meanwhile
					String qid = UserSession.getQid();
					// If either qid is empty, the list is still published. Only two non-empty qids
					// that differ suppress publishing and caching.
					if (TextUtils.isEmpty(qid) || TextUtils.isEmpty(inviteWorker.currentQid)
							|| qid.equals(inviteWorker.currentQid)) {
						InviteAvailableListPlugin.sortInviteList(inviteWorker.plugin, list);
						Logger2.log("SocialModule.", "Plugin.getInviteAvailableList.Worker", "sort data cost = ",
								Long.valueOf(System.currentTimeMillis() - startTime));
						System.currentTimeMillis();
						JSONArray array = inviteWorker.toJsonArray(list);
						if (array != null) {
							result.remove("data");
							result.put("data", array);
						} else {
							JSONArray empty = new JSONArray();
							result.remove("data");
							result.put("data", empty);
						}
						inviteWorker.cachedResult = result;
						inviteWorker.postResult(inviteWorker.cachedResult.toString());
						synchronized (InviteAvailableListPlugin.cacheLock) {
							// The cache is cleared and then saved under cacheLock, so readers see
							// either the old contents or the new ones.
							inviteWorker.cache.clear();
							inviteWorker.cache.save(list,
									SocialUtils.getAppKey(inviteWorker.context, inviteWorker.intent));
						}
					}
					// Pinyin conversion is started for any non-empty list, even when publishing
					// was skipped because the user changed.
					ContactsPinyinMgr pinyinMgr = new ContactsPinyinMgr();
					Context context = inviteWorker.context;
					Logger2.log("SocialModule.", "Plugin.ContactsPinyinMgr", "startConvert Entry!");
					if (list.size() <= 0) {
						Logger2.log("SocialModule.", "Plugin.ContactsPinyinMgr", "no data!");
					} else {
						pinyinMgr.convertTask = new PinyinConvertTask(pinyinMgr, context, list);
						pinyinMgr.convertTask.execute(new Void[0]);
					}
					return;
				}
			} catch (Exception ex) {
				Logger2.log("Plugin.getInviteAvailableList.Worker", "", ex);
			} finally {
				// Runs on every path through the merge, including the early return above.
				SocialUtils.endUpdate(inviteWorker.context);
			}
			inviteWorker.postResult(inviteWorker.cachedResult.toString());
		}
	}

	// Collects mobile numbers and names from the device contacts while the worker is running
	static void loadLocalContacts(InviteListWorker inviteWorker, Map map) {
		if (inviteWorker.context != null) {
			// matches() requires the whole cleaned number to fit. Example: 13812345678 matches,
			// while 12345678901 fails because its second digit is 2.
			Pattern pattern = Pattern.compile("1[3-8][0-9]{9}$");
			ContentResolver resolver = inviteWorker.context.getContentResolver();
			if (resolver != null) {
				try {
					String[] projection = {"data1", "display_name"};
					Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null,
							null, null);
					if (cursor != null) {
						while (cursor.moveToNext() && inviteWorker.running) {
							String number = cursor.getString(0);
							String name = cursor.getString(1);
							String phone = SocialUtils.cleanPhoneNumber(number);
							// For a number that appears more than once, the first name read is
							// kept.
							if (pattern.matcher(phone).matches() && !map.containsKey(phone)) {
								map.put(phone, name);
							}
						}
						// Exceptions from the query or the cursor are swallowed, leaving the map
						// with whatever was collected before the failure.
						cursor.close();
					}
				} catch (Exception ex) {
				}
			}
		}
	}
}
