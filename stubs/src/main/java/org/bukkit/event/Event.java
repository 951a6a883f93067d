// Stand-in for the Minecraft server API (org.bukkit): something that happened, which
// handlers may cancel; the server then leaves it undone.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
