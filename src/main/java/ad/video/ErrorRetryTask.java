/*
 * A timer task run after a reward video load error; it loads the next unit with the same callback.
 */
package ad.video;

import java.util.TimerTask;

class ErrorRetryTask extends TimerTask
{
    final RewardVideoLoadListener listener;

    ErrorRetryTask (RewardVideoLoadListener listener)
    {
        this.listener = listener;
    }
    @Override
    public void run()
    {
        listener.loader.loadAtIndex(listener.index + 1, listener.callback);
    }
}
