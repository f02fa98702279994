// Stand-in for the app's backend server (see Server): the endpoints of the post bars (clubs) and the Q&A topics.
package server;

final class PostBars {

    private PostBars() {
    }

    static void register(final Server s) {
    }
}
