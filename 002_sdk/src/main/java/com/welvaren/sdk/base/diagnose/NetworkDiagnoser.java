/*
 * Decides when to run network checks and starts the worker threads for each stage through one
 * shared instance. checkGameOnStart and checkSdkOnStart rate-limit using timestamps kept in the
 * CHECKTIME preferences, then startCheck runs startGameChecks. Each start method resets three
 * DiagnoseConfig flags before launching two threads; PhaseOneListener and PhaseTwoListener use the
 * ping flags so that only the listener finishing second reports. The run methods turn a stage's
 * DiagnoseConfig results into one check record and upload it, and scheduleCheck runs a
 * ScheduledCheckTask after a 5000 ms delay.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Timer;

/**
 * 网络状态诊断的单例
 * 
 */

public class NetworkDiagnoser {
    private final String checkTimeKey = "CHECKTIME";
    private final String gameCheckKey = "OLDCHECKTIME_GAME";
    private final String sdkCheckKey = "OLDCHECKTIME_SDK";
    /**
     * 300000 ms, so five minutes between game-start checks.
     */
    private final long gameInterval = 300000L;
    /**
     * 1800000 ms, so thirty minutes between SDK-start checks.
     */
    private final long sdkInterval = 1800000L;
    private long lastGameCheck = 0L;
    private long lastSdkCheck = 0L;
    /**
     * Static, so at most one scheduled check is pending across all callers, and a new schedule
     * replaces the old one.
     */
    static Timer timer = null;
    private static NetworkDiagnoser instance = null;
    private long lastCheckTime = 0L;
    /**
     * The host under test, set by the onStart methods and written into each record as hosttest.
     */
    String currentHost = "";

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized NetworkDiagnoser getInstance() {
        if (instance == null) {
            instance = new NetworkDiagnoser();
        }
        return instance;
    }

    /**
     * 运行DNS检查
     * 
     * @param context
     * @param resultSource
     * @param apiSource
     */
    final void runDnsCheck(Context context, int resultSource, int apiSource) {
        // The record is saved and read back for the upload under the lock that an answered upload
        // clears the saved record under, so a stage finishing meanwhile cannot clear it unsent.
        synchronized (CheckLogReporter.class) {
            // A DNS record repeats the DNS test result in the first two test fields and leaves the
            // third empty; the common side follows the same pattern.
            CheckLogReporter.saveCheck(context, resultSource, apiSource, "DNS",
                    currentHost, "google.com", DiagnoseConfig.defaultPort, DiagnoseConfig.dnsResultTest,
                    DiagnoseConfig.dnsResultTest, DiagnoseConfig.emptyValue, DiagnoseConfig.dnsResultCommon,
                    DiagnoseConfig.dnsResultCommon, DiagnoseConfig.emptyValue);
            CheckLogReporter.uploadChecks(context);
        }
    }

    final void scheduleCheck(final Context context, final int resultSource,
            final int apiSource) {
        // Cancelling the earlier Timer discards its pending task, so only the latest request runs.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new ScheduledCheckTask(this, context, resultSource, apiSource), 5000L);
    }

    /**
     * 运行Ping检查
     * 
     * @param context
     * @param resultSource
     * @param apiSource
     */
    final void runPingCheck(Context context, int resultSource, int apiSource) {
        synchronized (CheckLogReporter.class) {
            // Reads the ping triples that PhaseOneListener and PhaseTwoListener store in
            // DiagnoseConfig, so it must run after both have written them.
            CheckLogReporter.saveCheck(context, resultSource, apiSource, "PING",
                    currentHost, "google.com", DiagnoseConfig.defaultPort, DiagnoseConfig.pingResultTest,
                    DiagnoseConfig.pingResultTest1, DiagnoseConfig.pingResultTest2, DiagnoseConfig.pingResultCommon,
                    DiagnoseConfig.pingResultCommon1, DiagnoseConfig.pingResultCommon2);
            CheckLogReporter.uploadChecks(context);
        }
    }

    /**
     * 运行Tarce检查
     * 
     * @param context
     * @param resultSource
     * @param apiSource
     */
    final void runTraceCheck(Context context, int resultSource, int apiSource) {
        synchronized (CheckLogReporter.class) {
            // Uses the trace result fields of DiagnoseConfig in the same test and common layout as
            // the ping record.
            CheckLogReporter.saveCheck(context, resultSource, apiSource,
                    "TRACEROUTE", currentHost, "google.com", DiagnoseConfig.defaultPort,
                    DiagnoseConfig.traceResultTest, DiagnoseConfig.traceResultTest1, DiagnoseConfig.traceResultTest2,
                    DiagnoseConfig.traceResultCommon, DiagnoseConfig.traceResultCommon1, DiagnoseConfig.traceResultCommon2);
            CheckLogReporter.uploadChecks(context);
        }
    }

