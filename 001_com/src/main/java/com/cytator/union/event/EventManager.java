/*
 * Reads reminder definitions from an XML file whose path is stored in the app's shared
 * preferences, or from the bundled asset, and turns each into an AlarmManager alarm that
 * broadcasts EventReceiver.ACTION_EVENT_ALARM. Parsing finishes completely before any alarm is
 * touched, so the event list is built first and scheduled second. Each event's extras copy its
 * fields, so EventReceiver can recheck the time and date on delivery. The type code selects the
 * schedule: daily repeating, weekly repeating, a single calendar date, or a number of days after
 * the stored loginTime. BootReceiver calls openEvent on each broadcast it receives.
 */
package com.cytator.union.event;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class EventManager {
	
	/**
	 * Milliseconds in one day, 86,400,000; even 7*DayTime = 604,800,000 still fits in an int, and
	 * the NoLoginEvent sum casts the day count to long first so large day counts do not overflow.
	 */
	static int DayTime=24*3600*1000;
	
	/**
	 * Values of an event's type element; EventReceiver compares the alarm's type extra against
	 * these same fields, so changing one changes both sides.
	 */
	static int EveryDayEvent=1;
	static int WeekEvent=2;
	static int OnceEvent=3;
	static int NoLoginEvent=4;
	
	public static void openEvent(Context ct){
		
		// The preferences file is named after the package; it supplies the event XML path and the
		// loginTime used by NoLoginEvent entries.
		SharedPreferences sharedata = ct.getSharedPreferences(ct.getPackageName(),Context.MODE_PRIVATE);
        String eventpath=sharedata.getString("eventPath", null);   
        	
        System.out.println("eventPath_read "+eventpath);   
        ArrayList<EventInfo> eventlist=new ArrayList<EventInfo>();
        // Defaults to 0, the epoch, so without a stored login every NoLoginEvent time lies in the
        // past and is skipped; for example day=3 gives 259,200,000 ms after 1970.
        long loginTime=sharedata.getLong("loginTime", 0);
        
		 AlarmManager am=(AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);
		 InputStream is=null;
		 
		 try{
			 File f=new File(eventpath);
			 String path=f.getAbsolutePath();
			
			 // Fall back to the bundled Event.xml when no downloaded file exists
			 XmlPullParser parser=XmlPullParserFactory.newInstance().newPullParser();
			 if(!f.exists()){
				 System.out.println("eventPath_read not find");
				 is =ct.getAssets().open("Event.xml");
				 parser.setInput(is, "UTF-8");
			 }else{
				 System.out.println("eventPath_read find");
				 is = new FileInputStream(path);
				 parser.setInput(is, "UTF-8");
			 }
			 
			 
			 int eventType=parser.getEventType();
			 EventInfo event=null;
			 // Ids count from 1 in document order and later serve as both the PendingIntent
			 // request code and the notification id.
			 int id=1;
			 while(XmlPullParser.END_DOCUMENT!=eventType){
				 String nodeName=parser.getName();  
				 switch(eventType){
				 case XmlPullParser.START_DOCUMENT:
					 break;
				 case XmlPullParser.START_TAG:
					 if(nodeName.equals("event")){
						 event=new EventInfo();
					 }
					 if(nodeName.equals("title")){
						 event.setTitle(parser.nextText());
					 }
					 if(nodeName.equals("content")){
						 event.setContent(parser.nextText());
					 }
					 if(nodeName.equals("hour")){
						 // parseInt throws on non-numeric text; the outer catch then aborts the
						 // whole parse, and because scheduling runs only after parsing, no alarm
						 // at all is set.
						 event.setHour(Integer.parseInt(parser.nextText()));
					 } 
					 if(nodeName.equals("min")){
						 event.setMin(Integer.parseInt(parser.nextText()));
					 }
					 if(nodeName.equals("day")){
						 event.setDay(Integer.parseInt(parser.nextText()));
					 }
					 if(nodeName.equals("type")){
						 event.setType(Integer.parseInt(parser.nextText()));
					 }
					 if(nodeName.equals("month")){
						 event.setMonth(Integer.parseInt(parser.nextText()));
					 }
					 if(nodeName.equals("close")){
						 event.setClose(Integer.parseInt(parser.nextText()));
					 }
					 break;
				 case XmlPullParser.END_TAG:
					 // An event is numbered and kept only when its closing tag is reached.
					 if(nodeName.equals("event")){
						 if(event!=null){
							 event.setId(id);
							 id++;
							 eventlist.add(event);
						 }
					 }				
					 break;
				 }
				 eventType=parser.next();
			 }
	
			 for(EventInfo eventinfo :eventlist){
				 System.out.println("TestEVENT "+eventinfo.getType()+" "+eventinfo.getDay()+" "+eventinfo.getId()+
						 " "+eventinfo.getHour()+" "+eventinfo.getMin()+" "+eventinfo.getTitle()+
						 " "+eventinfo.getContent());
				 
				 Intent intent = new Intent(EventReceiver.ACTION_EVENT_ALARM);
				 intent.putExtra("title", eventinfo.getTitle());
				 intent.putExtra("id", eventinfo.getId());
				 intent.putExtra("content", eventinfo.getContent());
				 intent.putExtra("day", eventinfo.getDay());
				 intent.putExtra("month", eventinfo.getMonth());
				 intent.putExtra("hour", eventinfo.getHour());
				 intent.putExtra("min", eventinfo.getMin());
				 intent.putExtra("type", eventinfo.getType());
				 
				 
				 // Using the id as request code means a later run with the same id addresses the
				 // same PendingIntent, so FLAG_UPDATE_CURRENT refreshes its extras and a new set
				 // or cancel replaces the earlier alarm.
				 PendingIntent pi = PendingIntent.getBroadcast(ct, eventinfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				 // close=1 cancels whatever alarm an earlier run registered for this id and
				 // schedules nothing.
				 if(eventinfo.getClose()==1){
					 System.out.println("TestTime 2"+event.getType());
					 am.cancel(pi);
					 continue;
				 }
				 long alramtime;
				 
				 Calendar calendar = Calendar.getInstance();
				 calendar.setTimeInMillis(System.currentTimeMillis());
				 // The RTC clock does not wake the device.
				 if(eventinfo.type==EveryDayEvent){
					 calendar.set(Calendar.HOUR_OF_DAY, eventinfo.getHour());
				     calendar.set(Calendar.MINUTE, eventinfo.getMin());
				     calendar.set(Calendar.SECOND, 0);
				     calendar.set(Calendar.MILLISECOND, 0);
				     alramtime=calendar.getTimeInMillis();
				 
				     // A time already passed today moves to tomorrow: at 20:00 with hour=8,
				     // min=30, today's 08:30 is earlier, so the first alarm is tomorrow 08:30.
				     if(alramtime<System.currentTimeMillis()){
				    	 alramtime+=DayTime;
				     }
				     am.setRepeating(AlarmManager.RTC, alramtime, DayTime, pi);
				 
				 }else if(eventinfo.type==WeekEvent){
					 // day is zero-based from Sunday because Calendar.SUNDAY is 1: day=0 maps to
					 // Sunday, day=6 to Saturday; a day already past moves seven days ahead.
					 calendar.set(Calendar.DAY_OF_WEEK, eventinfo.getDay()+1);
					 calendar.set(Calendar.HOUR_OF_DAY, eventinfo.getHour());
				     calendar.set(Calendar.MINUTE, eventinfo.getMin());
				     calendar.set(Calendar.SECOND, 0);
				     calendar.set(Calendar.MILLISECOND, 0);
				     alramtime=calendar.getTimeInMillis();
				 
				     if(alramtime<System.currentTimeMillis()){
				    	 alramtime+=7*DayTime;
				     }
				     am.setRepeating(AlarmManager.RTC, alramtime, 7*DayTime, pi);
				 }else if(eventinfo.type==OnceEvent){
					 // XML months are 1-based while Calendar.MONTH is 0-based; the year stays the
					 // current one and a date already past gets no alarm.
					 calendar.set(Calendar.MONTH, eventinfo.getMonth()-1);
					 calendar.set(Calendar.DAY_OF_MONTH, eventinfo.getDay());
					 calendar.set(Calendar.HOUR_OF_DAY, eventinfo.getHour());
				     calendar.set(Calendar.MINUTE, eventinfo.getMin());
				     calendar.set(Calendar.SECOND, 0);
				     calendar.set(Calendar.MILLISECOND, 0);
				     alramtime=calendar.getTimeInMillis();
				 
				     if(alramtime>System.currentTimeMillis()){
				    	 am.set(AlarmManager.RTC, alramtime, pi);
				    }
				 }else if(eventinfo.type==NoLoginEvent){
					 // Fires day days after the stored login, for example day=2 gives
					 // loginTime+172,800,000 ms, and only if that moment has not yet passed.
					 if((long)eventinfo.getDay()*DayTime+loginTime>=System.currentTimeMillis()){
						 am.set(AlarmManager.RTC, (long)eventinfo.getDay()*DayTime+loginTime, pi);
					 }
				 }
				 
			 }
	
		 }catch(Exception e){
			 // Any failure, such as a missing file, bad XML or a bad number, is only printed;
			 // alarms already set for earlier events in the loop stay registered.
			 e.printStackTrace();
		 }finally{
			 // Closes whichever stream was opened, asset or file.
			 try{
				 if(is!=null){
					 is.close();
				 }
			 }catch(IOException e){
				 e.printStackTrace();
			 }
		 }
	}
}
