// Stand-in for the app's backend server (see Server): the endpoints of payment, orders and the host-service screens (share, chat, location).
package server;

final class Pay {

    private Pay() {
    }

    static void register(final Server s) {
    }
}
