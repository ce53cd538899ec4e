/* Stand-in for the shop's server (stubs/shop-server): goods, categories, stores, recharge cards, shopkeeper and VIP fees. */
package shopserver;

final class Goods {
    private Goods() {
    }

    static void register(Routes routes) {
    }
}
