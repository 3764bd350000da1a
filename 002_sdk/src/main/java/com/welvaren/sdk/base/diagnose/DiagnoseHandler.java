/*
 * Turns messages from the diagnose workers into text on NetworkTool's result views, on the thread
 * of this handler's looper. The what code selects the action: 0 and 1 telnet success or failure, 2
 * ping result, 6 and 7 traceroute line or failure, 3, 4, 5 and 9 download progress, finish,
 * failure and connecting, and 8 only reveals the copy hint. Views are null-checked before use,
 * while telnet results and ping failures are also saved through saveCheckResult.
 */
package com.welvaren.sdk.base.diagnose;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.welvaren.sdk.base.model.DeviceInfo;

class DiagnoseHandler extends Handler {
    final NetworkTool owner;

    DiagnoseHandler(NetworkTool owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        // Host and port default to empty strings when either input view is missing, so telnet and
        // download texts then show blanks instead of failing.
        String str1 = "";
        String str2 = "";
        if ((this.owner.downloadUrlText != null) && (this.owner.portText != null)) {
            str1 = this.owner.downloadUrlText.getText().toString();
            str2 = this.owner.portText.getText().toString();
        }
        switch (message.what) {
            default:
                break;
            case 0:
                if (this.owner.progressDialog != null)
                    this.owner.progressDialog.dismiss();
                if (this.owner.infoText != null)
                    this.owner.infoText.setText("Telnet:  " + str1 + "  port  " + str2 + "  ok");
                if (this.owner.copyHintLabel != null)
                    this.owner.copyHintLabel.setVisibility(View.VISIBLE);
                // The saved telnet text matches the shown one; host abc and port 80 give Telnet:
                // abc  port  80  ok.
                this.owner.saveCheckResult("TELNET", "Telnet:  " + str1 + "  port  " + str2 + "  ok");
                break;
            case 1:
                if (this.owner.progressDialog != null)
                    this.owner.progressDialog.dismiss();
                if (this.owner.infoText != null)
                    this.owner.infoText.setText("Telnet:  " + str1 + "  port  " + str2 + "  failed");
                if (this.owner.copyHintLabel != null)
                    this.owner.copyHintLabel.setVisibility(View.VISIBLE);
                this.owner.saveCheckResult("TELNET", "Telnet:  " + str1 + "  port  " + str2 + "  failed");
                break;
            case 8:
                if (this.owner.copyHintLabel != null)
                    this.owner.copyHintLabel.setVisibility(View.VISIBLE);
                break;
            case 2:
                // message.obj must be non-null here, since toString is called on it before any
                // check.
                String str = message.obj.toString();
                if (NetworkTool.sContext != null) {
                    // An empty result or PingThread.failResult is replaced by a fixed failure text
                    // and saved under PING, the key PingResultListener also writes; if sContext is
                    // null the raw text is shown unchanged without the device id.
                    if ((!PingThread.failResult.equals(str)) && (!"".equals(str)))
                        str = message.obj.toString() + "\ndid:" + DeviceInfo.getInstance(NetworkTool.sContext).deviceId;
                    else {
                        str = "ping failed :maybe the host unreachable\ndid:" + DeviceInfo.getInstance(NetworkTool.sContext).deviceId;
                        this.owner.saveCheckResult("PING", str);
                    }
                }
                if (this.owner.outputText != null) {
                    this.owner.outputText.setText(str);
                    this.owner.outputText.setVisibility(View.VISIBLE);
                }
                if (this.owner.copyHintLabel != null)
                    this.owner.copyHintLabel.setVisibility(View.VISIBLE);
                break;
            case 6:
                // Trace output accumulates in owner.resultText, so every line is appended and the
                // whole text is redrawn each time.
                if (this.owner.logText != null) {
                    this.owner.logText.setTextSize(15.0F);
                    this.owner.resultText += message.obj.toString();
                    SpannableString spannable = new SpannableString(this.owner.resultText);
                    try {
                        int i = this.owner.resultText.length();
                        // Colours the chunk just appended at the end of the text, using arg1 as
                        // the colour.
                        if (message.obj.toString().contains(TraceRouteRunner.highlightTag)) {
                            // Example: resultText was "hop1\n" (5 chars) and a 6-char chunk was
                            // appended, so i is 11 and j is 5 and the span covers exactly the new
                            // chunk, 5 to 11.
                            int j = i - message.obj.toString().length();
                            // arg1 is used directly as the colour int; a bad span range would
                            // throw and is caught below, leaving the text shown without colour.
                            spannable.setSpan(new ForegroundColorSpan(message.arg1), j, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.owner.logText.setText(spannable);
                }
                break;
            case 7:
                if (this.owner.logText != null) {
                    this.owner.logText.setTextSize(15.0F);
                    // Failure replaces the visible text but leaves resultText as is, so a later
                    // appended line still shows the earlier trace.
                    this.owner.logText.setText("Traceroute failed :maybe the host unreachable");
                }
                break;
            case 4:
                // message.obj holds the HTTP code and is printed as is, so a null obj shows as
                // null.
                String str3 = "Download Test:  " + str1 + "\n" + "Speed:  finish download" + "\nHttp Code:  " + message.obj;
                if (this.owner.speedLabel != null) {
                    this.owner.speedLabel.setVisibility(View.VISIBLE);
                    this.owner.speedLabel.setText(str3);
                }
                if (this.owner.infoLabel != null) {
                    this.owner.infoLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                String str4 = "Download Test:  " + str1 + "\n" + "Speed:  failed download" + "\nHttp Code:  " + message.obj + "\ndownload url unreachable";
                if (this.owner.speedLabel != null) {
                    this.owner.speedLabel.setVisibility(View.VISIBLE);
                    this.owner.speedLabel.setText(str4);
                }
                if (this.owner.infoLabel != null) {
                    this.owner.infoLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // What 3 is a progress update, formatted by updateDownloadSpeed.
                this.owner.updateDownloadSpeed(message);
                if (this.owner.infoLabel != null) {
                    this.owner.infoLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 9:
                if (this.owner.speedLabel != null) {
                    this.owner.speedLabel.setVisibility(View.VISIBLE);
                    this.owner.speedLabel.setText("connecting......");
                }
                if (this.owner.infoLabel != null)
                    this.owner.infoLabel.setVisibility(View.VISIBLE);
                break;
        }
        // super is called after every case, including unknown what codes that the default branch
        // ignores.
        super.handleMessage(message);
    }
}
