/*
 * Plain data holder. It has integer fields for id, month, day, hour, minute, type and close, plus
 * title and content strings. Each field has a getter and setter that copy the value without any
 * check.
 */
package com.cytator.union.event;

/**
 * One event of the event list: when its notification fires, and what it says.
 */
public class EventInfo {

	/**
	 * The fields are package-private, so classes in this package can use them directly, with the
	 * same effect as the accessors.
	 */
	int id;
	int hour;
	int min;
	int day;
	int type;
	int month;
	int close;
	String title;
	String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getClose() {
		return close;
	}

	public void setClose(int close) {
		this.close = close;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
