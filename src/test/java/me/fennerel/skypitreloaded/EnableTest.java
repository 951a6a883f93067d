/*
 * Checks onEnable with a player already standing in the arena world. The config with the spawn is
 * written, and carl is placed at Y 30, before the plugin loads. After 20 ticks he must be at the
 * spawn's Y of 70 and have an entry in Lib.hitTime.
 */
package me.fennerel.skypitreloaded;

import static me.fennerel.skypitreloaded.Play.player;
import static me.fennerel.skypitreloaded.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class EnableTest {

    @Test
    void enablePreparesPlayersAlreadyInTheArenaAndStartsTheHitTimer() throws Exception {
        // The server is built by hand instead of through Play.start, because config.yml must exist
        // before the plugin loads.
        Play.server = new Server(Play.folder = Files.createTempDirectory("skypit").toFile());
        File config = new File(Play.folder, "plugins/SkyPitReloaded/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "arena:\n  spawn: arena:1:70:1:0:0\n");
        run("join carl arena", "tp carl 9 30 9");
        Play.server.load(getClass().getClassLoader());
        run("tick 20");
        assertEquals(70, player("carl").getLocation().getY());
        // The entry shows that the hit timer started on enable for a player who never entered the
        // arena after the plugin loaded.
        assertEquals(1.1, Lib.hitTime.get(player("carl").getUniqueId()), 0.01);
    }
}
