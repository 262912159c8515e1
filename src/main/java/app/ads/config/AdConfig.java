package app.ads.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad units, tried in order. The ids are placeholders: the app's real unit ids are not known.
 */
public class AdConfig {
    public static List<String> videoUnits = new ArrayList<>(Arrays.asList("reward-video-unit-1", "reward-video-unit-2"));
    public static List<String> interVideoUnits = new ArrayList<>(Arrays.asList("interstitial-unit-1", "interstitial-unit-2"));
    public static boolean adClosed = false;
}
