/* Stand-in for the shop's server (stubs/shop-server): supply and demand posts, articles, comments and forum tags. */
package shopserver;

final class Supply {
    private Supply() {
    }

    static void register(Routes routes) {
    }
}
