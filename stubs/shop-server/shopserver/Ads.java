/* Stand-in for the shop's server (stubs/shop-server): ads, promotion, sales points and management tools. */
package shopserver;

final class Ads {
    private Ads() {
    }

    static void register(Routes routes) {
    }
}
