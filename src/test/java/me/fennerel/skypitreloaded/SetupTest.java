/*
 * Checks the operator's setup commands in the arena. setspawn rounds the position up to two
 * decimal places. The level commands store the block Y. setstartkit saves the inventory as
 * material:amount strings, and shop add and remove place and remove villagers. /sp reload reads
 * both YAML files again. pete, an operator in the lobby, shows that these commands fail outside
 * the arena world.
 */
package me.fennerel.skypitreloaded;

import static me.fennerel.skypitreloaded.Play.file;
import static me.fennerel.skypitreloaded.Play.has;
import static me.fennerel.skypitreloaded.Play.run;
import static me.fennerel.skypitreloaded.Play.sidebar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The admin's setup commands in the arena; pete is an operator in the lobby.
 */
class SetupTest {

    /**
     * One arena and one lobby operator serve every test in the class.
     */
    @BeforeAll
    static void arena() throws Exception {
        Play.arena();
        run("join pete lobby", "op pete");
    }

    @Test
    void setSpawnStoresThePositionRoundedUpToTwoPlaces() {
        // Coordinates are rounded up: 0.344 becomes 0.35 and −3.001 becomes −3. Y 80 and a yaw and
        // pitch of 0 print without decimals.
        has(run("tp admin 0.344 80 -3.001", "admin: /sp setspawn"), "[admin] SkyPit spawn set at your position! (X: 0.35, Y: 80, Z: -3, Y: 0, P: 0)");
        assertEquals("arena:0.35:80:-3:0:0", file("config.yml").getString("arena.spawn"));
    }

    @Test
    void setLevelsStoreTheBlockY() {
        // 40.7 is stored as the block Y of 40, and 5.2 below becomes 5.
        has(run("tp admin 0.5 40.7 0.5", "admin: /sp setholelevel"), "[admin] SkyPit hole level set at Y: 40");
        // admin goes back to Y 80, out of the way of the lose level that was just set.
        has(run("tp admin 0.5 5.2 0.5", "admin: /sp setloselevel", "tp admin 0.5 80 0.5"), "[admin] SkyPit lose level set at Y: 5");
        assertEquals(40, file("config.yml").getInt("arena.holeLevel"));
        assertEquals(5, file("config.yml").getInt("arena.loseLevel"));
    }

    @Test
    void setupOutsideTheArenaIsTheWrongWorld() {
        String printed = run("pete: /sp setspawn", "pete: /sp setloselevel", "pete: /sp setholelevel", "pete: /sp shop add");
        // All four commands give the wrong-world error to pete, who is an operator but stands in
        // the lobby.
        assertEquals(4, printed.split("You can only use this in the SkyPit arena!").length - 1, printed);
    }

    @Test
    void setStartKitStoresTheInventory() {
        run("join kit lobby", "op kit", "give kit DIAMOND_SWORD 1", "give kit ARROW 8");
        has(run("kit: /sp setstartkit"), "[kit] Starting kit set as you inventory!");
        // Items are stored as MATERIAL:amount in inventory order.
        assertEquals(List.of("DIAMOND_SWORD:1", "ARROW:8"), file("config.yml").getStringList("game.startingKit"));
    }

    @Test
    void shopsAreAddedAtTheSenderAndTheNearestIsRemoved() {
        has(run("tp admin 10 80 10", "admin: /sp shop add", "tp admin 20 80 20", "admin: /sp shop add"), "[admin] Shop added at your location!");
        // nick is not an operator, so this adds no shop, and the later count stays at one.
        run("join nick arena", "nick: /sp shop add");
        // Seen from 12 80 12, the shop at 10 is 8 away in squared distance and the shop at 20 is
        // 128 away, so the one at 10 goes.
        has(run("tp admin 12 80 12", "admin: /sp shop remove"), "[admin] Nearest shop removed!");
        List<Entity> shops = Play.server.getEntities().stream().filter(e -> e.getType() == EntityType.VILLAGER).toList();
        assertEquals(1, shops.size());
        assertEquals(20, shops.get(0).getLocation().getX());
        assertEquals("SkyPit Shop", org.bukkit.ChatColor.stripColor(shops.get(0).getCustomName()));
        // The first remove takes the shop at 20, and the second finds nothing left.
        has(run("admin: /sp shop remove", "admin: /sp shop remove"), "[admin] No shop was found");
    }

    @Test
    void reloadReadsTheFilesAgainAndClearsSidebarsWhenTheyAreOff() throws Exception {
        run("join rita arena");
        assertTrue(sidebar("rita").contains("rita"));
        File folder = new File(Play.folder, "plugins/SkyPitReloaded");
        YamlConfiguration config = file("config.yml");
        // With showScoreboard false, the reload must clear rita's sidebar.
        config.set("game.showScoreboard", false);
        config.save(new File(folder, "config.yml"));
        YamlConfiguration messages = file("messages.yml");
        messages.set("commands.reload", "&eAll read again");
        messages.save(new File(folder, "messages.yml"));
        has(run("admin: /sp reload"), "[admin] All read again");
        assertFalse(sidebar("rita").contains("rita"));
        // The scoreboard is turned back on, because the arena and its files are shared with the
        // other tests in the class.
        config.set("game.showScoreboard", true);
        config.save(new File(folder, "config.yml"));
        run("admin: /sp reload");
    }
}
