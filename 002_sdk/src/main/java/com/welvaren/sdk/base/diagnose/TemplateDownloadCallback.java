/*
 * Relays the template download's lifecycle to the owner's Handler as Message objects, one what
 * code per event, and removes the saved file once the download succeeds.
 */
package com.welvaren.sdk.base.diagnose;

import android.os.Message;

import java.io.File;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class TemplateDownloadCallback extends RequestCallBack {
    final TemplateDownloader owner;
    final String filePath;

    TemplateDownloadCallback(TemplateDownloader owner,
            String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public void onCancelled() {
        // Clearing the reference keeps the next startDownload from cancelling a task that has
        // already been cancelled.
        owner.downloadTask = null;
        super.onCancelled();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Message message = new Message();
        message.what = 5;
        message.obj = error.getExceptionCode();
        owner.handler
                .sendMessage(message);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        Message message = new Message();
        message.what = 3;
        // Sizes are cast from long to int, so values above Integer.MAX_VALUE wrap to other
        // numbers.
        message.arg1 = ((int) current);
        message.arg2 = ((int) total);
        message.obj = Integer.valueOf(200);
        owner.handler
                .sendMessage(message);
    }

    @Override
    public void onStart() {
        Message message = new Message();
        message.what = 9;
        owner.handler
                .sendMessage(message);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Message message = new Message();
        message.what = 4;
        message.obj = Integer.valueOf(200);
        owner.handler
                .sendMessage(message);
        // The file at filePath is deleted right after the success message is posted, not after the
        // Handler has processed it.
        owner.deleteRecursive(new File(filePath));
    }
}
