/*
 * A timer task that resumes an interstitial load at the unit after the listener's index, with the
 * listener's callback.
 */
package ad.video;

import java.util.TimerTask;

class InterstitialEmptyAdRetryTask extends TimerTask
{
    final InterstitialLoadListener listener;

    InterstitialEmptyAdRetryTask (InterstitialLoadListener listener)
    {
        this.listener = listener;
    }
    @Override
    public void run()
    {
        listener.loader.loadAtIndex(listener.index + 1, listener.callback);
    }
}
