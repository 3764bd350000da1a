/*
 * Builds an in-app network diagnostic dialog and starts the checks behind its buttons: ping with
 * DNS, telnet with a game check, traceroute, log upload and a download speed test. buildDialog
 * must run first. It stores the Context in the static sContext and fills the view fields that the
 * other methods read. The listeners and handler created at field initialization hold a reference
 * to this instance. The start methods reset shared flags in DiagnoseConfig before launching their
 * tasks, and the report methods copy DiagnoseConfig result fields into CheckLogReporter.saveCheck
 * records, then call uploadChecks.
 */
package com.welvaren.sdk.base.diagnose;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONObject;

import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.util.NetworkUtil;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * One instance, reached through getInstance, owns every view that buildDialog creates. The view
 * fields stay null until that method runs, so each method here that touches them either checks for
 * null or sits inside a try that catches the resulting exception.
 */
public class NetworkTool {
    /**
     * Static and set at the start of buildDialog, then used for preferences, system services,
     * DeviceInfo and the reporter. It keeps the last Context passed in, so a second show call with
     * another Context replaces it for every method.
     */
    static Context sContext;
    private static NetworkTool sInstance;
    /**
     * Replaced by a new Dialog on each buildDialog call, and shared because it is static.
     */
    static Dialog sDialog = null;
    Button uploadLogButton;
    Button startTab;
    Button pingTab;
    Button tracerouteTab;
    Button telnetTab;
    Button downloadTab;
    Button uploadLogTab;
    /**
     * Download-test URL field, seeded with DiagnoseConfig.testUrl. startDownloadTest and
     * updateDownloadSpeed read its current text rather than a stored copy.
     */
    EditText downloadUrlText;
    /**
     * outputText, logText and infoText are non-focusable scrolling fields that share
     * longClickListener.
     */
    EditText outputText;
    EditText logText;
    EditText infoText;
    /**
     * Written by showSendState from the pending check record. Like the other read-only fields, it
     * uses longClickListener.
     */
    EditText statusText;
    /**
     * Created with empty text. updateDownloadSpeed makes it visible and writes the URL, speed and
     * HTTP code into it.
     */
    TextView speedLabel;
    TextView infoLabel;
    /**
     * Created GONE next to outputText, holding a long-press copy hint.
     */
    TextView copyHintLabel;
    /**
     * selectTab re-adds headerLayout and tabLayout at the top each time it clears rootLayout.
     */
    private LinearLayout headerLayout;
    private LinearLayout tabLayout;
    /**
     * Block under the tabs with the URL and port inputs, local network info, device ID and two
     * button rows. buildDialog adds it to rootLayout, but selectTab's clear removes it again.
     */
    LinearLayout contentLayout;
    /**
     * outputLayout, logLayout and infoLayout are built in buildDialog but are attached to no
     * parent there, so they show only after something adds them to rootLayout.
     */
    LinearLayout outputLayout;
    LinearLayout logLayout;
    LinearLayout infoLayout;
    /**
     * Added to rootLayout right after contentLayout. Holds speedLabel and infoLabel.
     */
    LinearLayout speedLayout;
    /**
     * Last child added to rootLayout by buildDialog. Holds statusText.
     */
    LinearLayout statusLayout;
    /**
     * Vertical column that is the only child of the dialog's FrameLayout. selectTab rebuilds its
     * children.
     */
    LinearLayout rootLayout;
    ProgressDialog progressDialog;
    Button pingButton;
    Button tracerouteButton;
    Button telnetButton;
    Button downloadButton;
    /**
     * Port input beside the URL field, filled with 80 by buildDialog.
     */
    EditText portText;
    Button closeButton;
    Button showLogButton;
    String resultText = "";
    /**
     * saveCheckResult writes the same preferences name as a literal, so renaming one without the
     * other splits the stored results across two files.
     */
    private final String prefsName = "NetWork_Check";
    long lastClickTime = 0;
    /**
     * Each listener and the handler is built during field initialization with this instance. Every
     * button made by buildDialog shares clickListener, and every read-only text field shares
     * longClickListener.
     */
    DialogInterface.OnKeyListener keyListener = new ProgressKeyListener(this);
    View.OnLongClickListener longClickListener = new LogLongClickListener(this);
    View.OnClickListener clickListener = new DiagnoseClickListener(this);
    Handler handler = new DiagnoseHandler(this);

