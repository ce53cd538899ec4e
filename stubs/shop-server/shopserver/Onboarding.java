/* Stand-in for the shop's server (stubs/shop-server): merchant onboarding: join application, verification, agreements. */
package shopserver;

final class Onboarding {
    private Onboarding() {
    }

    static void register(Routes routes) {
    }
}
