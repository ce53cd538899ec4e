/* Stand-in for the shop's server (stubs/shop-server): supplier credit. */
package shopserver;

import com.alibaba.fastjson.JSONObject;

final class Credit {
    private Credit() {
    }

    static void register(Routes routes) {
    }

    /**
     * Pays the order from the user's credit with the store: takes the amount off the available credit and keeps
     * the order among the credit orders. Answers null when paid, else the message of the refusal.
     */
    static String payOrder(int userId, int supplierId, double amount, JSONObject order) {
        return "没有可用的授信额度";
    }
}
