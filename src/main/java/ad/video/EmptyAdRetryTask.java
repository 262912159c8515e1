/*
 * A timer task that loads the reward video unit after the listener's index, passing on the
 * listener's callback.
 */
package ad.video;

import java.util.TimerTask;

class EmptyAdRetryTask extends TimerTask
{
    final RewardVideoLoadListener listener;

    EmptyAdRetryTask (RewardVideoLoadListener listener)
    {
        this.listener = listener;
    }
    @Override
    public void run()
    {
        listener.loader.loadAtIndex(listener.index + 1, listener.callback);
    }
}
