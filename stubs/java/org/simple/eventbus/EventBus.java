// Stand-in for the event bus library's EventBus: a small working bus. post(event, tag) calls, later
// on the main thread, every registered @Subscriber method with that tag whose parameter takes the
// event (an int parameter takes a posted Integer). A null event is dropped, as the library does.
package org.simple.eventbus;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
	private static final EventBus DEFAULT = new EventBus();

	private final List<Object> subscribers = new ArrayList<Object>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Application application;

	public static EventBus getDefault() {
		return DEFAULT;
	}

	public synchronized void register(Object subscriber) {
		// A new Application is a new process, whose bus starts empty (Robolectric gives each test its own).
		if (subscriber instanceof Activity && ((Activity) subscriber).getApplication() != application) {
			application = ((Activity) subscriber).getApplication();
			subscribers.clear();
		}
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	public synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(final Object event, final String tag) {
		if (event == null) {
			return;
		}
		// as the library's MAIN mode: always handed to the main thread's queue, even from the main thread
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver(event, tag);
			}
		});
	}

	private void deliver(Object event, String tag) {
		List<Object> targets;
		synchronized (this) {
			targets = new ArrayList<Object>(subscribers);
		}
		for (Object target : targets) {
			for (Method method : target.getClass().getMethods()) {
				Subscriber subscriber = method.getAnnotation(Subscriber.class);
				if (subscriber == null || !subscriber.tag().equals(tag)
						|| method.getParameterTypes().length != 1
						|| !accepts(method.getParameterTypes()[0], event)) {
					continue;
				}
				try {
					method.invoke(target, event);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	private static boolean accepts(Class<?> type, Object event) {
		if (type == int.class) {
			type = Integer.class;
		}
		return type.isInstance(event);
	}
}