    /**
     * 检查时间
     * 
     * @param context
     * @param lastCheck
     * @param key
     * @param interval
     * @return
     */
    private boolean isCheckDue(Context context, long lastCheck, String key,
            long interval) {
        boolean result = false;
        try {
            long l1 = System.currentTimeMillis();
            // Updated on every query, whether or not a check turns out to be due.
            lastCheckTime = l1;

            long l2 = context.getSharedPreferences("CHECKTIME", 0).getLong(
                    key, 0L);

            if (l2 != 0L) {
                // For example, with a stored 1,000,000, a current 1,250,000 and the game interval
                // of 300,000, the gap of 250,000 is smaller, so the result is false and the stored
                // time stays. At 1,300,000 the check is due and the current time is stored.
                if (l1 - l2 >= interval) {
                    SharedPreferences.Editor editor = context
                            .getSharedPreferences("CHECKTIME", 0).edit();

                    editor.putLong(key, l1);
                    editor.commit();
                    result = true;
                } else {
                    result = false;
                }
            } else {
                // No stored time means a first run, so the check is due and the current time is
                // recorded.
                SharedPreferences.Editor editor = context.getSharedPreferences(
                        "CHECKTIME", 0).edit();
                editor.putLong(key, l1);
                editor.commit();
                result = true;
            }
        } catch (Exception localException) {
            // Any failure, such as a null context, makes the method return false.
            localException.printStackTrace();
        }
        return result;
    }

    /**
     * 游戏启动检查网络情况
     * 
     * @param context
     * @param hostName
     */
    public void checkGameOnStart(Context context, String hostName) {
        currentHost = hostName;
        long checkTime = lastGameCheck;
        // The game path passes resultSource 1 and apiSource 1 down to the threads; the SDK path
        // passes 1 and 0.
        boolean b = isCheckDue(context, checkTime, "OLDCHECKTIME_GAME", gameInterval);
        if (b) {
            startCheck(context, hostName, 1, 1);
        }
    }

    /**
     * 开始检查网络情况
     * 
     * @param context
     * @param hostName
     * @param resultSource
     * @param apiSource
     */
    public void startCheck(Context context, String hostName, int resultSource,
            int apiSource) {
        try {
            // Exceptions from thread start-up are printed and swallowed, so callers see no
            // failure.
            startGameChecks(context, hostName, resultSource, apiSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sdk初始化检查网络情况
     * 
     * @param context
     * @param hostName
     */
    public void checkSdkOnStart(Context context, String hostName) {
        currentHost = hostName;
        long time = lastSdkCheck;
        boolean b = isCheckDue(context, time, "OLDCHECKTIME_SDK", sdkInterval);
        if (b) {
            startCheck(context, hostName, 1, 0);
        }
    }

    /**
     * 开启游戏检查数据
     * 
     * @param context
     * @param hostName
     * @param result
     * @param api
     */
    public void startGameChecks(Context context, String hostName,
            int result, int api) {
        // Cleared before the threads start, so this run begins with nothing marked done or
        // reported.
        DiagnoseConfig.gameTestDone = false;
        DiagnoseConfig.gameCommonDone = false;
        DiagnoseConfig.gameReported = false;
        new DnsCheckThread(this, hostName, context, result, api).start();
        new DnsResultThread(this, context, result, api).start();
    }

    /**
     * 开启Sdk检查
     * 
     * @param context
     * @param resultSource
     * @param apiSource
     * @param hostName
     */
    public void startSdkChecks(Context context, String hostName, int resultSource,
            int apiSource) {
        DiagnoseConfig.sdkTestDone = false;
        DiagnoseConfig.sdkCommonDone = false;
        DiagnoseConfig.sdkReported = false;
        new PingCheckThread(this, hostName, context, resultSource, apiSource)
                .start();
        new PingResultThread(this, context, resultSource, apiSource).start();
    }

    /**
     * 开启追踪检查
     * 
     * @param context
     * @param hostName
     * @param resultSource
     * @param apiSource
     */
    public void startTraceChecks(Context context, String hostName,
            int resultSource, int apiSource) {
        // These are the ping flags that PhaseOneListener and PhaseTwoListener set and test, so
        // they must be cleared before GameCheckThread and SdkCheckThread start.
        DiagnoseConfig.pingTestDone = false;
        DiagnoseConfig.pingCommonDone = false;
        DiagnoseConfig.pingReported = false;
        new GameCheckThread(this, hostName, context, resultSource, apiSource)
                .start();
        new SdkCheckThread(this, context, resultSource, apiSource).start();
    }

    /**
     * 开启检查线程
     * 
     * @param context
     * @param hostName
     * @param result
     * @param apiSource
     */
    public void startPingThread(Context context, String hostName, int result,
            int apiSource) {
        // Called from PhaseOneListener once the GameCheckThread stage has a result.
        new TraceCheckThread(this, context, result, apiSource, hostName)
                .start();
    }

    /**
     * 开启检查结果线程
     * 
     * @param context
     * @param hostName
     * @param resultSource
     * @param apiSource
     */
    public void startDnsThread(Context context, String hostName, int resultSource,
            int apiSource) {
        new TraceResultThread(this, context, resultSource, apiSource, hostName).start();
    }

}
