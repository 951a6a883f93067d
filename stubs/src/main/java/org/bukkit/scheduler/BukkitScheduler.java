// Stand-in for the Minecraft server API (org.bukkit): runs each task once the server has
// ticked its delay.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(long due, Runnable task) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(tick + delay, task));
        return tasks.size();
    }

    /**
     * One server tick: runs the tasks that are due, in the order they were scheduled.
     */
    public void tick() {
        tick++;
        List<Task> due = tasks.stream().filter(task -> task.due <= tick).toList();
        tasks.removeAll(due);
        for (Task task : due) {
            try {
                task.task.run();
            } catch (RuntimeException e) {
                Server.report(e);
            }
        }
    }
}
