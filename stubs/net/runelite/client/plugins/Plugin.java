/*
 * Stand-in for the client's plug-in base (the client is not to be had here). A plug-in is also the Guice module
 * of its own child injector, so that its @Provides methods serve it.
 */
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import lombok.Getter;

public abstract class Plugin implements Module
{
    @Getter
    protected Injector injector;

    @Override
    public void configure(Binder binder)
    {
    }

    protected void startUp() throws Exception
    {
    }

    protected void shutDown() throws Exception
    {
    }
}
