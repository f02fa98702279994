// Stand-in for the app's backend server (see Server): the endpoints of the stories, short videos and other members' pages.
package server;

final class Stories {

    private Stories() {
    }

    static void register(final Server s) {
    }
}
