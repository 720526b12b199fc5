package standin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The receipts (market order id and token) of the purchases that a billing stand-in (IabHelper,
 * IapPlugin) completed; the auth/billing API stand-in confirms an order only with one of them, once.
 * In package standin, which the test runner leaves to the class path, so the app's billing stand-ins
 * and the stand-in server share one set.
 */
public final class PaidReceipts {
    private static final Set<String> receipts = Collections.synchronizedSet(new HashSet<String>());

    private PaidReceipts() {
    }

    /** A billing stand-in completed this purchase. */
    public static void add(String marketOrderId, String marketTokenId) {
        receipts.add(marketOrderId + "\n" + marketTokenId);
    }

    /** Whether a billing stand-in completed this purchase and it confirmed no order yet; it can't confirm another. */
    public static boolean use(String marketOrderId, String marketTokenId) {
        return receipts.remove(marketOrderId + "\n" + marketTokenId);
    }
}
