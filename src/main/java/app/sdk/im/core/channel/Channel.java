/*
 * A channel's login state: account, password, mode and id, init, reset.
 */
package app.sdk.im.core.channel;

public interface Channel {
    void setAccount(String account);

    void setMode(int mode);

    void init();

    String getAccount();

    String getPassword();

    void reset();

    int getId();
}
