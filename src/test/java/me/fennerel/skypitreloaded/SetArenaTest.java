/*
 * Checks moving the arena from world "old", which holds a shop, to world "new". The second
 * setarena turns fall damage on through a gamerule command run as the sender, and saves the new
 * world with its spawn and levels cleared. It removes the villager shops and shows a sidebar to
 * bob, who was already standing in "new". Both tests read results captured once in the BeforeAll
 * method.
 */
package me.fennerel.skypitreloaded;

import static me.fennerel.skypitreloaded.Play.file;
import static me.fennerel.skypitreloaded.Play.has;
import static me.fennerel.skypitreloaded.Play.run;
import static me.fennerel.skypitreloaded.Play.sidebar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The arena with a shop is in world "old"; then admin makes "new", where bob stands, the arena.
 */
class SetArenaTest {

    /**
     * Output and config from the second /sp setarena are captured once, so both tests see the same
     * results.
     */
    static String printed;
    static YamlConfiguration config;

    @BeforeAll
    static void moveTheArena() throws Exception {
        Play.start();
        // bob joins "new" before it becomes the arena, and the shop stays behind in "old".
        run("join admin old", "op admin", "admin: /sp setarena", "tp admin 3 64 3", "admin: /sp shop add", "join bob new", "world admin new");
        printed = run("admin: /sp setarena");
        config = file("config.yml");
    }

    @Test
    void setArenaSavesTheWorldClearsTheLevelsRemovesOldShopsAndShowsSidebars() {
        has(printed, "[server] admin performs /gamerule fallDamage true", "[admin] SkyPit arena set in world 'new'");
        // Each field after the world name is reset to "-", and the hole level becomes empty.
        assertEquals("new:-:-:-:-:-", config.getString("arena.spawn"));
        assertEquals("", config.getString("arena.holeLevel"));
        // The shop added in "old" is gone, and no villager is left on the server.
        assertTrue(Play.server.getEntities().stream().noneMatch(e -> e.getType() == EntityType.VILLAGER));
        assertTrue(sidebar("bob").contains("| bob |"));
        // Setting the same world again is refused.
        has(run("admin: /sp setarena"), "[admin] This world is already the SkyPit arena!");
    }

    @Test
    void theHitTimerKeepsTickingForPlayersWhoStoodInTheNewArena() {
        // The levels must be set again in "new" before a fall there can be a death.
        run("tp admin 0.5 40 0.5", "admin: /sp setholelevel", "tp admin 0.5 5 0.5", "admin: /sp setloselevel", "tp admin 0.5 64 0.5");
        // 110 ticks after the hit is past the delay seen in FightTest, so the fall below is not
        // credited to admin.
        run("tp bob 0.5 30 0.5", "fall bob 1", "hit admin bob 2", "tick 110");
        has(run("tp bob 0.5 4 0.5"), "[bob] You fell into the void", "[admin] bob fell into the void");
    }
}
