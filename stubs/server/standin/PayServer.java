package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the 360 pay server (billing service): pay types, card verify, order submit and
 * query, pay records with paging. Each user is the account that QihooAccountService gave the
 * token the app sends; orders and the wallet user are kept per account (qid), so they outlive a new
 * login, and stay unpaid unless a test's own call sets one paid (setPaid, or WalletService.setPaid
 * for the wallet order of a Q-coin order). A token no login issued
 * answers 4010201, a token a test expired answers 4010202.
 */
public final class PayServer implements StandInServer.Service {
    static final class Order {
        String id, num, type, name, product, walletToken, seckey, walletOrder;
        long amount, created, paidAt;
        boolean paid;
    }

    private static final Map<String, List<Order>> ORDERS = new LinkedHashMap<String, List<Order>>();
    private static final List<String> EXPIRED = new ArrayList<String>();
    /** qid -> its wallet user's token and key */
    private static final Map<String, String[]> WALLETS = new LinkedHashMap<String, String[]>();
    private static int counter;

    /** type, name, min, max, default (hundredths), denominations */
    private static final String[][] TYPES = {
        {"BANK_QUICKPAY", "银行卡快捷支付", "100", "500000", "1000", ""},
        {"ALIPAY", "支付宝", "500", "500000", "1000", ""},
        {"MOBILE_CARD", "手机充值卡", "1000", "50000", "3000", "1000,3000,5000,10000"},
        {"MOBILE_QCOIN", "Q币支付", "100", "100000", "1000", ""},
    };

    @Override
    public String[] hosts() {
        return new String[] {"pay.gamecenter.example"};
    }

    /** A test's call: the user's order is paid. */
    public static synchronized void setPaid(String orderId) {
        for (List<Order> list : ORDERS.values()) {
            for (Order o : list) {
                if (o.id.equals(orderId)) {
                    o.paid = true;
                    o.paidAt = System.currentTimeMillis() / 1000;
                }
            }
        }
    }

    /** A test's call: count past orders of the user (qid), every other one paid. */
    public static synchronized void seed(String qid, int count) {
        for (int i = 0; i < count; i++) {
            Order o = new Order();
            counter++;
            o.id = "o" + counter;
            o.num = String.valueOf(20261215000L + counter);
            o.type = "ALIPAY";
            o.name = "支付宝";
            o.product = "金币" + (i + 1);
            o.amount = 100L * (i + 1);
            o.created = 1765000000L + i * 60;
            o.paid = i % 2 == 0;
            o.paidAt = o.paid ? o.created + 30 : 0;
            orders(qid).add(o);
        }
    }

    /** A test's call: the token is no longer valid. */
    public static synchronized void expire(String token) {
        EXPIRED.add(token);
    }

    /** The user's (qid) orders, newest last. */
    public static synchronized List<Order> orders(String qid) {
        List<Order> list = ORDERS.get(qid);
        if (list == null) {
            list = new ArrayList<Order>();
            ORDERS.put(qid, list);
        }
        return list;
    }

    public static synchronized String lastOrderId(String qid) {
        List<Order> list = orders(qid);
        return list.isEmpty() ? null : list.get(list.size() - 1).id;
    }

    @Override
    public void handle(StandInServer.Request r) throws IOException {
        String reply;
        synchronized (PayServer.class) {
            reply = answer(r.path, r.params);
        }
        r.reply(200, "application/json; charset=utf-8", reply);
    }

    private static String error(int code, String msg) {
        return "{\"error_code\":" + code + ",\"error_msg\":" + q(msg) + "}";
    }

    static String q(String s) {
        return StandInJson.quote(String.valueOf(s));
    }

    private static String[] type(String name) {
        for (String[] t : TYPES) {
            if (t[0].equals(name)) {
                return t;
            }
        }
        return null;
    }

    static boolean luhn(String no) {
        if (!no.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = no.length() - 1, w = 1; i >= 0; i--, w = 3 - w) {
            int v = (no.charAt(i) - '0') * w;
            sum += v > 9 ? v - 9 : v;
        }
        return sum % 10 == 0;
    }

    private static String answer(String path, Map<String, String> p) {
        String token = p.getOrDefault("token", "");
        String qid = QihooAccountService.qidOf(token);
        if (qid == null) {
            return error(4010201, "请先登录");
        }
        if (EXPIRED.contains(token)) {
            return error(4010202, "登录已过期，请重新登录");
        }
        switch (path) {
            case "/types":
                return types();
            case "/card/verify":
                return verify(p.getOrDefault("card_no", ""));
            case "/order":
                return order(token, qid, p);
            case "/order/query":
                return query(qid, p.getOrDefault("order_id", ""));
            case "/records":
                return records(qid, p);
            default:
                return error(404, "no such service");
        }
    }

    private static String types() {
        StringBuilder b = new StringBuilder("{\"error_code\":0,\"pay_types\":[");
        for (int i = 0; i < TYPES.length; i++) {
            String[] t = TYPES[i];
            b.append(i > 0 ? "," : "").append("{\"type\":").append(q(t[0])).append(",\"name\":").append(q(t[1]))
                    .append(",\"min_amount\":").append(t[2]).append(",\"max_amount\":").append(t[3])
                    .append(",\"default_amount\":").append(t[4]);
            if (!t[5].isEmpty()) {
                b.append(",\"denominations\":[").append(q(t[5]).replace(",", "\",\"")).append("]");
            }
            b.append("}");
        }
        return b.append("]}").toString();
    }