    /**
     * Creates the instance on the first call and hands back that same object afterwards. The null
     * check is not synchronized.
     */
    public static NetworkTool getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkTool();
        }
        return sInstance;
    }

    private String toIpString(int i) {
        return (i&0x000000ff) + "." + ((i>>8)&0x000000ff) + "." + ((i>>16)&0x000000ff) + "." + ((i>>24)&0x000000ff);
    }

    /**
     * Integer-divides by 1024 to whole KB first, then picks a unit. 3000000 gives 2929 KB, which
     * is over 1024, so 2929/1024 prints "2.86MB". 2048 gives "2KB". 500 gives 0 KB and so "500B".
     * Exactly 1048576 gives 1024 KB, which is not over 1024, so "1024KB". The MB case uses
     * String.format with the default locale, so the decimal separator follows the device.
     */
    public static String formatBytes(long j) {
        int i = (int) (j / 1024);
        return i > 1024 ? String.format("%.2fMB", new Object[]{Float.valueOf(((float) i) / 1024.0f)}) : i > 0 ? i + "KB" : j + "B";
    }

    /**
     * Speed-sample state for updateDownloadSpeed: start time, time of the last sample and
     * cumulative bytes at that sample. All begin at 0, which that method treats as no sample yet.
     */
    long downloadStartTime = 0;
    long lastSpeedTime = 0;
    int lastDownloadedBytes = 0;

    /**
     * Leaves rootLayout holding only the header and the tab row. Any panel meant to appear below,
     * such as contentLayout, speedLayout or statusLayout, must be added again by the caller.
     * Exceptions are printed, not thrown, so calling this before buildDialog only logs the
     * failure.
     */
    void selectTab(Button button, TextView textView) {
        try {
            rootLayout.removeAllViews();
            rootLayout.addView(headerLayout);
            rootLayout.addView(tabLayout);
            // Clearing all six tab backgrounds first means at most one tab carries the highlight
            // image afterwards, and none when button is null.
            startTab.setBackgroundDrawable(null);
            tracerouteTab.setBackgroundDrawable(null);
            telnetTab.setBackgroundDrawable(null);
            downloadTab.setBackgroundDrawable(null);
            pingTab.setBackgroundDrawable(null);
            uploadLogTab.setBackgroundDrawable(null);
            if (button != null) {
                button.setBackgroundDrawable(ScreenUtil.loadDrawable("network_tool_btn.png"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites any earlier value under key with a timestamp line followed by value.
     */
    void saveCheckResult(String key, String value) {
        value = DiagnoseHelper.currentTimeString() + "\n" + value;
        SharedPreferences sp = sContext.getSharedPreferences("NetWork_Check", 
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on storage when this method returns.
        editor.commit();
    }

    /**
     * Clears the game-started flag and the done flags for game and telnet before either task is
     * created, so neither task sees a done flag left over from an earlier run.
     */
    void startPingAndTelnet(int part) {
        // start ping process
        DiagnoseConfig.gameDone = false;
        DiagnoseConfig.telnetDone = false;
        DiagnoseConfig.gameStarted = false;
         
        // Both tasks get this instance and the same part value.
        new GameCheckTask(this, part).start();
        // start telnet process
        new TelnetTask(this, part).start();
    }

    /**
     * Returns the Wi-Fi address as dotted text, or an empty string if any step throws, for example
     * when the service is unavailable.
     */
    public static String getWifiIp(Context context) {
        String result = "";
        try {
            WifiManager wim = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            // If Wi-Fi is off, this switches it on, so calling the method changes device state.
            // The connection info read right after may not have an address yet, which formats as
            // 0.0.0.0.
            if (!wim.isWifiEnabled()) { 
                wim.setWifiEnabled(true); 
            } 
            WifiInfo wifiInfo = wim.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            String ip = formatIpAddress(ipAddress);
            result = ip;
        } catch (Exception e) {
        }
        return result; 
    }
    
    /**
     * Saves one TELNET record. The telnet result fills the first two slots of the first result
     * triple and the game result fills the first two slots of the second, each triple ending in
     * DiagnoseConfig.emptyValue. Upload follows immediately.
     */
    void reportTelnet(int part) {
        CheckLogReporter.saveCheck(sContext, 0, 0, "TELNET", DiagnoseConfig.testUrl, "google.com", 
                part,
                DiagnoseConfig.telnetResult, DiagnoseConfig.telnetResult, DiagnoseConfig.emptyValue, 
            DiagnoseConfig.gameResult, DiagnoseConfig.gameResult, DiagnoseConfig.emptyValue);
        CheckLogReporter.uploadChecks(sContext);
    }

    /**
     * Same unpacking as toIpString, but static so getWifiIp can use it. In the last term, >> binds
     * tighter than &, so it reads as (ip >> 24) & 0xFF.
     */
    private static String formatIpAddress(int ip) {
        return (ip & 0xFF) + "." +
        ((ip >> 8) & 0xFF) + "." +
        ((ip >> 16) & 0xFF) + "." +
        (ip >> 24 & 0xFF);
    }
    
    /**
     * True only when a ConnectivityManager exists, an active network exists, it reports
     * isConnected, and its state is exactly CONNECTED. Every other case, including no active
     * network, returns false.
     */
    boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows send time, operation and send state of the pending check in statusText, one per line.
     * Because it touches a view, it must run on the main thread.
     */
    final void showSendState() {
        JSONObject jo = CheckLogReporter.getPendingCheck(sContext);
        if (jo != null) {
            try {
                // All three keys must be present. A record missing any of them, or a null record,
                // leaves statusText unchanged.
                if (jo.has("operate") && jo.has("sendtime") && jo.has("sendstate")) {
                    String sendtime = jo.getString("sendtime");
                    String operate = jo.getString("operate");
                    String sendstate = jo.getString("sendstate");
                    
                    String state = "sendtime:" + sendtime + "\n" + "operate:" + operate + "\n" + 
                           "sendstate:" + sendstate;

                    statusText.setText(state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reset-then-start order as startPingAndTelnet. PingTask and DnsTask
     * start only after all three flags are false.
     */
    final void startChecks() {
        DiagnoseConfig.pingDone = false;
        DiagnoseConfig.dnsDone = false;
        DiagnoseConfig.pingStarted = false;

        // PingTask and DnsTask are Runnables, each wrapped in its own new Thread.
        new Thread(new PingTask(this)).start();
        new Thread(new DnsTask(this)).start();
    }

    /**
     * Writes one PING record carrying both halves of startChecks: the ping result, detail and
     * extra in the first triple and the DNS result, detail and extra in the second.
     */
    final void reportPing() {
            // Ping reports always use DiagnoseConfig.defaultPort, unlike telnet, which takes the
            // part from the caller.
            CheckLogReporter.saveCheck(sContext, 0, 0, "PING", DiagnoseConfig.testUrl, "google.com", 
                    DiagnoseConfig.defaultPort, DiagnoseConfig.pingResult,
                    DiagnoseConfig.pingDetail, DiagnoseConfig.pingExtra, 
                DiagnoseConfig.dnsResult, DiagnoseConfig.dnsDetail, DiagnoseConfig.dnsExtra);
            CheckLogReporter.uploadChecks(sContext);
    }

    /**
     * Each call starts another TracerouteThread with this instance.
     */
    final void startTraceroute() {

        new TracerouteThread(this).start();

    }

    /**
     * The upload-log action starts a new GoogleTraceThread with this instance on each call.
     */
    final void startUploadLog() {

        new GoogleTraceThread(this).start();

    }

    /**
     * Writes one TRACEROUTE record with the trace result, detail and extra, followed by the
     * fourth, fifth and sixth traceroute values, then uploads.
     */
    final void reportTraceroute() {


            CheckLogReporter.saveCheck(sContext, 0, 0, "TRACEROUTE", DiagnoseConfig.testUrl, "google.com", 
                    DiagnoseConfig.defaultPort, 
                DiagnoseConfig.traceResult, DiagnoseConfig.traceDetail, DiagnoseConfig.traceExtra, 
            DiagnoseConfig.tracerouteFourthResult, DiagnoseConfig.tracerouteFifthResult, DiagnoseConfig.tracerouteSixthResult);
            CheckLogReporter.uploadChecks(sContext);
    }

    /**
     * Takes the URL as currently typed and hands it to a new ServerIpThread. It does nothing
     * before buildDialog has created downloadUrlText, and any exception while constructing or
     * starting the thread is printed.
     */
    final void startDownloadTest() {
        if (downloadUrlText != null) {
            String url = downloadUrlText.getText().toString();
            try {
                new ServerIpThread(this, url).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first DHCP DNS server, but only on Wi-Fi. On any other network type, or if
     * anything throws, the result is an empty string.
     */
    private String getLocalDns() {
        String dns = "";
        try {
            String netType = NetworkUtil.getNetworkType(sContext);
            if ("WIFI".equals(netType)) {
                WifiManager manager = (WifiManager) sContext
                        .getSystemService(Context.WIFI_SERVICE);
                DhcpInfo info = manager.getDhcpInfo();
                dns = toIpString(info.dns1);
            }
        } catch (Exception e) {

        }
        return dns;
    }

    /**
     * Builds a fresh view tree and Dialog on every call. A failure anywhere in buildDialog is
     * printed, and no dialog is shown.
     */
    public void show(final Context context) {
        try {
            buildDialog(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * message.arg1 is used as the cumulative bytes received and message.obj as the HTTP code text,
     * which string concatenation prints as "null" when absent. Speed is bytes gained divided by
     * milliseconds elapsed since the stored sample.
     */
    void updateDownloadSpeed(Message message) {
        int now = message.arg1;
        int i = 0;
        long now_time = System.currentTimeMillis();
        // A sample is taken only when the count has changed and the clock has moved. A repeated
        // count keeps the old timestamp, so the next gain is spread over the longer interval.
        // Integer division makes i 0 whenever fewer bytes arrived than milliseconds passed.
        if (lastDownloadedBytes != now && now_time != lastSpeedTime) {
            i = (int) ((now - lastDownloadedBytes)
                    / (now_time - lastSpeedTime));
            lastDownloadedBytes = now;
            lastSpeedTime = now_time;
        }
        // When the first message carries a nonzero count, the branch above already ran against a
        // lastSpeedTime of 0. The divisor is then the whole epoch time, i comes out 0, and this
        // block is skipped. downloadStartTime is set here only when the first count is 0.
        if (lastSpeedTime == 0) {
            lastSpeedTime = now_time;
            downloadStartTime = now_time;
        }
        if (lastDownloadedBytes == 0) {
            lastDownloadedBytes = now;
        }
        String download_webview = "";
        if (downloadUrlText != null) {
            download_webview = downloadUrlText.getText().toString();
        }
        // i is bytes per millisecond, so times 1000 gives bytes per second. For example, 250000
        // bytes over 500 ms gives i = 500, then 500000, and formatBytes prints "488KB/s". The
        // product stays in int range for i up to about 2.1 million.
        String speed = formatBytes(i * 1000) + "/s";
        String result = "Download Test:  " + download_webview + "\nSpeed:  "
                + speed + "\nHttp Code:  " + message.obj;
        if (speedLabel != null) {
            speedLabel.setVisibility(View.VISIBLE);
            speedLabel.setText(result);
        }
    }
    /**
     * On Wi-Fi this goes through getWifiIp, which may switch Wi-Fi on. Otherwise it uses
     * getNetworkIp, which can return null. An exception gives an empty string.
     */
    public String getLocalIp() {
        String localIp = "";
        try {
            String netType = NetworkUtil.getNetworkType(sContext);
            if ("WIFI".equals(netType)) {
              localIp = getWifiIp(sContext);
            } else {
                localIp = getNetworkIp();
            }
        } catch (Exception e) {

        }
        return localIp;
    }
    
    /**
     * Sets sContext, then builds the whole view tree in code and shows it in a new dialog.
     * rootLayout stacks, from top to bottom, the header (title and close button), the tab row,
     * contentLayout, speedLayout and statusLayout. The output, log and info panels are only stored
     * in fields. The layout reads screen size from ScreenUtil and device fields from DeviceInfo.
     */
    public void buildDialog(final Context context) {
        // Must come first, because every view constructor and helper below uses sContext.
        sContext = context;
        getLocalIp();
        int radius = ScreenUtil.dipToPx(2.0f); 
        int[] clrs = {Color.WHITE, Color.WHITE};
        // A two-stop gradient with identical end colors is a flat fill. With 2dp corners, it
        // serves as the background of both the outer frame and rootLayout.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, clrs);
        gd.setCornerRadius(radius);
        

        FrameLayout layout = new FrameLayout(sContext);

        // The frame and rootLayout are sized to ScreenUtil's full screen width and height, not to
        // the window.
        FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(
                ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        layout.setBackgroundDrawable(gd);
        layout.setLayoutParams(layoutParameters);
        
        LinearLayout rootLayout = new LinearLayout(sContext);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LayoutParams(ScreenUtil.screenWidth, ScreenUtil.screenHeight));
        rootLayout.setBackgroundDrawable(gd);
        this.rootLayout = rootLayout;

        LinearLayout headerLayout = new LinearLayout(sContext);
        LayoutParams headerLayoutParameters = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.dipToPx(50.0f));
        // Both gradient stops use the same value, so the 50dp header is a flat color.
        int[] clrs2 = {-1840147, -1840147}; 
        GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, clrs2);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setBackgroundDrawable(gd2);
        headerLayout.setLayoutParams(headerLayoutParameters);
        this.headerLayout = headerLayout;
        
        TextView headerNameLabel = new TextView(sContext);
        LayoutParams headerNameLabelParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(300.0f), ScreenUtil.dipToPx(50.0f));
        headerNameLabelParameter.leftMargin = ScreenUtil.dipToPx(10.0f);
        headerNameLabel.setLayoutParams(headerNameLabelParameter);
        headerNameLabel.setGravity(Gravity.CENTER_VERTICAL);
        headerNameLabel.setTextSize(20.0f);
        // altPlatformCode is the receiver of equals, so it must be non-null. Otherwise the
        // exception ends the build, and show only prints it.
        if (DeviceInfo.altPlatformCode.equals(DeviceInfo.getInstance(sContext).platformId)) {
            headerNameLabel.setText("AcmeTH Game Network Tool");
        } else {
            headerNameLabel.setText("AcmeEN Game Network Tool");
        }
        headerNameLabel.setTextColor(-34816);

        Button headerCloseButton = new Button(sContext);
        LayoutParams headerCloseButtonParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(40.0f), ScreenUtil.dipToPx(40.0f));
        // This margin pushes the button toward the right edge. The label takes 10dp of margin plus
        // 300dp of width, so the button starts at 310dp + screenWidth − 360dp, and its 40dp width
        // ends 10dp short of the right edge.
        headerCloseButtonParameter.leftMargin = ScreenUtil.screenWidth - ScreenUtil.dipToPx(360.0f);
        headerCloseButtonParameter.topMargin = ScreenUtil.dipToPx(1.0f);
        headerCloseButton.setLayoutParams(headerCloseButtonParameter);
        // Text size is given in pixels converted from 20dp, unlike the other views, which pass
        // plain float sizes.
        headerCloseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dipToPx(20.0f));
        headerCloseButton.setTextColor(-7500403);
        headerCloseButton.setPadding(0, 0, 0, 0);
        headerCloseButton.setBackgroundDrawable(ScreenUtil.loadDrawable("logout.png"));
        headerCloseButton.setOnClickListener(clickListener);
        closeButton = headerCloseButton;
        
        headerLayout.addView(headerNameLabel);
        headerLayout.addView(headerCloseButton);
        
        LinearLayout btnLayout = new LinearLayout(sContext);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams labelLayoutParameter = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        labelLayoutParameter.topMargin = ScreenUtil.dipToPx(10.0f);
        btnLayout.setLayoutParams(labelLayoutParameter);
        tabLayout = btnLayout;

        Button startLabel = new Button(sContext);
        LayoutParams startLabelParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        startLabelParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        startLabel.setLayoutParams(startLabelParameter);
        // Start begins highlighted with the same image that selectTab applies, and the other five
        // tabs start with no background.
        startLabel.setBackgroundDrawable(ScreenUtil.loadDrawable("network_tool_btn.png"));

        startLabel.setText("Start");
        startLabel.setTextSize(15.0f);
        startLabel.setOnClickListener(clickListener);
        startTab = startLabel;

        Button pingLabel = new Button(sContext);
        LayoutParams pingLabelParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pingLabelParameter.leftMargin = ScreenUtil.dipToPx(10.0f);
        pingLabel.setLayoutParams(pingLabelParameter);
        pingLabel.setBackgroundDrawable(null);
        pingLabel.setText("Ping");
        pingLabel.setTextSize(15.0f);
        pingLabel.setOnClickListener(clickListener);
        pingTab = pingLabel;

        Button tracerouteLabel = new Button(sContext);
        LayoutParams tracerouteLabelParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tracerouteLabelParameter.leftMargin = ScreenUtil.dipToPx(10.0f);
        tracerouteLabel.setLayoutParams(tracerouteLabelParameter);
        tracerouteLabel.setBackgroundDrawable(null);
        tracerouteLabel.setText("Traceroute");
        tracerouteLabel.setTextSize(15.0f);
        tracerouteLabel.setOnClickListener(clickListener);
        tracerouteTab = tracerouteLabel;

        Button telnetLabel = new Button(sContext);
        LayoutParams telnetLabelParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        telnetLabelParameter.leftMargin = ScreenUtil.dipToPx(10.0f);
        telnetLabel.setLayoutParams(telnetLabelParameter);
        telnetLabel.setBackgroundDrawable(null);
        telnetLabel.setText("Telnet");
        telnetLabel.setTextSize(15.0f);
        telnetLabel.setOnClickListener(clickListener);
        telnetTab = telnetLabel;

        Button downloadLabel = new Button(sContext);
        LayoutParams downloadLabelParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downloadLabelParameter.leftMargin = ScreenUtil.dipToPx(10.0f);
        downloadLabel.setLayoutParams(downloadLabelParameter);
        downloadLabel.setBackgroundDrawable(null);
        downloadLabel.setText("Download");
        downloadLabel.setTextSize(15.0f);
        downloadLabel.setOnClickListener(clickListener);
        downloadTab = downloadLabel;

        Button uploadLog = new Button(sContext);
        LayoutParams uploadLogParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        uploadLogParameter.leftMargin = ScreenUtil.dipToPx(10.0f);
        uploadLog.setLayoutParams(uploadLogParameter);
        uploadLog.setBackgroundDrawable(null);
        uploadLog.setText("Uploadlog");
        uploadLog.setTextSize(15.0f);
        uploadLog.setOnClickListener(clickListener);
        uploadLogTab = uploadLog;

        btnLayout.addView(startLabel);
        btnLayout.addView(pingLabel);
        btnLayout.addView(tracerouteLabel);
        btnLayout.addView(telnetLabel);
        btnLayout.addView(downloadLabel);
        btnLayout.addView(uploadLog);

        LinearLayout updataLayout = new LinearLayout(sContext);
        updataLayout
                .setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        updataLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout = updataLayout;

        // Content goes in after the header and tab row. speedLayout and statusLayout are appended
        // further down, so they end up below it.
        rootLayout.addView(headerLayout);
        rootLayout.addView(btnLayout);
        rootLayout.addView(updataLayout);

        // Horizontal row holding the URL field and the port field.
        LinearLayout ipLayout = new LinearLayout(sContext);
        ipLayout.setOrientation(LinearLayout.HORIZONTAL);
        ipLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        updataLayout.addView(ipLayout);

        // Vertical block holding the IP/DNS/connection row and the device ID line.
        LinearLayout ipLayout2 = new LinearLayout(sContext);
        LayoutParams ipLayout2Parameter = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        ipLayout2.setLayoutParams(ipLayout2Parameter);
        ipLayout2.setOrientation(LinearLayout.VERTICAL);
        updataLayout.addView(ipLayout2);

        EditText downloadWebview = new EditText(sContext);
        LayoutParams downloadWebviewParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(300.0f), LayoutParams.WRAP_CONTENT);
        downloadWebviewParameter.topMargin = ScreenUtil.dipToPx(20.0f);
        downloadWebviewParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        downloadWebview.setLayoutParams(downloadWebviewParameter);
        downloadWebview.setTextSize(15.0f);
        downloadWebview.setGravity(Gravity.CENTER_VERTICAL);
        // Seeded with DiagnoseConfig.testUrl, so editing the field changes what startDownloadTest
        // uses, but not the URL sent by the report methods.
        downloadWebview.setText(DiagnoseConfig.testUrl);
        downloadWebview.setTextColor(Color.BLACK);
        downloadUrlText = downloadWebview;

        EditText downloadPort = new EditText(sContext);
        LayoutParams downloadPortParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(100.0f), LayoutParams.WRAP_CONTENT);
        downloadPortParameter.topMargin = ScreenUtil.dipToPx(20.0f);
        downloadPortParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        downloadPort.setLayoutParams(downloadPortParameter);
        downloadPort.setTextSize(15.0f);
        downloadPort.setGravity(Gravity.CENTER_VERTICAL);
        downloadPort.setText("80");
        downloadPort.setTextColor(Color.BLACK);
        portText = downloadPort;
        
        ipLayout.addView(downloadWebview);
        ipLayout.addView(downloadPort);
        
        LinearLayout ipLayout3 = new LinearLayout(sContext);
        ipLayout3.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams ipLayout3Parameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ipLayout3.setLayoutParams(ipLayout3Parameter);
        ipLayout2.addView(ipLayout3);
        
        // for local ip and local dns
        String localIpAddress = getLocalIp();
        TextView ipTextView = new TextView(sContext);
        LayoutParams ipTextViewParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ipTextViewParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        ipTextView.setLayoutParams(ipTextViewParameter);
        ipTextView.setTextSize(15.0f);
        ipTextView.setGravity(Gravity.CENTER_VERTICAL);
        // Off Wi-Fi, getLocalIp returns null when no non-loopback IPv4 address exists, and
        // concatenation then shows the word null.
        ipTextView.setText("Local IP:  " + localIpAddress);
        ipTextView.setTextColor(Color.BLACK);

        TextView dns = new TextView(sContext);
        LayoutParams dnsParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dnsParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        dns.setLayoutParams(dnsParameter);
        dns.setTextSize(15.0f);
        dns.setGravity(Gravity.CENTER_VERTICAL);
        // Blank unless the network type is WIFI, as getLocalDns returns an empty string otherwise.
        dns.setText("Local DNS:  " + getLocalDns());
        dns.setTextColor(Color.BLACK);

        TextView networkTextView = new TextView(sContext);
        LayoutParams networkTextViewParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        networkTextViewParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        networkTextView.setLayoutParams(networkTextViewParameter);
        networkTextView.setTextSize(15.0f);
        networkTextView.setGravity(Gravity.CENTER_VERTICAL);
        String netType = NetworkUtil.getNetworkType(sContext);
        networkTextView.setText("Connect Mode:  " + netType);
        networkTextView.setTextColor(Color.BLACK);

        ipLayout3.addView(ipTextView);
        ipLayout3.addView(dns);
        ipLayout3.addView(networkTextView);
        
        // for did
        EditText didText = new EditText(sContext);
        LayoutParams didTextParmeter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        didTextParmeter.topMargin = ScreenUtil.dipToPx(10.0f);
        didTextParmeter.leftMargin = ScreenUtil.dipToPx(20.0f);
        didText.setLayoutParams(didTextParmeter);
        didText.setTextSize(15.0f);
        didText.setGravity(Gravity.CENTER_VERTICAL);
        String did = DeviceInfo.getInstance(sContext).deviceUid;
        didText.setText("DID:  " + did);
        didText.setTextColor(Color.BLACK);
        // Not focusable, so the device ID can be seen but not edited.
        didText.setFocusable(false);
        ipLayout2.addView(didText);

        // for button
        LinearLayout buttonLayout1 = new LinearLayout(sContext);
        buttonLayout1.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParameter = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParameter.topMargin = ScreenUtil.dipToPx(10.0f);
        buttonLayout1.setLayoutParams(layoutParameter);
        updataLayout.addView(buttonLayout1);
        
        // gd3 and gd4 hold identical values, so both drawables passed to newSelector look the
        // same.
        int[] clrs3 = { -34816, -34816 };
        GradientDrawable gd3 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, clrs3);
        int[] clrs4 = { -34816, -34816 };
        GradientDrawable gd4 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, clrs4);
        gd3.setCornerRadius(ScreenUtil.dipToPx(3.0f));
        gd4.setCornerRadius(ScreenUtil.dipToPx(3.0f));
        Button pingButton = new Button(sContext);
        LayoutParams pingButtonParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(120.0f), LayoutParams.WRAP_CONTENT);
        pingButtonParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        pingButtonParameter.topMargin = ScreenUtil.dipToPx(4.0f);
        // All six action buttons get selectors built from these same two GradientDrawable objects.
        pingButton.setBackgroundDrawable(ScreenUtil.newSelector(gd3,gd4));
        pingButton.setLayoutParams(pingButtonParameter);
        pingButton.setText("Ping");
        pingButton.setTextColor(Color.WHITE);
        pingButton.setOnClickListener(clickListener);
        buttonLayout1.addView(pingButton);
        this.pingButton = pingButton;

        Button traceRouteButton = new Button(sContext);
        LayoutParams traceRouteButtonParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(120.0f), LayoutParams.WRAP_CONTENT);
        traceRouteButtonParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        traceRouteButtonParameter.topMargin = ScreenUtil.dipToPx(4.0f);
        traceRouteButton.setBackgroundDrawable(ScreenUtil.newSelector(gd3,gd4));
        traceRouteButton.setLayoutParams(traceRouteButtonParameter);
        traceRouteButton.setText("Traceroute");
        traceRouteButton.setTextColor(Color.WHITE);
        traceRouteButton.setOnClickListener(clickListener);
        buttonLayout1.addView(traceRouteButton);
        tracerouteButton = traceRouteButton;

        Button downloadButton = new Button(sContext);
        LayoutParams downloadButtonParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(120.0f), LayoutParams.WRAP_CONTENT);
        downloadButtonParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        downloadButtonParameter.topMargin = ScreenUtil.dipToPx(4.0f);
        downloadButton.setBackgroundDrawable(ScreenUtil.newSelector(gd3, gd4));
        downloadButton.setLayoutParams(downloadButtonParameter);
        downloadButton.setText("Download");
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setOnClickListener(clickListener);
        buttonLayout1.addView(downloadButton);
        this.downloadButton = downloadButton;

        // for call telnet and show info
        LinearLayout buttonLayout2 = new LinearLayout(sContext);
        buttonLayout2.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParameter2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin separates the second button row from whatever is placed under
        // contentLayout.
        layoutParameter2.bottomMargin = ScreenUtil.dipToPx(20.0f);
        buttonLayout2.setLayoutParams(layoutParameter2);
        updataLayout.addView(buttonLayout2);

        Button telnetButton = new Button(sContext);
        LayoutParams telnetButtonParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(120.0f), LayoutParams.WRAP_CONTENT);
        telnetButtonParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        telnetButtonParameter.topMargin = ScreenUtil.dipToPx(4.0f);
        telnetButton.setBackgroundDrawable(ScreenUtil.newSelector(gd3, gd4));
        telnetButton.setLayoutParams(telnetButtonParameter);
        telnetButton.setText("Telnet");
        telnetButton.setTextColor(Color.WHITE);
        telnetButton.setOnClickListener(clickListener);
        buttonLayout2.addView(telnetButton);
        this.telnetButton = telnetButton;

        Button showLogButton = new Button(sContext);
        LayoutParams showLogButtonParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(120.0f), LayoutParams.WRAP_CONTENT);
        showLogButtonParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        showLogButtonParameter.topMargin = ScreenUtil.dipToPx(4.0f);
        showLogButton.setLayoutParams(showLogButtonParameter);
        showLogButton.setBackgroundDrawable(ScreenUtil.newSelector(gd3, gd4));
        showLogButton.setTextColor(Color.WHITE);
        showLogButton.setText("Show Log");
        showLogButton.setOnClickListener(clickListener);
        buttonLayout2.addView(showLogButton);
        this.showLogButton = showLogButton;

        Button uploadLogButton = new Button(sContext);
        LayoutParams uploadLogButtonParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(120.0f), LayoutParams.WRAP_CONTENT);
        uploadLogButtonParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        uploadLogButtonParameter.topMargin = ScreenUtil.dipToPx(4.0f);
        uploadLogButton.setLayoutParams(uploadLogButtonParameter);
        uploadLogButton.setBackgroundDrawable(ScreenUtil.newSelector(gd3, gd4));
        uploadLogButton.setTextColor(Color.WHITE);
        uploadLogButton.setText("Uploadlog");
        uploadLogButton.setOnClickListener(clickListener);
        buttonLayout2.addView(uploadLogButton);
        this.uploadLogButton = uploadLogButton;
        
        // outputLayout pairs outputText with the hidden copy hint. It is not added to any parent
        // here.
        LinearLayout outputLayout = new LinearLayout(sContext);
        outputLayout.setOrientation(LinearLayout.HORIZONTAL);
        outputLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.outputLayout = outputLayout;
        
        // add eidttext used to show information
        EditText output = new EditText(sContext);
        LayoutParams outputParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(400.0f), LayoutParams.WRAP_CONTENT);
        outputParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        outputParameter.rightMargin = ScreenUtil.dipToPx(20.0f);
        outputParameter.topMargin = ScreenUtil.dipToPx(10.0f);
        output.setLayoutParams(outputParameter);
        output.setTextSize(ScreenUtil.dipToPx(3.0f));
        output.setTextColor(Color.BLACK);
        output.setMovementMethod(ScrollingMovementMethod.getInstance());
        output.setOnLongClickListener(longClickListener);
        output.setFocusable(false);
        outputText = output;
        
        // add textview to show long press text event
        TextView copyText = new TextView(sContext);
        LayoutParams copyTextParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        copyTextParameter.leftMargin = ScreenUtil.dipToPx(10.0f);
        copyTextParameter.topMargin = ScreenUtil.dipToPx(10.0f);
        copyText.setLayoutParams(copyTextParameter);
        // Starts GONE, so it takes no space until made visible.
        copyText.setVisibility(View.GONE);
        copyText.setTextSize(ScreenUtil.dipToPx(3.0f));
        copyText.setTextColor(Color.RED);
        copyText.setText("Long press the text can copy the contents");
        copyHintLabel = copyText;
        
        outputLayout.addView(output);
        outputLayout.addView(copyText);
        
        // logLayout holds logText only and, like outputLayout, is left unattached here.
        LinearLayout logLayout = new LinearLayout(sContext);
        logLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams logLayoutParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logLayout.setLayoutParams(logLayoutParameter);
        this.logLayout = logLayout;

        EditText logView = new EditText(sContext);
        LayoutParams logViewParameter = new LinearLayout.LayoutParams(
                ScreenUtil.dipToPx(400.0f), LayoutParams.WRAP_CONTENT);
        logViewParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        logViewParameter.rightMargin = ScreenUtil.dipToPx(20.0f);
        logViewParameter.topMargin = ScreenUtil.dipToPx(10.0f);
        logView.setLayoutParams(logViewParameter);
        logView.setTextSize(15.0f);
        logView.setTextColor(Color.BLACK);
        logView.setMovementMethod(ScrollingMovementMethod.getInstance());
        logView.setOnLongClickListener(longClickListener);
        logView.setFocusable(false);
        logText = logView;
        logLayout.addView(logView);
        
        // infoLayout wraps infoText and is also left unattached here.
        LinearLayout infoLayout = new LinearLayout(sContext);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams infoLayoutParameter = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoLayout.setLayoutParams(infoLayoutParameter);
        this.infoLayout = infoLayout;

        EditText infoView = new EditText(sContext);
        LayoutParams infoViewParameter = new LinearLayout.LayoutParams(
                ScreenUtil.dipToPx(400.0f), LayoutParams.WRAP_CONTENT);
        infoViewParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        infoViewParameter.rightMargin = ScreenUtil.dipToPx(20.0f);
        infoViewParameter.topMargin = ScreenUtil.dipToPx(20.0f);
        infoView.setLayoutParams(infoViewParameter);
        infoView.setTextSize(15.0f);
        infoView.setTextColor(Color.BLACK);
        infoView.setMovementMethod(ScrollingMovementMethod.getInstance());
        infoView.setOnLongClickListener(longClickListener);
        infoView.setFocusable(false);
        infoText = infoView;
        infoLayout.addView(infoView);

        // speed label
        LinearLayout speedLayout = new LinearLayout(sContext);
        speedLayout.setOrientation(LinearLayout.VERTICAL);
        speedLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Added straight to rootLayout, not to contentLayout, so it stays visible even when
        // contentLayout's children change.
        rootLayout.addView(speedLayout);
        this.speedLayout = speedLayout;
        
        TextView sl = new TextView(sContext);
        LayoutParams slLayoutParameter = new LinearLayout.LayoutParams(
                ScreenUtil.dipToPx(400.0f), LayoutParams.WRAP_CONTENT);
        slLayoutParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        slLayoutParameter.rightMargin = ScreenUtil.dipToPx(20.0f);
        slLayoutParameter.topMargin = ScreenUtil.dipToPx(10.0f);
        sl.setLayoutParams(slLayoutParameter);
        sl.setTextColor(Color.BLACK);
        sl.setText("");
        speedLabel = sl;
        
        TextView infoLabel = new TextView(sContext);
        LayoutParams infoLabelParameter = new LinearLayout.LayoutParams(
                ScreenUtil.dipToPx(400.0f), LayoutParams.WRAP_CONTENT);
        infoLabelParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        infoLabelParameter.rightMargin = ScreenUtil.dipToPx(20.0f);
        infoLabel.setLayoutParams(infoLabelParameter);
        infoLabel.setTextColor(Color.BLACK);
        this.infoLabel = infoLabel;
        speedLayout.addView(sl);
        speedLayout.addView(infoLabel);
        
        LinearLayout info = new LinearLayout(sContext);
        info.setOrientation(LinearLayout.HORIZONTAL);
        info.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Last child of rootLayout in this method. selectTab's clear drops it along with
        // contentLayout and speedLayout.
        rootLayout.addView(info);
        statusLayout = info;
        
        EditText statusTextView = new EditText(sContext);
        LayoutParams statusTextViewParameter = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(300.0f), LayoutParams.WRAP_CONTENT);
        statusTextViewParameter.leftMargin = ScreenUtil.dipToPx(20.0f);
        statusTextViewParameter.rightMargin = ScreenUtil.dipToPx(20.0f);
        statusTextViewParameter.topMargin = ScreenUtil.dipToPx(5.0f);
        statusTextViewParameter.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        statusTextView.setLayoutParams(statusTextViewParameter);
        statusTextView.setTextSize(15.0f);
        statusTextView.setTextColor(Color.BLACK);
        //출력된 Log부분을 길게 눌렀을때 리스너 연결
        statusTextView.setOnLongClickListener(longClickListener);
        statusTextView.setFocusable(false);
        statusText = statusTextView;
        info.addView(statusTextView);
        
        // rootLayout becomes the only child of the frame that serves as the dialog's content.
        layout.addView(rootLayout);
        
        // The new dialog replaces the static sDialog reference.
        sDialog = DialogFactory.createDialog(sContext);
        // Back dismisses the dialog, but touches outside it do not.
        sDialog.setCancelable(true);
        sDialog.setCanceledOnTouchOutside(false);
        // The dismiss listener gets this instance.
        sDialog.setOnDismissListener(new CustomOnDismissListener(this));
        // Animation resource 0 turns off the window's enter and exit animations.
        sDialog.getWindow().setWindowAnimations(0);
        sDialog.setContentView(layout);
        sDialog.show();

    }
    
    /**
     * Walks the interfaces in the order the platform enumerates them and returns the first address
     * that is IPv4 and not loopback, so the choice depends on that order.
     */
    public String getNetworkIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.
                    getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); 
                        enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // IPv6 addresses and 127.x loopback addresses are skipped.
                    if (!inetAddress.isLoopbackAddress() && 
                            inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        // Reached when no interface has a matching address, or when listing interfaces throws
        // SocketException.
        return null;
    }
}
