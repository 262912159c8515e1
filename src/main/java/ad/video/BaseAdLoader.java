/*
 * Holds the state the ad loaders share: the result callback, the context, the current placement id
 * and the screen size. The screen size is read after DeviceUtil setup from a context that must be
 * an Activity.
 */
package ad.video;

import android.app.Activity;
import android.content.Context;
import android.util.Size;
import android.webkit.ValueCallback;

import com.hs.utils.DeviceUtil;

import ad.result.AdResult;

public class BaseAdLoader {
    protected ValueCallback<AdResult> callback = null;
    protected Context context = null;
    protected String placementId = "";
    protected Size adSize = null;

    public BaseAdLoader(Context c)
    {
        context = c;
        DeviceUtil.init(context);
        DeviceUtil.setup(context);
        adSize = DeviceUtil.getScreenSize((Activity)context);
    }
}
