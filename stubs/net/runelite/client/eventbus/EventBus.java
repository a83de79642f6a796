/*
 * Stand-in for the client's event bus (the client is not to be had here): it delivers a posted event to the
 * @Subscribe methods of the registered objects that take it, and logs a subscriber's exception and goes on.
 */
package net.runelite.client.eventbus;

import com.google.inject.Singleton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class EventBus
{
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public void register(Object subscriber)
    {
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
        {
            for (Method method : type.getDeclaredMethods())
            {
                if (method.isAnnotationPresent(Subscribe.class))
                {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        // Subscribers are called in registration order, where the client's bus orders them by
        // their Subscribe priority.
        subscribers.put(subscriber, methods);
    }

    public void unregister(Object subscriber)
    {
        subscribers.remove(subscriber);
    }

    public void post(Object event)
    {
        for (Map.Entry<Object, List<Method>> subscriber : new ArrayList<>(subscribers.entrySet()))
        {
            for (Method method : subscriber.getValue())
            {
                // Delivers to any method whose parameter is a supertype of the event, where the
                // client's bus delivers only by the event's exact class.
                if (!method.getParameterTypes()[0].isInstance(event))
                {
                    continue;
                }
                try
                {
                    method.invoke(subscriber.getKey(), event);
                }
                catch (InvocationTargetException e)
                {
                    System.err.println("Exception in subscriber " + method.getName() + ": " + e.getCause());
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
