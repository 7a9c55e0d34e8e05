/*
 * Clears the local ad log once an upload reports success; ProcessAlarmReceiver attaches it to each
 * upload request, and UploadTask invokes it.
 */
package com.priravan.anzhipostersdk.receiver;

import android.text.TextUtils;

import com.priravan.anzhipostersdk.core.LogRecorder;
import com.priravan.anzhipostersdk.inter.RequestCallback;

final class LogUploadCallback implements RequestCallback {
    
    final  ProcessAlarmReceiver receiver;
    
    LogUploadCallback(ProcessAlarmReceiver receiver){
        this.receiver=receiver;
    }

    @Override
    public final void onResult(Object result) {
          // A null or empty result counts as failure, so the cached logs stay for the next upload.
          if(!(TextUtils.isEmpty((String) result))){
              // 成功以后清空缓存
              LogRecorder.getInstance(receiver.context).clear();
          }
    }
}
