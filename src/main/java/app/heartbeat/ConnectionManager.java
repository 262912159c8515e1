package app.heartbeat;

import android.content.Context;

import app.main.R;
import link.sdk.client.core.session.SessionManager;

class ConnectionManager {
    final Context context;

    ConnectionManager(Context context) {
        this.context = context;
    }

    /** Points the session at the link server named in the resources. */
    void prepare() {
        SessionManager.getInstance().setServer(context.getString(R.string.link_host), context.getResources().getInteger(R.integer.link_port));
    }
}
