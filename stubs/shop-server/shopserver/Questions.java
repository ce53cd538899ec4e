/* Stand-in for the shop's server (stubs/shop-server): questions and answers, market prices. */
package shopserver;

final class Questions {
    private Questions() {
    }

    static void register(Routes routes) {
    }
}
