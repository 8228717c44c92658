/*
 * Holds the session store given at construction and hands that same instance back from
 * sessionInfo.
 */
package app.remote;

import session.SessionStore;

/** The session that RemoteCallCoroutine case 1 (withdraw komisi to the balance) runs for. */
public final class RemoteService {
    private final SessionStore session;

    public RemoteService(SessionStore session) {
        this.session = session;
    }

    public SessionStore sessionInfo() {
        return session;
    }
}
