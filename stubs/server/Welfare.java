// Stand-in for the app's backend server (see Server): the welfare endpoints: daily check-in, helped villages, rankings and activities, the welfare wallet and cash-out, the farmer's wallet and withdrawal (cashout/*), and the area list (dynamic/area_list).
// Collections (seed-welfare.json):
package server;

final class Welfare {

    private Welfare() {
    }

    static void register(final Server s) {
        s.seed("seed-welfare.json");
    }
}
