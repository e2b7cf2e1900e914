/*
 * Provides a static authentication hook for OkHttp that returns null for every route and response.
 */
package com.belleto.treeLetter.helpers;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class AuthenticatorDefaults {
    public static Request buildAuthRequest(Route route, Response response) throws IOException {
        return null;
    }
}
