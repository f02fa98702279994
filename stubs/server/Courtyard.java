// Stand-in for the app's backend server (see Server): the endpoints of the village courtyards: yard pages, square posts and yard videos.
package server;

final class Courtyard {

    private Courtyard() {
    }

    static void register(final Server s) {
    }
}
