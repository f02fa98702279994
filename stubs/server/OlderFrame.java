// Stand-in for the app's backend server (see Server): the older frame's (activity.MainActivity) endpoints: its home and recommendations, the village news with comments, and the village bees sign-up forms.
// Collections (seed-older-frame.json):
package server;

final class OlderFrame {

    private OlderFrame() {
    }

    static void register(final Server s) {
        s.seed("seed-older-frame.json");
    }
}
