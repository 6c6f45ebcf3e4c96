/* Part of the local stand-in for the app's backend (see LocalServer): registers every address it answers. */
package server;

final class Routes {
    private Routes() {
    }

    static void register(LocalServer server) throws Exception {
        AppRoutes.register(server);
        StudyRoutes.register(server);
    }
}
