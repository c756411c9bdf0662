package cc;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote-config defaults: the app's settings JSON under "com_norranix_mydevicesetting" plus
 * AdConfig.remoteConfigSuffix. "11" is the app's own "off" where no value is known.
 */
public class RemoteDefaults {
    public static final Map<String, Object> defaults = new HashMap<>();

    static {
        defaults.put("com_norranix_mydevicesetting_settings",
                "{\"fb_appid\":\"11\",\"fb_token\":\"11\",\"API\":\"11\",\"UploadAPI\":\"11\",\"InAppKey\":\"11\",\"Weekly\":\"11\"}");
    }
}
