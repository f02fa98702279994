// Stand-in for the app's backend server (see Server): the endpoints of the farmer and student screens.
package server;

final class FarmerStudent {

    private FarmerStudent() {
    }

    static void register(final Server s) {
    }
}
