// Stand-in for AndroidEventBus (org.simple.eventbus), which no registry here serves: register
// finds the @Subscriber methods of an object (and its superclasses), post hands the event to
// every subscriber of the same tag whose parameter type accepts it, on the main looper (at once
// when posted there, else through a Handler on it).
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus sDefault = new EventBus();

    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    /** Registering an object again adds none of its methods twice. */
    public void register(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s != null && m.getParameterTypes().length == 1 && !isRegistered(subscriber, m)) {
                    m.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, m, s.tag()));
                }
            }
        }
    }

    private boolean isRegistered(Object subscriber, Method method) {
        for (Subscription s : mSubscriptions) {
            if (s.subscriber == subscriber && s.method.equals(method)) {
                return true;
            }
        }
        return false;
    }

    public void unregister(Object subscriber) {
        for (Subscription s : mSubscriptions) {
            if (s.subscriber == subscriber) {
                mSubscriptions.remove(s);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        for (final Subscription s : mSubscriptions) {
            if (s.tag.equals(tag) && s.type.isInstance(event)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    s.deliver(event);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (mSubscriptions.contains(s)) {
                            s.deliver(event);
                        }
                    });
                }
            }
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> type;

        Subscription(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.type = MethodType.methodType(method.getParameterTypes()[0]).wrap().returnType();
        }

        void deliver(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }
}
