/*
 * Stand-in for the scripting API's way to the client (the client is not to be had here): the host's injector
 * hands it the Client.
 */
package net.unethicalite.client;

import com.google.inject.Inject;

import net.runelite.api.Client;

public class Static
{
    @Inject
    private static Client client;

    public static Client getClient()
    {
        return client;
    }
}
