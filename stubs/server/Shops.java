// Stand-in for the app's backend server (see Server): the student's and the farmer's shop endpoints: orders, shipping, refunds, customers, income, analysis and publishing goods and homestays.
// Collections (seed-shops.json):
package server;

final class Shops {

    private Shops() {
    }

    static void register(final Server s) {
        s.seed("seed-shops.json");
    }
}
