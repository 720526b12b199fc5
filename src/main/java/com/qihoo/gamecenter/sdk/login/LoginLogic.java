/*
 * Runs one login attempt at a time and processes its result. Per-attempt settings (type, account,
 * token, cached qt) are built into LoginParams, and the attempt starts either on a local-token
 * thread in social mode without manual login or through the LoginExecutor. Results come back via
 * onLoginReturn and handleLoginReturn. These drop any result whose listener is no longer current,
 * persist session data, and either start a guide-check thread or notify the listener directly,
 * then record statistics. onLoginSuccess persists account, password marker, qt and token cache,
 * and trims the JSON; resetLoginState clears per-attempt fields before the next attempt.
 */
package com.qihoo.gamecenter.sdk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.stat.Statistics;
import com.qihoo.service.client.ServiceClient;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.session.AccountTypeUtils;
import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.login.account.AccountEntry;
import com.qihoo.gamecenter.sdk.plugin.login.account.AccountManager;
import com.qihoo.gamecenter.sdk.plugin.login.account.LoginParams;
import com.qihoo.gamecenter.sdk.plugin.login.account.ui.BindHelper;
import com.qihoo.gamecenter.sdk.plugin.login.account.ui.WelcomeToast;
import com.qihoo.gamecenter.sdk.plugin.login.guide.GuideRecords;
import com.qihoo.gamecenter.sdk.plugin.login.tasks.GuideCheckRunnable;
import com.qihoo.gamecenter.sdk.plugin.login.tasks.GuideCheckTask;
import com.qihoo.gamecenter.sdk.plugin.login.tasks.LocalTokenLogin;
import com.qihoo.gamecenter.sdk.plugin.login.tasks.LocalTokenLoginRunnable;
import com.qihoo.gamecenter.sdk.plugin.login.token.TokenCache;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.plugin.login.utils.LoginConfig;
import com.qihoo.gamecenter.sdk.plugin.login.utils.LoginState;
import com.qihoo.gamecenter.sdk.plugin.login.utils.LoginUserData;
import com.qihoo.gamecenter.sdk.plugin.login.utils.PluginSettings;
import com.qihoo.gamecenter.sdk.plugin.login.utils.PluginUtils;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

public final class LoginLogic
{
  /**
   * Static, so shared by every LoginLogic instance. Replacing it marks the previous listener
   * canceled, which makes isCurrentListener reject late results from that earlier attempt.
   */
  private static LoginListener currentListener = null;
  /**
   * Set when login starts; used for the cost logged in onLoginSuccess and stored by
   * statOnLoginReturn.
   */
  private long loginStartTime;
  /**
   * Null until createAccountManager runs; saveUserNameAndPwd, tryAutoLoginByService and
   * canAutoLoginBySdk dereference it without a check, so createAccountManager must be called
   * first.
   */
  private AccountManager accountManager = null;
  LoginExecutor callback = null;
  private AppStoreChecker appStoreChecker = null;
  /**
   * Zero means not chosen yet; canAutoLoginBySdk only fills it while it is still zero, so a value
   * given through setLoginType wins.
   */
  private int loginType = 0;
  TokenParam tokenParam = null;
  /**
   * Turned on only by enableQtSaving and turned off by resetLoginState; gates saveQtIfNeed.
   */
  private boolean qtSavingEnabled = false;
  private boolean manualLogin = false;
  private String accountName = null;
  private String accountId = null;
  /**
   * Filled by canAutoLoginBySdk from TokenCache and copied into LoginParams by buildLoginParams;
   * resetLoginState leaves it as is.
   */
  private String cachedQt = null;
  private boolean pwdChanged = false;
  private boolean guideEnabled = true;
  LoginCallback loginCallback = null;
  LoginState loginState = new LoginState();
  /**
   * Cleared when a result arrives while not in the logging state, or through disableRelogin;
   * restored to true only by resetLoginState.
   */
  private boolean reloginAllowed = true;
  private Context context;
  private Intent intent;

  public LoginLogic(Context context, Intent intent)
  {
    this.context = context;
    this.intent = intent;
    // One executor per instance; every login task, service check and client lookup goes through
    // it.
    this.callback = new LoginExecutor(context, intent);
  }

