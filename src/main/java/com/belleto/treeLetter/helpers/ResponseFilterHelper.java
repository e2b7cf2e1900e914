/*
 * Response filter hook that returns false for every filter, response and URL.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.http.entity.BaseResponse;
import com.pelvaren.http.response.IResponseFilter;

public final class ResponseFilterHelper {
    public static boolean filterResponse(IResponseFilter filter, BaseResponse response, String url) {
        return false;
    }
}
