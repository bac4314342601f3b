/*
 * Wraps the default EventBus so that registering and unregistering can be called freely. register
 * skips objects that are already registered, and unregister skips objects that are not. init only
 * creates the default bus early.
 */
package com.mirolor.query.ohter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object EventBusManager {

    fun init() {
        EventBus.getDefault()
    }

    /**
     * EventBus throws on a class without @Subscribe methods, so only such classes are registered.
     */
    fun register(subscriber: Any) {
        if (hasSubscriber(subscriber) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    private fun hasSubscriber(subscriber: Any): Boolean {
        // Walks the object's class and its superclasses, stopping at the first java. or android.
        // class, so a @Subscribe method declared in an app base class also counts.
        return generateSequence<Class<*>>(subscriber.javaClass) { it.superclass }
            .takeWhile { !it.name.startsWith("java.") && !it.name.startsWith("android.") }
            .any { c -> c.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) } }
    }
}
