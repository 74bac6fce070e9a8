/*
 * Runnable that, when run, feeds a value derived from its stored controller back to that
 * controller's a method.
 */
package com.crashlytics.android;

final class E implements Runnable {
	private v a;

	E(v controller) {
		a = controller;
	}

	public final void run() {
		this.a.a(v.access$8300(this.a, f.a));
	}
    
}
