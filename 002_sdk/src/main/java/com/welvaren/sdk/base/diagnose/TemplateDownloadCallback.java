package com.welvaren.sdk.base.diagnose;

import android.os.Message;

import java.io.File;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * Turns download events into handler messages: 9 for start, 3 for progress, 4 for success, 5 for
 * failure.
 */
class TemplateDownloadCallback extends RequestCallBack {
    final TemplateDownloader owner;
    final String filePath;

    TemplateDownloadCallback(TemplateDownloader paramTemplateDownloader,
            String paramString) {
        owner = paramTemplateDownloader;
        filePath = paramString;
    }

    @Override
    public void onCancelled() {
        // Clears the owner's task so a cancelled task is not cancelled again.
        owner.downloadTask = null;
        super.onCancelled();
    }

    @Override
    public void onFailure(HttpException paramHttpException, String paramString) {
        Message localMessage = new Message();
        localMessage.what = 5;
        localMessage.obj = paramHttpException.getExceptionCode();
        // handler is whatever was last passed to download. It must be set before startDownload
        // runs.
        owner.handler
                .sendMessage(localMessage);
    }

    @Override
    public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean) {
        Message localMessage = new Message();
        localMessage.what = 3;
        // arg1 is the current value and arg2 the total value. Both are cast to int, which wraps
        // above about 2 GB.
        localMessage.arg1 = ((int) paramLong2);
        localMessage.arg2 = ((int) paramLong1);
        localMessage.obj = Integer.valueOf(200);
        owner.handler
                .sendMessage(localMessage);
    }

    @Override
    public void onStart() {
        Message localMessage = new Message();
        localMessage.what = 9;
        owner.handler
                .sendMessage(localMessage);
    }

    @Override
    public void onSuccess(ResponseInfo paramResponseInfo) {
        Message localMessage = new Message();
        localMessage.what = 4;
        localMessage.obj = Integer.valueOf(200);
        owner.handler
                .sendMessage(localMessage);
        // The file is deleted right after success is reported. The message does not carry the
        // file.
        owner.deleteRecursive(new File(filePath));
    }
}
