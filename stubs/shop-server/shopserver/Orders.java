/* Stand-in for the shop's server (stubs/shop-server): cart, checkout, orders, coupons, addresses and order payment. */
package shopserver;

final class Orders {
    private Orders() {
    }

    static void register(Routes routes) {
    }
}
