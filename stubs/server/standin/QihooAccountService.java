package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the 360 account server (a sign-in service, account.example): keeps the accounts it
 * is given (name or e-mail, phone, MD5 password, qid, one-key token, qt) and each token its logins
 * issue (for the rank, social and pay stand-ins) in memory and answers the
 * SDK's login, captcha, name check, register, one-key phone check, SMS code, SMS register, set
 * password, find-password check and reset password with {errno, errmsg, data}. SMS codes are not
 * sent anywhere: they wait in an outbox per phone, which stands for the phone's inbox.
 */
public final class QihooAccountService implements StandInServer.Service {
    static final class Account {
        String name;
        String phone;
        String md5;
        String qid;
        String token;
        String qt;
        int failures;
    }

    private static final Map<String, Account> ACCOUNTS = new HashMap<String, Account>();
    /** Each token a login issued (access token and qt) -> its account. */
    private static final Map<String, Account> TOKENS = new HashMap<String, Account>();
    private static final Map<String, String> CAPTCHAS = new HashMap<String, String>();
    private static final Map<String, String> OUTBOX = new HashMap<String, String>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextQid = 100001;

    @Override
    public String[] hosts() {
        return new String[] {"account.example"};
    }

    public static synchronized void addAccount(String name, String phone, String password) {
        addAccount(name, phone, password, null);
    }

    /** Gives the server an account (phone may be null; qid null: the next free one); the password is kept as its MD5. */
    public static synchronized void addAccount(String name, String phone, String password, String qid) {
        Account a = new Account();
        a.name = name;
        a.phone = phone;
        a.md5 = md5(password);
        a.qid = qid != null ? qid : String.valueOf(nextQid++);
        ACCOUNTS.put(name, a);
        if (phone != null) {
            ACCOUNTS.put(phone, a);
        }
    }

    /** The last SMS code sent to a phone: what the phone's owner would read. */
    public static synchronized String smsOutbox(String phone) {
        return OUTBOX.get(phone);
    }

    /** The text drawn in a captcha image: what the user would read. */
    public static synchronized String captchaText(String vtoken) {
        return CAPTCHAS.get(vtoken);
    }

    /** Name and phone ("" when none) of the account a login gave this token, or null. */
    static synchronized String[] byQt(String qt) {
        Account a = TOKENS.get(qt);
        return a == null ? null : new String[] {a.name, a.phone == null ? "" : a.phone};
    }

    /** The qid of the account a login gave this token (access token or qt), or null. */
    static synchronized String qidOf(String token) {
        Account a = TOKENS.get(token);
        return a == null ? null : a.qid;
    }

    public static synchronized boolean hasAccount(String name) {
        return ACCOUNTS.containsKey(name);
    }

    @Override
    public void handle(StandInServer.Request r) throws IOException {
        String reply;
        synchronized (QihooAccountService.class) {
            reply = answer(r.path, r.params);
        }
        r.reply(200, "application/json; charset=utf-8", reply);
    }

    private static String answer(String path, Map<String, String> p) {
        String account = p.getOrDefault("account", "");
        switch (path) {
            case "/login":
                return login(account, p);
            case "/captcha":
                return captcha();
            case "/checkname":
                return ACCOUNTS.containsKey(account) ? error(1037, "account used") : ok("{}");
            case "/register":
                return register(account, p.getOrDefault("pwd", ""), p);
            case "/onekey":
                return oneKey(p.getOrDefault("mobile", ""));
            case "/sendsms":
                return sendSms(p.getOrDefault("mobile", ""), account, "reset".equals(p.get("type")));
            case "/reg/sms":
                return smsRegister(p.getOrDefault("mobile", ""), p.getOrDefault("password", ""), p.getOrDefault("smscode", ""));
            case "/setpwd":
                return setPwd(account, p.getOrDefault("oldpwd", ""), p.getOrDefault("pwd", ""));
            case "/findcheck":
                return findCheck(account);
            case "/resetpwd":
                return resetPwd(account, p.getOrDefault("smscode", ""), p.getOrDefault("pwd", ""));
            default:
                return error(404, "no such method");
        }
    }

    private static String login(String name, Map<String, String> p) {
        if (name.isEmpty()) {
            return error(5006, "account empty");
        }
        Account a = ACCOUNTS.get(name);
        if (a == null) {
            return error(5008, "no such account");
        }
        if (p.containsKey("token")) {
            if (a.token == null || !a.token.equals(p.get("token"))) {
                return error(222, "token invalid");
            }
            a.token = null;
            if (p.get("newpwd") != null && !p.get("newpwd").isEmpty()) {
                a.md5 = md5(p.get("newpwd"));
            }
        } else if (p.containsKey("qt")) {
            if (a.qt == null || !a.qt.equals(p.get("qt"))) {
                return error(4010207, "login expired");
            }
        } else {
            if (a.failures >= 3) {
                String answer = CAPTCHAS.remove(p.getOrDefault("vtoken", ""));
                if (answer == null) {
                    return error(5010, "captcha needed");
                }
                if (!answer.equalsIgnoreCase(p.getOrDefault("vcode", ""))) {
                    return error(5011, "captcha wrong");
                }
            }
            if (!a.md5.equals(p.getOrDefault("pwd", ""))) {
                a.failures++;
                return a.failures >= 3 ? error(5010, "captcha needed") : error(5007, "wrong password");
            }
        }
        a.failures = 0;
        a.qt = random(16);
        String token = random(16);
        TOKENS.put(a.qt, a);
        TOKENS.put(token, a);
        return "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"access_token\":\"" + token + "\",\"qid\":\"" + a.qid
                + "\",\"qt\":\"" + a.qt + "\"},\"user\":{\"qid\":\"" + a.qid + "\",\"name\":\"" + a.name + "\"}}";
    }

