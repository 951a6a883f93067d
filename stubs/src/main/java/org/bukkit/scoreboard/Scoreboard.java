// Stand-in for the Minecraft server API (org.bukkit): a scoreboard with its objectives.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective objective = new Objective(displayName);
        // A taken name is replaced here; Bukkit throws IllegalArgumentException for it.
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective getObjective(DisplaySlot slot) {
        return objectives.values().stream().filter(o -> o.getDisplaySlot() == slot).findFirst().orElse(null);
    }

    public void clearSlot(DisplaySlot slot) {
        objectives.values().stream().filter(o -> o.getDisplaySlot() == slot).forEach(o -> o.setDisplaySlot(null));
    }

    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        objectives.values().forEach(o -> entries.addAll(o.scores.keySet()));
        return entries;
    }

    public void resetScores(String entry) {
        objectives.values().forEach(o -> o.scores.remove(entry));
    }
}
