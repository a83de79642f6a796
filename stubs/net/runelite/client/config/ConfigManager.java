/*
 * Stand-in for the client's settings store (the client is not to be had here): it keeps the values set, answers
 * a settings interface with them or else with its defaults, and posts ConfigChanged when a value is set.
 */
package net.runelite.client.config;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

@Singleton
public class ConfigManager
{
    private final EventBus eventBus;
    private final Map<String, Object> values = new HashMap<>();

    @Inject
    ConfigManager(EventBus eventBus)
    {
        this.eventBus = eventBus;
    }

    public <T> T getConfig(Class<T> type)
    {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
        {
            // Returns the stored object as it is, where the client stores settings as text and
            // converts them to the method's type.
            Object value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
            return value != null ? value : InvocationHandler.invokeDefault(proxy, method, args);
        }));
    }

    public void setConfiguration(String group, String key, Object value)
    {
        values.put(group + "." + key, value);
        // Posts an empty ConfigChanged, without the group, key and value the client's event
        // carries.
        eventBus.post(new ConfigChanged());
    }
}
