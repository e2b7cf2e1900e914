/*
 * The hook NetworkHelper consults for each BaseResponse before anything else; its result decides
 * whether the answer reaches the subscriber.
 */
package com.pelvaren.http.response;

import com.pelvaren.http.entity.BaseResponse;
import com.belleto.treeLetter.helpers.ResponseFilterHelper;

/**
 * A hook that may consume a response before it reaches the caller (registered through
 * RetrofitClient.initWithFilter).
 */
public interface IResponseFilter {

    /**
     * Called by NetworkHelper's request pipeline for every answer, with the client's base URL.
     *
     * @return true when the response was handled here and is not to be passed on; by default none is.
     */
    default boolean filter(BaseResponse response, String url) {
        // Passes this filter, the response and the URL to ResponseFilterHelper.filterResponse and
        // returns its boolean unchanged.
        return ResponseFilterHelper.filterResponse(this, response, url);
    }
}
