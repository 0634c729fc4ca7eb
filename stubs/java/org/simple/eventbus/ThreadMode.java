// Stand-in for the event bus library's ThreadMode: the app only delivers on the main thread.
package org.simple.eventbus;

public enum ThreadMode {
	MAIN
}
