// Stand-in for the app's backend server (see Server): the endpoints of the courses, practice tasks and honour boards of the home tab.
package server;

final class Courses {

    private Courses() {
    }

    static void register(final Server s) {
    }
}
