/*
 * Accepts a speech recognizer listener and does nothing with it.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.iflytek.SpeechRecognizerManager;

public final class SpeechListenerHelper {
    public static void attachSpeechListener(SpeechRecognizerManager.OnSpeechRecognizerListener listener) {
    }
}
