/*
 * Sends one prepared request through RequestSender on the thread that runs it, then passes the raw
 * result to that request's callback.
 */
package com.priravan.anzhipostersdk.receiver;

import com.priravan.anzhipostersdk.core.DownloadRequest;
import com.priravan.anzhipostersdk.net.RequestSender;

final class UploadTask implements Runnable {

    private DownloadRequest request;
    
    public UploadTask(DownloadRequest r) {
        request=r;
    }

    @Override
    public final void run() {
        Object result = RequestSender.send(request);
        request.callback.onResult(result);

    }
}
