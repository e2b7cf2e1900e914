/*
 * Declares the reply module's provider type together with its service path and the chat page path.
 */
package com.belleto.base.router.provider;

import com.pelvaren.architecture.router.provider.IFragmentProvider;

public interface IReplyProvider extends IFragmentProvider {

    String REPLY_SERVICE_PATH = "/reply/main/service";
    String CHAT_PATH = "/reply/chat";
}
