/*
 * Runnable that captures a date, thread and throwable, and when run passes them to a static helper
 * on the controller only while the controller's m flag reads false.
 */
package com.crashlytics.android;

import java.util.Date;

final class P implements Runnable {
	private v d;
	private Date a;
	private Thread b;
	private Throwable c;

	P(v controller, Date date,
			Thread thread, Throwable throwable) {
		this.d = controller;
		this.a = date;
		this.b = thread;
		this.c = throwable;
	}

	public final void run() {
		if (!this.d.m.get())
			v.access$8500(this.d, this.a,
					this.b, this.c);
	}
}
