package com.pelvaren.custom.common.utils;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * A VIEW intent for the URL (tel:, http(s):, ...) that can start from any context.
     */
    public static Intent createIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
