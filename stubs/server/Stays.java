// Stand-in for the app's backend server (see Server): the endpoints of the homestays, scenic spots, guides and crowdfunding.
package server;

final class Stays {

    private Stays() {
    }

    static void register(final Server s) {
    }
}
