/*
 * Handles the alarm broadcasts that EventManager schedules and turns a valid one into a status-bar
 * notification. onReceive first rechecks the delivery against the event's stored hour, minute and,
 * for weekly and one-time events, its day, dropping late or mismatched deliveries; NoLoginEvent
 * alarms skip these checks. notification then posts only when the app's package is not on top of
 * the running tasks, using an icon found by reflection. Tapping the notification opens
 * UnityMainActivity.
 */
package com.cytator.union.event;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytator.union.UnityMainActivity;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

public class EventReceiver extends BroadcastReceiver{
	public static final String ACTION_EVENT_ALARM = "com.cytator.union.event.ACTION_EVENT_ALARM";
	
	/**
	 * Compares the package of the top activity in the most recent running task with this app's
	 * package; an empty task list yields false.
	 */
	protected boolean isTopActivity(Context ct){  
		boolean isTop = false;   
          
		String packageName = ct.getPackageName();  
        ActivityManager activityManager = (ActivityManager)(ct.getSystemService(Context.ACTIVITY_SERVICE));  
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);  
        if(tasksInfo.size() > 0)  
        {  
        	System.out.println("---------------包名-----------"+tasksInfo.get(0).topActivity.getPackageName());  
        	if(packageName.equals(tasksInfo.get(0).topActivity.getPackageName()))  
        	{  
        		isTop = true;  
                } 
        } 
        
        return isTop;
	}
	

    /**
     * Posts nothing while the app itself is in the foreground.
     */
    private void notification(int id,Context ct,String title,String content) {
        if (!isTopActivity(ct)) {
        	NotificationManager manager = (NotificationManager)ct.getSystemService(Context.NOTIFICATION_SERVICE);
        	
        	// Icon is looked up by name in the host app's R class
        	String packagename=ct.getPackageName();
    		int resid=0;
    		
    		try{
    			 // Reads the static int field notifi_icon from the package's R$drawable class; if
    			 // the class or field is absent the exception is printed and no notification is
    			 // shown.
    			 Class<?> clz = Class.forName(packagename + ".R$drawable");  
               
    			 Field field = clz.getField("notifi_icon");  
    			 
    			 resid = field.getInt(clz);  
    		
    		}catch(Exception e){
    			 e.printStackTrace();
    			 return ;
    		}
        	
        	// Uses content both as ticker text and as body text, stamped with the current time.
        	Notification notification = new Notification(resid, content, System.currentTimeMillis()); 

    		 // DEFAULT_ALL adds the default sound, vibration and lights; FLAG_AUTO_CANCEL removes
    		 // the notification once tapped.
    		 notification.defaults = Notification.DEFAULT_ALL;
             notification.flags = Notification.FLAG_AUTO_CANCEL;
            
             Intent intent = new Intent(ct, UnityMainActivity.class);  
             // NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP reuses
             // an existing UnityMainActivity instead of stacking another.
             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
             
             
             // Request code 0 with no flags, so every notification shares the same launch
             // PendingIntent.
             PendingIntent pi = PendingIntent.getActivity(ct.getApplicationContext(), 0, intent, 0);
             notification.setLatestEventInfo(ct.getApplicationContext(),title,content,pi); 

             // The event id is the notification id, so a repeat of the same event replaces its
             // earlier notification.
             manager.notify(id, notification);
        }
        

    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("TestTime "+intent.getAction());
		// A missing type reads as 0, which is not NoLoginEvent, so such an alarm still passes
		// through the time check.
		int  eventtype=intent.getIntExtra("type", 0);
		if(eventtype!=EventManager.NoLoginEvent){
			long time = System.currentTimeMillis();
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			if(eventtype==EventManager.EveryDayEvent){
				 System.out.println("TestTime "+intent.getIntExtra("hour", 0)+" "+mCalendar.get(Calendar.HOUR_OF_DAY)+
							" "+intent.getIntExtra("min", 0)+" "+mCalendar.get(Calendar.MINUTE));
			}
			 
			
			// Ignore alarms delivered more than five minutes away from the scheduled time
			int time1=intent.getIntExtra("hour", 0)*60+intent.getIntExtra("min", 0);
			// Both times are minutes since midnight: scheduled 08:30 gives 510, delivery at 08:33
			// gives 513, a difference of 3, which passes.
			int time2=mCalendar.get(Calendar.HOUR_OF_DAY)*60+mCalendar.get(Calendar.MINUTE);
			
			if(Math.abs(time1-time2)>5){
				return ;
			}
			if(eventtype==EventManager.OnceEvent){
				// A one-time event must also match today's month, shifted back to 1-based, and day
				// of month.
				if(intent.getIntExtra("month", 0)!=mCalendar.get(Calendar.MONTH)+1||
						intent.getIntExtra("day", 0)!=mCalendar.get(Calendar.DAY_OF_MONTH)){
					return ;
				}
			}else if(eventtype==EventManager.WeekEvent){
				// Uses the same zero-based-from-Sunday day numbering as EventManager, so day=0
				// must arrive on a Sunday.
				if(intent.getIntExtra("day", 0)+1!=mCalendar.get(Calendar.DAY_OF_WEEK)){
					return ;
				}
			}
	
		}
		
		// A missing id extra reads as 0 and becomes the notification id.
		notification(intent.getIntExtra("id", 0),context,intent.getStringExtra("title"),intent.getStringExtra("content"));
	}
	
}
