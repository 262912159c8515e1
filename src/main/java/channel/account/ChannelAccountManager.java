/*
 * Wraps one Channel built from a channel mode and forwards account, mode and reset calls to it.
 * Startup and logoff become ClientRequest events posted on the shared EventBus. A busy flag is
 * cleared on reset or disconnect, and connection status comes from an int state that starts at 2.
 */
package channel.account;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.sdk.im.core.channel.Channel;
import app.sdk.im.core.channel.ChannelImpl;
import app.sdk.im.core.event.ClientRequest;
import app.sdk.im.core.log.Logger;

public class ChannelAccountManager {
    private String tag = ChannelAccountManager.class.getSimpleName();
    private Channel channel ;

    private boolean busy = false;

    public static boolean active = false ;

    private EventBus eventBus ;

    /**
     * 2 is the value that isConnected and getChannelStatus treat as connected.
     */
    private int state = 2;

    public ChannelAccountManager(EventBus eventBus , int channelMode){
        Logger.debug(tag,"new MiChannelAccountManager()");
        this.eventBus = eventBus ;
        channel = new ChannelImpl(channelMode);
        // Sets the static flag only after the channel is built.
        active = true ;
    }

    public boolean isConnected() {
        return state == 2;
    }

    /**状态为2时返回10，否则返回0*/
    public byte getChannelStatus(){
        if (state != 2) {
            return 0;
        } else {
            return 10;
        }
    }

    /**
     * 设置账号
     */
    public void setAccount(String account){
        channel.setAccount(account);
    }

    public void setMode(int mode) {
        channel.setMode(mode);
    }

    /**
     * 初始化渠道，并请求登录或检查连接
     */
    public void initUseChannelMode() {
        Logger.debug(tag,"initUseChannelMode");
        channel.init();
        String token = channel.getAccount();
        String uid = channel.getPassword();
        // The account is used as the token and the password as the uid. If either is null or
        // empty, a login is requested; otherwise only a connection check is requested.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
            eventBus.post(new ClientRequest(ClientRequest.RequestType.ClientRequestLogin));
        }else {
            eventBus.post(new ClientRequest(ClientRequest.RequestType.ClientRequestCheckConnection));
        }

    }

    public int getState() {
        return state;
    }

    public String getAccount() {
        return channel.getAccount() ;
    }

    public synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void resetChannel() {
        busy = false;
        channel.reset();
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    /**
     * Does the same as resetChannel.
     */
    public void disconnect() {
        busy = false;
        channel.reset();
    }

    /**
     * Only posts the request; the channel and busy flag are left unchanged here.
     */
    public void logoff(){
        eventBus.post(new ClientRequest(ClientRequest.RequestType.ClientRequestLogoff));
    }

    public int getChannelId() {
        return channel.getId();
    }

    public Channel getChannel(){
        return channel ;
    }
}