  // Entry points for the helper classes of this package
  static void showWelcomeFor(LoginLogic logic, String account, JSONObject json)
  {
    logic.showWelcome(account, json);
  }

  static void onLoginReturn(LoginLogic logic, String account, JSONObject res, LoginListener listener)
  {
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "onLoginReturn account = ", account);
    // The no-argument Handler binds to the calling thread's Looper, so this must be called on a
    // thread that has one; LoginReturnTask receives it.
    Handler handler = new Handler();
    // While a login is in progress the result is handled on a new thread by LoginReturnTask;
    // otherwise relogin is disabled first and the result is handled synchronously here.
    if (logic.loginState.isLogging())
    {
      new Thread(new LoginReturnTask(logic, handler, account, res, listener)).start();
    }
    else
    {
      logic.setCanRelogin(false);
      logic.handleLoginReturn(account, res, listener);
    }
  }

  static boolean isListenerCurrent(LoginListener listener)
  {
    return isCurrentListener(listener);
  }

  static void disableRelogin(LoginLogic logic)
  {
    logic.setCanRelogin(false);
  }

  /**
   * True only when listener is the very object stored as current and that object is not canceled;
   * a null or canceled current listener rejects every caller.
   */
  private static boolean isCurrentListener(LoginListener listener)
  {
    boolean res = false;
    if ((currentListener == null) || (currentListener.canceled))
    {
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "current login listener is invalid");
    }
    else if (currentListener != listener)
    {
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "current login is a new one");
    }
    else
    {
      res = true;
    }
    return res;
  }

  /**
   * Synchronized on the class. Passing the listener that is already current does not cancel it;
   * passing null cancels the old one and leaves none current.
   */
  private static synchronized void setCurrentListener(LoginListener listener)
  {
    if ((currentListener != listener) && (currentListener != null))
      currentListener.canceled = true;
    currentListener = listener;
  }

  public static LoginListener getCurrentListener()
  {
    return currentListener;
  }

  /**
   * Typed account and password are applied only when account is non-empty; every other field is
   * read from instance state, so setters and canAutoLoginBySdk must run before this to take
   * effect.
   */
  public LoginParams buildLoginParams(boolean auto, String account, String pass)
  {
    LoginParams parmas = new LoginParams();
    parmas.reset();
    if (!TextUtils.isEmpty(account))
    {
      parmas.setInputAccount(account);
      parmas.setPassword(pass);
    }
    parmas.setAccountId(this.accountId);
    parmas.setAuto(auto);
    parmas.setAccountName(this.accountName);
    parmas.setLoginType(this.loginType);
    if (this.tokenParam != null)
    {
      parmas.setToken(this.tokenParam.token);
      parmas.setTokenSecret(this.tokenParam.tokenSecret);
    }
    if (!TextUtils.isEmpty(this.cachedQt))
      parmas.setQt(this.cachedQt);
    return parmas;
  }

  public AccountManager createAccountManager(LinkedList<String> users)
  {
    this.accountManager = new AccountManager(this.context, users);
    return this.accountManager;
  }

  /**
   * Walks the array from last to first, so order is reversed; empty and excluded names are
   * dropped. Phone accounts are held back and only the last one met in the walk, which is the
   * earliest in the array, is appended at the end. Example: ["a","p1","b","p2"] with p1 and p2
   * phone accounts gives [b, a, p1]. Null input returns an empty list.
   */
  public LinkedList<String> filterRemoteAccounts(String[] remoteAccounts)
  {
    LinkedList<String> ret = new LinkedList<String>();
    String phoneNumAccount = null;
    if (remoteAccounts != null)
    {
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "remote users: ");
      for (String user : remoteAccounts)
        Logger2.log("LoginModule.", "Plugin.LoginLogic", user);
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "remote users end");
      if ((remoteAccounts != null) && (remoteAccounts.length > 0))
        for (int i = remoteAccounts.length - 1; i >= 0; --i)
        {
          String user = remoteAccounts[i];
          if ((!TextUtils.isEmpty(user)) && (!AccountApi.isExcluded(user)))
            if (PluginUtils.isPhoneAccount(this.context, user))
              phoneNumAccount = user;
            else
              ret.add(user);
        }
      if (!TextUtils.isEmpty(phoneNumAccount))
      {
        ret.add(phoneNumAccount);
        Logger2.log("LoginModule.", "Plugin.LoginLogic", "add phone account " + phoneNumAccount);
      }
    }
    return ret;
  }

  public void setLoginType(int loginType)
  {
    this.loginType = loginType;
  }

  public int getLoginType()
  {
    return this.loginType;
  }

  public void setLoginCallback(LoginCallback loginCallback)
  {
    this.loginCallback = loginCallback;
  }

  public void startAccountLogin(AccountRequest accountRequest, String account)
  {
    AccountLoginTask task = new AccountLoginTask(this.callback, account, accountRequest);
    task.start();
  }

  public void startWorker(ServiceRequest serviceRequest)
  {
    ServiceLoginTask task = new ServiceLoginTask(this.callback, serviceRequest);
    task.start();
  }

  /**
   * No-op for null ret. In social mode every getJSONObject lookup comes before the first
   * UserSession write, so a missing nested object is reported and leaves UserSession untouched;
   * missing strings become empty through optString. In save-account-only mode just the account and
   * its type are stored; in neither mode nothing is stored.
   */
  private void saveSocialCookieData(JSONObject ret, String account)
  {
    if (ret != null)
    {
      if (LoginConfig.isSocial)
      {
        String qt;
        try
        {
          JSONObject data = ret.getJSONObject("data");
          // The access_token becomes the session qt.
          qt = data.optString("access_token", "");
          JSONObject accessInfo = data.getJSONObject("user_login_res").getJSONObject("data");
          String mobile = accessInfo.optString("phone", "");
          String userId = accessInfo.optString("nick", "");
          JSONObject userMe = accessInfo.getJSONObject("accessinfo").getJSONObject("user_me");
          String uid = userMe.optString("id", "");
          String screenName = userMe.optString("name", "");
          UserSession.setAccount(account);
          UserSession.setAccountType(AccountTypeUtils.getType(account));
          UserSession.setQt(qt);
          UserSession.setPhone(mobile);
          UserSession.setNick(userId);
          LoginUserData.saveUserId(this.context, uid);
          UserSession.setUserName(screenName);
        }
        catch (Exception e)
        {
          Logger2.report("Plugin.LoginLogic", "saveCookieUtilsDataInSocial Error!", e);
        }
      }
      else if (LoginConfig.isSaveAccountOnly)
      {
        UserSession.setAccount(account);
        UserSession.setAccountType(AccountTypeUtils.getType(account));
      }
    }
  }

  /**
   * Returns a guide bit set: 0 when hide_guide is set, 7 (bits 1, 2 and 4) when guide_flg is
   * absent, otherwise the intent value with per-user bits removed. The absent case skips that
   * clearing. Example: guide_flg 6 with binding refused and the qid neither handled nor refused
   * gives 4.
   */
  private int checkShowGuide()
  {
    int flag;
    if (this.intent.getBooleanExtra("hide_guide", false))
    {
      flag = 0;
    }
    else if (!this.intent.hasExtra("guide_flg"))
    {
      flag = 7;
    }
    else
    {
      flag = this.intent.getIntExtra("guide_flg", 0);
      // Clear guide bits that no longer apply to the current user
      if (PluginUtils.hasFlag(flag, 2))
      {
        boolean refused = PluginSettings.getBoolean(this.context, "gamecenter_sdk_plugin_key_refuse_bind");
        boolean refusedByQid = PluginSettings.getBoolean(this.context, UserSession.getQid());
        if (refused || refusedByQid)
          flag = PluginUtils.clearFlag(flag, 2);
      }
      // Bit 4 is dropped once GuideRecords marks the current qid handled or refused.
      if (PluginUtils.hasFlag(flag, 4))
      {
        boolean handled = GuideRecords.isHandled(this.context, UserSession.getQid());
        boolean refused = GuideRecords.isRefused(this.context, UserSession.getQid());
        if (handled || refused)
          flag = PluginUtils.clearFlag(flag, 4);
      }
    }
    return flag;
  }

  public void checkAppStoreVersion(AppStoreCallback callback)
  {
    // The checker is created lazily and reused by later checks and by cancelAppStoreCheck.
    if (this.appStoreChecker == null)
      this.appStoreChecker = new AppStoreChecker(this.context);
    this.appStoreChecker.check(new AppStoreVersionListener(this, callback));
  }

  public void login(LoginListener listener, LoginParams params, boolean noAsk)
  {
    // The order matters: user data is reset and the start time taken before the listener is made
    // current, and setting the listener cancels any earlier attempt so its late results are
    // ignored.
    Statistics.onEvent("360sdk_login_start", null);
    LoginUserData.reset();
    PluginUtils.onLoginStart(this.context);
    this.loginStartTime = System.currentTimeMillis();
    setCurrentListener(listener);
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "login method = ", Integer.valueOf(params.getLoginType()));
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "login account = ", params.getAccountName());
    if (params.getLoginType() == 4)
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "login qt = ", TextUtils.isEmpty(params.getQt()) ? "empty" : "***");
    // When asking is still allowed but the app store version is below 70, every login type except
    // 1 is switched to noAsk; type 1 keeps asking.
    if ((!noAsk) && (AppStoreChecker.appVersion < 70))
    {
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "detect appstore not support encrypt! appver = " + AppStoreChecker.appVersion);
      if (params.getLoginType() != 1)
      {
        Logger2.log("LoginModule.", "Plugin.LoginLogic", "force use sdk!");
        noAsk = true;
      }
    }
    LoginFlow flow = new LoginFlow(this, params, listener);
    // Social mode without manual login first tries the local token on a new thread;
    // LocalTokenLoginCallback carries the flow and noAsk so it can continue from there. All other
    // cases go straight to the executor.
    if ((LoginConfig.isSocial) && (!this.manualLogin))
    {
      LocalTokenLogin socialLogin = new LocalTokenLogin();
      LocalTokenLoginCallback tokenCallback = new LocalTokenLoginCallback(this, params, listener, flow, noAsk);
      Logger2.log("LoginModule.", "Login.UseLocalTokenLogin4Social", "LocalTokenLogin Entry! account = ", this.accountName);
      socialLogin.context = this.context;
      socialLogin.callback = tokenCallback;
      new Thread(new LocalTokenLoginRunnable(socialLogin, this.accountName)).start();
    }
    else
    {
      this.callback.doLogin(flow, params, noAsk);
    }
  }

  public void setTokenParam(TokenParam tokenParam)
  {
    this.tokenParam = tokenParam;
  }

  public void setAccountName(String accountName)
  {
    this.accountName = accountName;
  }

  /**
   * Welcome is shown only for a non-null json whose errno is 0; a missing errno reads as -1 and
   * shows nothing. It also requires a manual or no-UI automatic login, no hide_wellcom extra, and
   * a non-null account.
   */
  private void showWelcome(String account, JSONObject json)
  {
    if (json != null)
    {
      try
      {
        if (json.optInt("errno", -1) != 0)
        {
          Logger2.log("LoginModule.", "Plugin.LoginLogic", "login error return!");
          return;
        }
      }
      catch (Exception e)
      {
        Logger2.report("Plugin.LoginLogic", "check show wellcome error!", e);
        return;
      }
      if (((this.manualLogin) || (this.intent.getBooleanExtra("autologin_noui", false)))
          && (!this.intent.getBooleanExtra("hide_wellcom", false)))
      {
        Logger2.log("LoginModule.", "Plugin.LoginLogic", "show Wellcome UI!");
        String welcomeText = StringResolver.getString(StringIds.user360);
        if (account != null)
          WelcomeToast.getInstance(this.context).show(account, welcomeText);
      }
    }
  }

  /**
   * Both branches run the same five persistence steps in the same order. saveQtIfNeed and
   * saveTokenAndQt both read the session qt before saveTokenAndQt may replace it with the access
   * token, so swapping them changes what is saved.
   */
  public void onLoginSuccess(JSONObject json, String accountName, String pass, boolean isPwdChanged)
  {
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "onLoginSuccess Entry!");
    JSONObject accessInfo;
    JSONObject data;
    JSONObject userLoginRes;
    if (LoginConfig.isSocial)
    {
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "onLoginSucess4Social Entry");
      saveSocialCookieData(json, accountName);
      saveUserNameAndPwd(accountName, pass, this.manualLogin, isPwdChanged);
      markBindExecuted(accountName);
      saveQtIfNeed(accountName);
      saveTokenAndQt(json, accountName);
      // Removes the qid, token_info and accessToken keys from the nested result in place, so the
      // caller's JSON object is altered; a missing level is reported and the remaining keys stay.
      if (json != null)
        try
        {
          data = json.getJSONObject("data");
          userLoginRes = data.getJSONObject("user_login_res").getJSONObject("data");
          PluginUtils.removeKey(userLoginRes, "qid");
          accessInfo = userLoginRes.getJSONObject("accessinfo");
          PluginUtils.removeKey(accessInfo, "token_info");
          PluginUtils.removeKey(accessInfo, "qid");
          PluginUtils.removeKey(accessInfo, "accessToken");
        }
        catch (Exception e)
        {
          Logger2.report("Plugin.LoginLogic", "trimLoginResult4Social error!", e);
        }
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "login cost = " + (System.currentTimeMillis() - this.loginStartTime));
    }
    else
    {
      saveSocialCookieData(json, accountName);
      saveUserNameAndPwd(accountName, pass, this.manualLogin, isPwdChanged);
      markBindExecuted(accountName);
      saveQtIfNeed(accountName);
      saveTokenAndQt(json, accountName);
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "trimLoginResult");
      if (json != null)
        try
        {
          // A failure while removing "user" is ignored and the JSON is left unchanged.
          if (json.has("user"))
            json.remove("user");
        }
        catch (Exception e)
        {
        }
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "addQT Entry!");
      if (json != null)
      {
        try
        {
          // Adds the session qt, which by now may be the access token, together with the qid and
          // the instance's accountName rather than the accountName argument.
          data = json.getJSONObject("data");
          data.put("qt", UserSession.getQt());
          data.put("qid", UserSession.getQid());
          data.put("account", this.accountName);
        }
        catch (Exception e)
        {
          Logger2.report("Plugin.LoginLogic", "add qt id error!", e);
        }
      }
      Logger2.log("LoginModule.", "Plugin.LoginLogic", "login cost = " + (System.currentTimeMillis() - this.loginStartTime));
    }
  }

  /**
   * Records the account as current, prepares BindHelper, and sets the persisted bind flag to true.
   */
  private void markBindExecuted(String account)
  {
    PluginSettings.setCurrentAccount(this.context, account);
    BindHelper.prepare();
    PluginSettings.putBoolean(this.context, "gamecenter_sdk_plugin_key_excute_bind", true);
  }

  /**
   * Whichever branch is taken, the stored password for userName is the marker "auto"; pwd itself
   * is only logged masked. accountManager must already exist.
   */
  private void saveUserNameAndPwd(String userName, String pwd, boolean isManualLogin, boolean isPwdChanged)
  {
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "saveUserNameAndPwd Entry!");
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "userName = " + userName);
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "pwd = ***");
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "isManualLogin = " + isManualLogin);
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "isPwdChanged = " + isPwdChanged);
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "logintype = " + this.loginType);
    AccountEntry savedAccount = this.accountManager.getAccount(userName);
    if ((2 != this.loginType) && ((savedAccount == null) || !((!TextUtils.isEmpty(savedAccount.password)) && (!savedAccount.password.equals("none")) && (!savedAccount.password.equals("auto")) && (32 == savedAccount.password.length()))))
    {
      this.accountManager.setPassword(userName, "auto");
    }
    else
    {
      Logger2.log("LoginModule.", "Plugin.LoginLogic", new StringBuilder().append("convertedPwd = ").append("auto").toString());
      this.accountManager.setPassword(userName, "auto");
    }
  }

  /**
   * Runs only after enableQtSaving, and saves only when the session holds a non-empty qt.
   */
  private void saveQtIfNeed(String account)
  {
    if (this.qtSavingEnabled)
    {
      if (this.tokenParam != null)
        Logger2.log("LoginModule.", "Plugin.LoginLogic", "Token param have data");
      String qt = UserSession.getQt();
      if (!TextUtils.isEmpty(qt))
      {
        Logger2.log("LoginModule.", "Plugin.LoginLogic", "save qt");
        PluginUtils.saveQt(this.context, account);
      }
    }
  }

  /**
   * A cache entry is written only when token, full response text, user name and current qt are all
   * non-empty. A null ret or missing data throws inside the try and is reported, so nothing is
   * written. After a write, the session qt is replaced by the token.
   */
  private void saveTokenAndQt(JSONObject ret, String userName)
  {
    String loginRes = null;
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "saveTokenAccountAndQT Entry! account: " + userName);
    TokenCache tokenManager = TokenCache.getInstance(this.context);
    if (tokenManager != null)
    {
      String qt = UserSession.getQt();
      String token = null;
      try
      {
        token = ret.getJSONObject("data").getString("access_token");
        loginRes = ret.toString();
      }
      catch (Exception e)
      {
        Logger2.report("Plugin.LoginLogic", "saveTokenAccountAndQT Exception!", e);
      }
      if ((!TextUtils.isEmpty(token)) && (!TextUtils.isEmpty(loginRes)) && (!TextUtils.isEmpty(userName)) && (!TextUtils.isEmpty(qt)))
      {
        tokenManager.save(userName, token, qt, loginRes);
        UserSession.setQt(token);
      }
    }
  }

  public String getAccountName()
  {
    return this.accountName;
  }

  public void setManualLogin(boolean manualLogin)
  {
    this.manualLogin = manualLogin;
  }

  public void enableQtSaving()
  {
    this.qtSavingEnabled = true;
  }

  public void setAccountId(String accountId)
  {
    this.accountId = accountId;
  }

  public void setPwdChanged(boolean pwdChanged)
  {
    this.pwdChanged = pwdChanged;
  }

  public boolean isManualLogin()
  {
    return this.manualLogin;
  }

  public AccountManager getAccountManager()
  {
    return this.accountManager;
  }

  public void disableGuide()
  {
    this.guideEnabled = false;
  }

  /**
   * Reads the executor's ready flag.
   */
  public boolean isLoginTaskReady()
  {
    return this.callback.ready;
  }

  /**
   * These state methods synchronize on the instance; LoginState itself is not locked by anything
   * shown here.
   */
  public synchronized void beginLoginState()
  {
    this.loginState.begin();
  }

  public synchronized void endLoginState()
  {
    this.loginState.end();
  }

  public synchronized boolean isLoginState()
  {
    return this.loginState.isLogging();
  }

  private synchronized void setCanRelogin(boolean flag)
  {
    this.reloginAllowed = flag;
  }

  public synchronized boolean canRelogin()
  {
    return this.reloginAllowed;
  }

  /**
   * Succeeds only when the service is available, a last account exists, its name appears in
   * accountNames, and its password is non-empty and not "none". On success it switches to login
   * type 1 for that account.
   */
  public boolean tryAutoLoginByService()
  {
    if (this.callback.isServiceAvailable())
    {
      AccountEntry lastAccount = this.accountManager.getLastAccount();
      if (lastAccount != null)
      {
        boolean exists = false;
        for (int i = this.accountManager.accountNames.size() - 1; i >= 0; i--)
        {
          if (this.accountManager.accountNames.get(i).equals(lastAccount.accountName))
          {
            exists = true;
            break;
          }
        }
        if ((exists) && (!TextUtils.isEmpty(lastAccount.password)) && (!lastAccount.password.equals("none")))
        {
          Logger2.log("LoginModule.", "Plugin.LoginLogic", "should auto login detect can login by service!");
          this.loginType = 1;
          this.accountName = lastAccount.accountName;
          return true;
        }
      }
    }
    return false;
  }

  /**
   * A result for a stale or canceled listener is dropped before anything is saved. A null ret
   * counts as errno -1 and skips the guide. With a non-zero guide flag and errno 0, the guide
   * check runs on a new thread and LoginReturnHandler takes over the listener; otherwise welcome
   * and onResult happen synchronously.
   */
  public void handleLoginReturn(final String account, final JSONObject ret, LoginListener listener)
  {
    if (!isCurrentListener(listener))
      return;
    PluginSettings.setCurrentAccount(this.context, account);
    saveSocialCookieData(ret, account);
    int flag = checkShowGuide();
    int errno = ret == null ? -1 : ret.optInt("errno", -1);
    if ((flag != 0) && (errno == 0) && (0 != flag))
    {
      GuideCheckTask task = new GuideCheckTask(this.context, this.pwdChanged, this.guideEnabled, flag);
      task.callback = new LoginReturnHandler(this, listener, ret, account);
      Thread thread = new Thread(new GuideCheckRunnable(task, account));
      thread.start();
    }
    else
    {
      showWelcome(account, ret);
      listener.onResult(ret);
    }
    // Statistics are recorded right after the guide thread starts, so they may be saved before
    // that thread's result reaches the listener.
    statOnLoginReturn(ret, account);
  }

  /**
   * Replaces the server message for known errno values with local strings. Code 1020400 keeps a
   * non-empty server message, and unknown codes keep the server errmsg, with a default string when
   * it is empty. A null ret throws at optInt and is logged, leaving err -1 and an empty message,
   * so a failure event is sent.
   */
  private void statOnLoginReturn(JSONObject ret, String account)
  {
    int err = -1;
    String errMsg = "";
    try
    {
      err = ret.optInt("errno", -1);
      errMsg = ret.optString("errmsg", "");
      Logger2.log("LoginModule.", "LoginUtils", "getLoginErrMsg Entry err = ", Integer.valueOf(err), " org msg = ", errMsg);
      if (err == 5006)
        errMsg = StringResolver.getString(StringIds.pay_login_name_can_not_be_empty);
      else if (err == 5007)
        errMsg = StringResolver.getString(StringIds.pay_login_name_or_pwd_error);
      else if (err == 5008)
        errMsg = StringResolver.getString(StringIds.pay_login_account_invalid);
      else if (err == 5009)
        errMsg = StringResolver.getString(StringIds.pay_login_name_or_pwd_error);
      else if (err == 5010)
        errMsg = StringResolver.getString(StringIds.pay_security_code_hint_tip);
      else if (err == 5011)
        errMsg = StringResolver.getString(StringIds.pay_security_code_error);
      else if (err == 5012)
        errMsg = StringResolver.getString(StringIds.pay_login_fail);
      else if (err == 5025)
        errMsg = StringResolver.getString(StringIds.pay_login_too_times);
      else if (err == 5099)
        errMsg = StringResolver.getString(StringIds.pay_login_fail);
      else if (err == 99101)
        errMsg = StringResolver.getString(StringIds.pay_login_fail);
      else if (err == 99102)
        errMsg = StringResolver.getString(StringIds.pay_login_fail);
      else if (err == 4010206)
        errMsg = StringResolver.getString(StringIds.pay_login_name_or_pwd_error);
      else if (err == 4010207)
        errMsg = StringResolver.getString(StringIds.pay_login_expiry);
      else if (err == 1020400)
      {
        if (TextUtils.isEmpty(errMsg))
          errMsg = StringResolver.getString(StringIds.serverret_autch_wronge_toomuch_times);
      }
      else if (err == -1)
        errMsg = StringResolver.getString(StringIds.pay_login_fail);
      else if (err == 221)
        errMsg = StringResolver.getString(StringIds.serverret_account_disabled);
      else if (err == 222)
        errMsg = StringResolver.getString(StringIds.serverret_account_invalid);
      else if (err == 1030)
        errMsg = StringResolver.getString(StringIds.serverret_phonenum_empty);
      else if (err == 1034)
        errMsg = StringResolver.getString(StringIds.serverret_phone_length);
      else if ((err == 105000) || (err == 105001))
        errMsg = StringResolver.getString(StringIds.serverret_login_failed);
      else if (TextUtils.isEmpty(errMsg))
        errMsg = StringResolver.getString(StringIds.pay_login_name_or_pwd_error);
    }
    catch (Exception e)
    {
      Logger2.error("Plugin.LoginLogic", "statOnLoginReturn Error!", e);
    }
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("login_is_auto", this.manualLogin ? "false" : "true");
    int atype = AccountTypeUtils.getType(account);
    // Account type 1 is reported as mail, 2 as phone, and anything else as user_name.
    params.put("login_account_type", 1 == atype ? "mail" : 2 == atype ? "phone" : "user_name");
    // Error number and message are attached only to failure events.
    if (err != 0)
    {
      params.put("login_error_msg", errMsg);
      params.put("login_error_no", "" + err);
    }
    Statistics.onEvent(err == 0 ? "360sdk_login_success" : "360sdk_login_failed", params);
    long cost = System.currentTimeMillis() - this.loginStartTime;
    Logger2.log("LoginModule.", "Plugin.LoginStatUtils", "saveLoginTimeCost4Stat cost = ", Long.valueOf(cost));
    PluginSettings.putLong(this.context, "last_login_time_cost", cost);
  }

  public void cancelAppStoreCheck()
  {
    // Cancels only when the service is available and a checker was created by
    // checkAppStoreVersion.
    if ((this.callback.isServiceAvailable()) && (this.appStoreChecker != null))
      this.appStoreChecker.cancel();
  }

  /**
   * Clears the current listener (canceling it) and per-attempt fields, but leaves cachedQt,
   * pwdChanged, guideEnabled and the start time as they were.
   */
  public void resetLoginState()
  {
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "resetLoginState Entry!");
    setCurrentListener(null);
    this.loginType = 0;
    this.tokenParam = null;
    this.qtSavingEnabled = false;
    this.manualLogin = false;
    this.accountName = null;
    this.accountId = null;
    setCanRelogin(true);
    this.loginState.reset();
  }

  /**
   * True when the manager holds at least one account entry while no current account is saved in
   * settings.
   */
  public boolean hasAccountsWithoutQt()
  {
    return (this.accountManager != null) && (this.accountManager.accounts != null) && (this.accountManager.accounts.size() > 0)
        && (TextUtils.isEmpty(PluginSettings.getCurrentAccount(this.context)));
  }

  /**
   * Chooses type 2 when the last account's password is 32 characters, otherwise type 4 with
   * cachedQt filled from TokenCache. Either type is set only if none was chosen. With neither
   * password nor cached qt, it returns false and changes no state. On success it marks the login
   * automatic.
   */
  public boolean canAutoLoginBySdk()
  {
    Logger2.log("LoginModule.", "Plugin.LoginLogic", "canAutoLoginBySdkSelf Entry!");
    AccountEntry lastAccount = this.accountManager.getLastAccount();
    if (lastAccount != null)
    {
      String lastAccountName = lastAccount.accountName;
      if (TextUtils.isEmpty(lastAccountName))
      {
        return false;
      }
      String password = lastAccount.password;
      if ((!TextUtils.isEmpty(password)) && (password.length() == 32))
      {
        Logger2.log("LoginModule.", "Plugin.LoginLogic", "detect can auto login by username and pwd!");
        if (this.loginType == 0)
          this.loginType = 2;
      }
      else
      {
        String cacheQt = TokenCache.getInstance(this.context).getCachedQt(lastAccountName);
        if (TextUtils.isEmpty(cacheQt))
        {
          return false;
        }

        this.cachedQt = cacheQt;
        if (this.loginType == 0)
          this.loginType = 4;
        Logger2.log("LoginModule.", "Plugin.LoginLogic", "detect can auto login by cached qt!");
      }
      this.accountName = lastAccountName;
      this.manualLogin = false;
      return true;
    }
    return false;
  }

  public ServiceClient getClient()
  {
    return this.callback.client;
  }
}
