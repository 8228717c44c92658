/*
 * Returns an ApiFactory-built service of the given class, always on Session.baseUrl with the
 * caller's token and guest flag.
 */
package network;

import ab.ApiFactory;
import i0.Session;

/** Builds an API with the user's token on the base URL the session holds. */
public final class ServiceFactory {
    private ServiceFactory() {
    }

    public static Object create(String token, String phoneNumber, boolean guest, Class service) {
        return ApiFactory.create(Session.baseUrl, token, guest, service);
    }
}
