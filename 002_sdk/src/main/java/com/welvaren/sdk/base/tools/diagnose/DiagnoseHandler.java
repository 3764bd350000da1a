package com.welvaren.sdk.base.tools.diagnose;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.welvaren.sdk.base.model.DeviceInfo;

/**
 * Runs on the thread whose Looper it was created on and routes worker results into the diagnostic
 * views, keyed by message what.
 */
class DiagnoseHandler extends Handler {
    final NetworkTool owner;

    DiagnoseHandler(NetworkTool paramNetworkTool) {
        this.owner = paramNetworkTool;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // Host and port stay empty when either input field is absent, so messages then show
        // blanks.
        String str1 = "";
        String str2 = "";
        if ((this.owner.hostEdit != null) && (this.owner.portEdit != null)) {
            str1 = this.owner.hostEdit.getText().toString();
            str2 = this.owner.portEdit.getText().toString();
        }
        switch (paramMessage.what) {
            default:
                break;
            // What 0 and 1 are the telnet success and failure results; both are also saved under
            // TELNET.
            case 0:
                if (this.owner.progressDialog != null)
                    this.owner.progressDialog.dismiss();
                if (this.owner.detailEdit != null)
                    this.owner.detailEdit.setText("Telnet:  " + str1 + "  port  " + str2 + "  ok");
                if (this.owner.hintText != null)
                    this.owner.hintText.setVisibility(View.VISIBLE);
                this.owner.putToSp("TELNET", "Telnet:  " + str1 + "  port  " + str2 + "  ok");
                break;
            case 1:
                if (this.owner.progressDialog != null)
                    this.owner.progressDialog.dismiss();
                if (this.owner.detailEdit != null)
                    this.owner.detailEdit.setText("Telnet:  " + str1 + "  port  " + str2 + "  failed");
                if (this.owner.hintText != null)
                    this.owner.hintText.setVisibility(View.VISIBLE);
                this.owner.putToSp("TELNET", "Telnet:  " + str1 + "  port  " + str2 + "  failed");
                break;
            case 8:
                if (this.owner.hintText != null)
                    this.owner.hintText.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Assumes obj is non-null; a null obj throws here.
                String str = paramMessage.obj.toString();
                if (NetworkTool.appContext != null) {
                    // Only the failed or empty ping result is saved again here; a successful
                    // result is stored by the ping listener.
                    if ((!PingRunner.failResult.equals(str)) && (!"".equals(str)))
                        str = paramMessage.obj.toString() + "\ndid:" + DeviceInfo.getInstance(NetworkTool.appContext).deviceId;
                    else {
                        str = "ping failed :maybe the host unreachable\ndid:" + DeviceInfo.getInstance(NetworkTool.appContext).deviceId;
                        this.owner.putToSp("PING", str);
                    }
                }
                if (this.owner.resultEdit != null) {
                    this.owner.resultEdit.setText(str);
                    this.owner.resultEdit.setVisibility(View.VISIBLE);
                }
                if (this.owner.hintText != null)
                    this.owner.hintText.setVisibility(View.VISIBLE);
                break;
            case 6:
                // Trace output accumulates in owner.output, so every line is appended and the
                // whole text is redrawn each time.
                if (this.owner.logEdit != null) {
                    this.owner.logEdit.setTextSize(15.0F);
                    this.owner.output += paramMessage.obj.toString();
                    SpannableString localSpannableString = new SpannableString(this.owner.output);
                    try {
                        int i = this.owner.output.length();
                        // Colours from the first occurrence of the chunk to the end of the text,
                        // using arg1 as the colour; the start sits one character early.
                        if (paramMessage.obj.toString().contains(TraceRouteRunner.highlightTag)) {
                            int j = this.owner.output.indexOf(paramMessage.obj.toString());
                            int k = paramMessage.arg1;
                            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE. A bad index throws, the exception is
                            // caught, and the text is shown without colour.
                            localSpannableString.setSpan(new ForegroundColorSpan(k), j - 1, i, 33);
                        }
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                    this.owner.logEdit.setText(localSpannableString);
                }
                break;
            case 7:
                if (this.owner.logEdit != null) {
                    this.owner.logEdit.setTextSize(15.0F);
                    this.owner.logEdit.setText("Traceroute failed :maybe the host unreachable");
                }
                break;
            // What 4 and 5 end the download test; obj carries the HTTP status code.
            case 4:
                String str3 = "Download Test:  " + str1 + "\n" + "Speed:  finish download" + "\nHttp Code:  " + paramMessage.obj;
                if (this.owner.speedText != null) {
                    this.owner.speedText.setVisibility(View.VISIBLE);
                    this.owner.speedText.setText(str3);
                }
                if (this.owner.extraText != null) {
                    this.owner.extraText.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                String str4 = "Download Test:  " + str1 + "\n" + "Speed:  failed download" + "\nHttp Code:  " + paramMessage.obj + "\ndownload url unreachable";
                if (this.owner.speedText != null) {
                    this.owner.speedText.setVisibility(View.VISIBLE);
                    this.owner.speedText.setText(str4);
                }
                if (this.owner.extraText != null) {
                    this.owner.extraText.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // What 3 is a progress update, formatted by updateSpeed.
                this.owner.updateSpeed(paramMessage);
                if (this.owner.extraText != null) {
                    this.owner.extraText.setVisibility(View.VISIBLE);
                }
                break;
            case 9:
                if (this.owner.speedText != null) {
                    this.owner.speedText.setVisibility(View.VISIBLE);
                    this.owner.speedText.setText("connecting......");
                }
                if (this.owner.extraText != null)
                    this.owner.extraText.setVisibility(View.VISIBLE);
                break;
        }
        // Calls the base Handler after every case, including unmatched codes.
        super.handleMessage(paramMessage);
    }
}
