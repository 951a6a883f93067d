/*
 * Checks the plugin's commands and listeners on a server where no arena has been set. It covers
 * the files written on enable, the help list, the usage line, the errors for a missing arena, a
 * non-player sender or a missing permission, and tab completion. It also checks that bows, drops,
 * pickups and hunger behave normally outside the arena. Each test drives the server through
 * Play.run and reads back what was printed.
 */
package me.fennerel.skypitreloaded;

import static me.fennerel.skypitreloaded.Play.file;
import static me.fennerel.skypitreloaded.Play.has;
import static me.fennerel.skypitreloaded.Play.player;
import static me.fennerel.skypitreloaded.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Commands with no arena set: nina is a plain player, owen an operator, both in the lobby.
 */
class CommandsTest {

    /**
     * Only one server exists for the whole class, so the players joined here, and owen's operator
     * status, carry into every test.
     */
    @BeforeAll
    static void enable() throws Exception {
        Play.start();
        run("join nina lobby", "join owen lobby", "op owen");
    }

    @Test
    void enableWritesTheBundledConfigTheMessagesAndThePlayerData() throws Exception {
        File data = new File(Play.folder, "plugins/SkyPitReloaded");
        // The written config.yml must match the bundled resource byte for byte.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()),
                Files.readString(new File(data, "config.yml").toPath()));
        assertEquals("&6&lSkyPit", file("messages.yml").getString("scoreboard.header"));
        // scoreboard.content must hold twelve lines, counting only its direct keys.
        assertEquals(12, file("messages.yml").getConfigurationSection("scoreboard.content").getKeys(false).size());
        assertTrue(new File(data, "playerdata.yml").exists());
    }

    @Test
    void helpGivesTheConsoleElevenLinesInOrderAndRefusesPlainPlayers() {
        List<String> lines = run("console: /sp help").lines().toList();
        assertEquals(11, lines.size());
        // Index 0 is the header line, so the first command entry sits at index 1.
        assertEquals("[console] - /sp help: Show this help list", lines.get(1));
        assertEquals("[console] - /respawn: Kill yourself and go to the SkyPit spawn", lines.get(9));
        // The console may read help, but a player without operator status may not.
        has(run("nina: /sp help"), "[nina] Insufficient permission");
    }

    @Test
    void wrongUsageGivesTheUsageLine() {
        String usage = "/sp <help|reload|setarena|setspawn|setloselevel|setholelevel|setstartkit|shop <add|remove>>";
        has(run("console: /sp fly"), "[console] Incorrect usage of the command", "[console] " + usage);
        // A known subcommand with an extra argument also gets the usage line.
        has(run("owen: /skypit shop add now"), "[owen] Incorrect usage of the command", "[owen] " + usage);
    }

    @Test
    void arenaActionsNeedAnArenaAPlayerAndPermission() {
        String printed = run("owen: /sp setspawn", "owen: /sp setloselevel", "owen: /sp setholelevel", "owen: /sp shop add", "owen: /respawn");
        // The length of split, minus one, counts the matches. This works only because each message
        // is followed by a line break, since split drops trailing empty pieces.
        assertEquals(5, printed.split("You must set the SkyPit arena first!").length - 1, printed);
        has(run("console: /sp setstartkit", "console: /respawn"), "[console] This is a player-only command");
        has(run("nina: /sp setarena"), "[nina] Insufficient permission");
    }

    @Test
    void tabCompletesTheFirstAndSecondArgumentsByPrefix() {
        // Completion filters by the typed prefix for both the first and the second argument.
        has(run("tab nina /sp set", "tab nina /sp shop r"), "[nina tab] setarena setspawn setloselevel setholelevel setstartkit", "[nina tab] remove");
    }

    @Test
    void outsideTheArenaBowsDropsPickupsAndHungerWork() {
        run("give nina BOW 1", "shoot nina owen 3", "drop nina", "pickup nina", "hunger nina 15");
        // 20 minus the arrow's 3 gives 17; outside the arena no kit armour lowers the damage.
        assertEquals(17, player("owen").getHealth());
        assertEquals(Material.ARROW, player("nina").getInventory().getItem(0).getType());
        assertEquals(15, player("nina").getFoodLevel());
    }
}