    private static String captcha() {
        String text = random(4).substring(0, 4);
        String vtoken = random(8);
        CAPTCHAS.put(vtoken, text);
        BufferedImage img = new BufferedImage(94, 34, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 94, 34);
        g.setColor(Color.BLUE);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
        g.drawString(text, 14, 25);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            return error(-1, "captcha failed");
        }
        return ok("{\"vtoken\":\"" + vtoken + "\",\"image\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}");
    }

    private static String register(String name, String pwd, Map<String, String> p) {
        if (name.isEmpty()) {
            return error(1030, "account empty");
        }
        if (ACCOUNTS.containsKey(name)) {
            return error(1037, "account used");
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            return error(1060, "password invalid");
        }
        addAccount(name, null, pwd);
        Account a = ACCOUNTS.get(name);
        String mail = name.contains("@") ? name : "";
        return ok("{\"username\":\"" + name + "\",\"qid\":\"" + a.qid + "\",\"loginemail\":\"" + mail
                + "\",\"password\":\"" + pwd + "\"}");
    }

    private static String oneKey(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return error(1033, "phone invalid");
        }
        Account a = ACCOUNTS.get(mobile);
        int errno = 1037;
        if (a == null) {
            addAccount(mobile, mobile, random(12));
            a = ACCOUNTS.get(mobile);
            errno = 0;
        }
        a.token = random(16);
        return "{\"errno\":" + errno + ",\"errmsg\":\"\",\"tmptoken\":\"" + a.token + "\",\"mobile\":\"" + mobile + "\"}";
    }

    private static String sendSms(String mobile, String name, boolean reset) {
        if (mobile.isEmpty()) {
            return error(1030, "phone empty");
        }
        if (mobile.length() != 11) {
            return error(1034, "phone length");
        }
        if (reset) {
            Account a = ACCOUNTS.get(name);
            if (a == null) {
                return error(1036, "no such account");
            }
            if (!mobile.equals(a.phone)) {
                return error(1108, "phone bound to another account");
            }
        } else if (ACCOUNTS.containsKey(mobile)) {
            return error(1040, "phone already registered");
        }
        OUTBOX.put(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
        return ok("{}");
    }

    private static String checkCode(String mobile, String code) {
        if (code.isEmpty()) {
            return error(1350, "code empty");
        }
        if (mobile == null || !code.equals(OUTBOX.get(mobile))) {
            return error(1351, "code wrong");
        }
        OUTBOX.remove(mobile);
        return null;
    }

    private static String smsRegister(String mobile, String password, String code) {
        if (ACCOUNTS.containsKey(mobile)) {
            return error(1040, "phone already registered");
        }
        String bad = checkCode(mobile, code);
        if (bad != null) {
            return bad;
        }
        addAccount(mobile, mobile, password);
        return ok("{}");
    }

    private static String setPwd(String name, String oldMd5, String newMd5) {
        Account a = ACCOUNTS.get(name);
        if (a == null) {
            return error(1036, "no such account");
        }
        if (!a.md5.equals(oldMd5)) {
            return error(5007, "wrong password");
        }
        a.md5 = newMd5;
        return ok("{}");
    }

    private static String findCheck(String name) {
        if (name.isEmpty()) {
            return error(1030, "account empty");
        }
        Account a = ACCOUNTS.get(name);
        if (a == null) {
            return error(1036, "no such account");
        }
        return ok("{\"phones\":[" + (a.phone == null ? "" : "\"" + a.phone + "\"") + "]}");
    }

    private static String resetPwd(String name, String code, String newMd5) {
        Account a = ACCOUNTS.get(name);
        if (a == null) {
            return error(1036, "no such account");
        }
        String bad = checkCode(a.phone, code);
        if (bad != null) {
            return bad;
        }
        a.md5 = newMd5;
        a.failures = 0;
        return ok("{}");
    }

    private static String ok(String data) {
        return "{\"errno\":0,\"errmsg\":\"\",\"data\":" + data + "}";
    }

    private static String error(int errno, String msg) {
        return "{\"errno\":" + errno + ",\"errmsg\":\"" + msg + "\"}";
    }

    private static String random(int n) {
        return new BigInteger(130, RANDOM).toString(36).substring(0, n);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
