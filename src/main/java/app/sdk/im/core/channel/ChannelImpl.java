package app.sdk.im.core.channel;

import java.util.UUID;

/** The account is the login token and the password the user id; the id is the mode. */
public class ChannelImpl implements Channel {
    private int mode;
    private String account;
    private String password;

    public ChannelImpl(int mode) {
        this.mode = mode;
    }

    @Override
    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Gives the channel a user id when it has none. */
    @Override
    public void init() {
        if (password == null)
            password = UUID.randomUUID().toString();
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getPassword() {
        return password;
    }

    /** Drops the account, so the next session asks for login. */
    @Override
    public void reset() {
        account = null;
    }

    @Override
    public int getId() {
        return mode;
    }
}