    /** Debit cards (62...) pay through YeePay with a password; credit cards (4/5...) through PayPalm. */
    private static String verify(String cardNo) {
        if (!luhn(cardNo)) {
            return error(1, "银行卡号无效");
        }
        boolean debit = cardNo.startsWith("62");
        if (!debit && !cardNo.startsWith("4") && !cardNo.startsWith("5")) {
            return error(2, "暂不支持该银行卡");
        }
        String fields = debit ? "\"accname\",\"idno\",\"card_phone\",\"card_pwd\""
                : "\"accname\",\"idno\",\"card_phone\",\"card_pwd\",\"card_expire\",\"cvv2\"";
        return "{\"error_code\":0,\"card\":{\"card_no\":" + q(cardNo) + ",\"pay_channel\":"
                + q(debit ? "YEEPAY_QUICKPAY" : "PAYPALM_QUICKPAY") + ",\"required_fields\":[" + fields
                + "],\"bind_id\":" + q("b" + cardNo.substring(cardNo.length() - 4)) + ",\"bank_code\":"
                + q(debit ? "ICBC" : "CMB") + "}}";
    }

    private static String order(String token, String qid, Map<String, String> p) {
        String[] t = type(p.getOrDefault("pay_type", ""));
        if (t == null) {
            return error(3, "不支持的支付方式");
        }
        long amount;
        try {
            amount = Long.parseLong(p.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            return error(4, "金额无效");
        }
        if (amount < Long.parseLong(t[2]) || amount > Long.parseLong(t[3])) {
            return error(4, "金额超出范围");
        }
        if (!t[5].isEmpty() && !("," + t[5] + ",").contains("," + amount + ",")) {
            return error(4, "面额无效");
        }
        if ("BANK_QUICKPAY".equals(t[0])) {
            String card = p.getOrDefault("card_no", "");
            if (!luhn(card) || p.getOrDefault("accname", "").isEmpty() || p.getOrDefault("card_pwd", "").isEmpty()
                    || !p.getOrDefault("bind_id", "").equals("b" + card.substring(card.length() - 4))) {
                return error(5, "银行卡信息不完整");
            }
            if ("N".equals(p.get("agree"))) {
                return error(6, "请先同意服务协议");
            }
        }
        Order o = new Order();
        counter++;
        o.id = "o" + counter;
        o.num = String.valueOf(20261215000L + counter);
        o.type = t[0];
        o.name = t[1];
        o.product = p.getOrDefault("product_name", "");
        o.amount = amount;
        o.created = System.currentTimeMillis() / 1000;
        o.walletToken = UUID.randomUUID().toString().replace("-", "");
        o.seckey = UUID.randomUUID().toString().replace("-", "");
        orders(qid).add(o);
        StringBuilder b = new StringBuilder("{\"error_code\":0,\"order_id\":").append(q(o.id))
                .append(",\"order_token\":").append(q(o.walletToken.substring(0, 16))).append(",\"order_num\":")
                .append(q(o.num)).append(",\"amount\":").append(q(String.valueOf(amount))).append(",\"paid\":0");
        if ("MOBILE_QCOIN".equals(o.type)) {
            // one wallet user per account (qid), so the pay password set once stays; named as the account server knows it
            String[] wallet = WALLETS.computeIfAbsent(qid, k -> new String[] {o.walletToken, o.seckey});
            String[] who = QihooAccountService.byQt(token);
            b.append(",\"wallet_token\":").append(q(wallet[0])).append(",\"seckey\":").append(q(wallet[1]));
            o.walletOrder = WalletService.openOrder(wallet[0], wallet[1], who == null ? token : who[0], who == null ? "" : who[1],
                    o.product, java.math.BigDecimal.valueOf(amount, 2).stripTrailingZeros().toPlainString());
        }
        return b.append("}").toString();
    }

    /** Paid once a test set the order paid, or (Q-coin) its wallet order. */
    private static boolean paid(Order o) {
        if (!o.paid && o.walletOrder != null && WalletService.isPaid(o.walletOrder)) {
            o.paid = true;
            o.paidAt = System.currentTimeMillis() / 1000;
        }
        return o.paid;
    }

    private static String query(String qid, String orderId) {
        for (Order o : orders(qid)) {
            if (o.id.equals(orderId)) {
                return "{\"error_code\":0,\"order_id\":" + q(o.id) + ",\"order_num\":" + q(o.num) + ",\"amount\":"
                        + q(String.valueOf(o.amount)) + ",\"paid\":" + (paid(o) ? 1 : 0) + "}";
            }
        }
        return error(7, "订单不存在");
    }

    /** Newest first; type all, succ (paid) or fail (not paid); offset and count page the list. */
    private static String records(String qid, Map<String, String> p) {
        String type = p.getOrDefault("type", "all");
        List<Order> chosen = new ArrayList<Order>();
        List<Order> all = orders(qid);
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            if ("all".equals(type) || ("succ".equals(type) == paid(o))) {
                chosen.add(o);
            }
        }
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        int count = Integer.parseInt(p.getOrDefault("count", "10"));
        StringBuilder b = new StringBuilder("{\"error_code\":0,\"total\":" + chosen.size() + ",\"records\":[");
        for (int i = offset; i < Math.min(chosen.size(), offset + count); i++) {
            Order o = chosen.get(i);
            b.append(i > offset ? "," : "").append("{\"id\":").append(q(o.num)).append(",\"status\":")
                    .append(q(o.paid ? "0" : "1")).append(",\"created_time\":").append(q(String.valueOf(o.created)))
                    .append(",\"success_time\":").append(q(String.valueOf(o.paidAt))).append(",\"amount\":")
                    .append(q(String.valueOf(o.amount))).append(",\"pay_type\":").append(q(o.type))
                    .append(",\"pay_type_name\":").append(q(o.name)).append(",\"product_name\":").append(q(o.product))
                    .append(",\"status_text\":").append(q(o.paid ? "支付成功" : "未支付")).append("}");
        }
        return b.append("]}").toString();
    }
}
