package com.pelvaren.iflytek;

/**
 * 讯飞语音听写的管理入口。这里只有语音识别结果的监听接口：应用中唯一的使用者（SpeechListenerHelper）
 * 只接收监听器，讯飞 SDK 本身不在此构建中。
 */
public class SpeechRecognizerManager {

    /**
     * 语音识别结果监听
     */
    public interface OnSpeechRecognizerListener {
    }
}
