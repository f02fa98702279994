// Stand-in for the app's backend server (see Server): the endpoints of the mall: goods, shops, cart and mall orders.
package server;

final class Mall {

    private Mall() {
    }

    static void register(final Server s) {
    }
}
