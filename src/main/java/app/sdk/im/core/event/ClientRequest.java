/*
 * Event posted on an EventBus to request login, a connection check or logoff.
 */
package app.sdk.im.core.event;

public class ClientRequest {
    public enum RequestType { ClientRequestLogin, ClientRequestCheckConnection, ClientRequestLogoff }

    public final RequestType type;

    public ClientRequest(RequestType type) {
        this.type = type;
    }
}
