// Stand-in for the app's backend server (see Server): the endpoints of the screens of the main frame, search, courses, welfare and growth.
package server;

final class Screens {

    private Screens() {
    }

    static void register(final Server s) {
    }
}
