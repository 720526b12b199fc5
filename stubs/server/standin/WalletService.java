package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Q-coin wallet server (https://api.wallet.example/securePay/...) that
 * com.zentero.qcoinpay talks to. A billing service, not rebuilt: it keeps each user's orders by wallet
 * token (PayServer hands out one per account), checks the md5 signatures the pay module makes (sorted
 * "k=v&..." + secret key), decrypts the AES-encrypted password fields, sends the SMS code to no phone
 * (sms(token) reads it), and answers every payment unpaid unless a test's own call to setPaid has
 * marked the order paid.
 */
public final class WalletService implements StandInServer.Service {
    static final String SALT = "PAY_SALT_PLACEHOLDER";

    /** One user's wallet: session secret, account, pay password and security question, orders. */
    public static final class User {
        final String secKey, loginName, bindPhone;
        public final Map<String, String[]> orders = new LinkedHashMap<String, String[]>();
        public volatile String payPwd, question, answer, smsCode;

        User(String secKey, String loginName, String bindPhone) {
            this.secKey = secKey;
            this.loginName = loginName;
            this.bindPhone = bindPhone;
        }
    }

    private static final Map<String, User> users = new ConcurrentHashMap<String, User>();
    private static final Map<String, Boolean> paid = new ConcurrentHashMap<String, Boolean>();
    private static final SecureRandom random = new SecureRandom();

    /** Opens an order {product, amount} for the user of that session token; returns the order token. */
    public static synchronized String openOrder(String token, String secKey, String loginName, String bindPhone,
            String product, String amount) {
        User u = users.get(token);
        if (u == null || !u.secKey.equals(secKey)) {
            u = new User(secKey, loginName, bindPhone);
            users.put(token, u);
        }
        String orderToken = "Q" + Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        u.orders.put(orderToken, new String[] {product, amount});
        return orderToken;
    }

    public static User user(String token) {
        return users.get(token);
    }

    /** The test's own call that makes an order paid. */
    public static void setPaid(String orderToken) {
        paid.put(orderToken, Boolean.TRUE);
    }

    static boolean isPaid(String orderToken) {
        return paid.containsKey(orderToken);
    }

    @Override
    public String[] hosts() {
        return new String[] {"api.wallet.example"};
    }

    @Override
    public void handle(StandInServer.Request r) throws IOException {
        Map<String, String> p = r.params;
        User u = users.get(String.valueOf(p.get("token")));
        String reply;
        if (u == null) {
            reply = fail("1", "3", "用户或订单不存在");
        } else if (!sign(p, u.secKey).equals(p.get("sign"))) {
            reply = fail("2", "3", "签名错误");
        } else {
            reply = answer(r.path, p, u);
        }
        r.reply(200, "application/json; charset=utf-8", reply);
    }

    private static String answer(String path, Map<String, String> p, User u) {
        synchronized (u) {
            if (path.endsWith("/getOrder")) {
                if (u.orders.isEmpty()) {
                    return fail("1", "3", "用户或订单不存在");
                }
                String orderToken = null;
                for (String t : u.orders.keySet()) {
                    orderToken = t;
                }
                String[] o = u.orders.get(orderToken);
                Map<String, String> m = new TreeMap<String, String>();
                m.put("errno", "0");
                m.put("order_token", orderToken);
                m.put("product", o[0]);
                m.put("amount", o[1]);
                m.put("login_name", u.loginName);
                m.put("bind_phone", u.bindPhone);
                m.put("paypwd_set", u.payPwd != null ? "1" : "0");
                m.put("avoid_type", "");
                m.put("ts", String.valueOf(System.currentTimeMillis()));
                m.put("sign", sign(m, u.secKey));
                return StandInJson.object(m);
            } else if (path.endsWith("/sendSMSCode")) {
                if (!u.bindPhone.equals(p.get("phone"))) {
                    return fail("5", "2", "手机号与绑定手机不符");
                }
                u.smsCode = String.format("%06d", random.nextInt(1000000));
                return StandInJson.object(Map.of("errno", "0", "interval", "60"));
            } else if (path.endsWith("/reset")) {
                if (u.smsCode == null || !u.smsCode.equals(p.get("smscode"))) {
                    return fail("6", "2", "验证码错误");
                }
                u.smsCode = null;
                u.payPwd = null;
                return StandInJson.object(Map.of("errno", "0"));
            } else if (path.endsWith("/initQidPaypwd")) {
                String payPwd = decrypt(p.get("paypwdo"), u.secKey);
                String answer = decrypt(p.get("answer"), u.secKey);
                if (payPwd == null || payPwd.isEmpty() || !(SALT + payPwd).equals(decrypt(p.get("paypwd"), u.secKey))
                        || answer == null || !answer.startsWith(SALT)) {
                    return fail("7", "2", "支付密码设置失败");
                }
                u.payPwd = payPwd;
                u.question = p.get("question");
                u.answer = answer.substring(SALT.length());
                return StandInJson.object(Map.of("errno", "0"));
            } else if (path.endsWith("/pay")) {
                String orderToken = String.valueOf(p.get("order_token"));
                if (!u.orders.containsKey(orderToken)) {
                    return fail("1", "3", "用户或订单不存在");
                }
                if (!paid.containsKey(orderToken)) {
                    return fail("9", "2", "订单未支付");
                }
                return StandInJson.object(Map.of("errno", "0", "order_id", orderToken.substring(1).toUpperCase()));
            }
            return fail("404", "3", "unknown " + path);
        }
    }

    /** md5 hex of the parameters sorted by key as "k=v&..." without "sign", then the secret key. */
    static String sign(Map<String, String> params, String secKey) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                b.append(b.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(b.append(secKey).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : d) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** hex(AES/CBC/PKCS5(key = secKey[0:16], iv = secKey[16:])) of Base64(UTF-8 text) back to the text. */
    static String decrypt(String hex, String secKey) {
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secKey.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(secKey.substring(16).getBytes(StandardCharsets.UTF_8)));
            return new String(Base64.getDecoder().decode(c.doFinal(in)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String fail(String errno, String flag, String des) {
        return StandInJson.object(Map.of("errno", errno, "flag", flag, "des", des));
    }
}
