/*
 * Checks play inside a shared arena. The kit is given on entry and taken away on exit. Landing at
 * the hole level turns PvP on. Blows and arrows are cut by the armour. A deadly hit is a kill,
 * with assists shared by percentage. A fall into the void is credited to the last hitter within a
 * delay. /respawn is a death, and the sidebar shows the stats. Every test uses fresh player names,
 * so their stats in playerdata.yml start at zero.
 */
package me.fennerel.skypitreloaded;

import static me.fennerel.skypitreloaded.Play.file;
import static me.fennerel.skypitreloaded.Play.has;
import static me.fennerel.skypitreloaded.Play.inPit;
import static me.fennerel.skypitreloaded.Play.player;
import static me.fennerel.skypitreloaded.Play.run;
import static me.fennerel.skypitreloaded.Play.sidebar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Play in the arena (spawn at Y 80, hole level 40, lose level 5), each test with its own players.
 */
class FightTest {

    /**
     * One arena set up by admin serves every test in the class.
     */
    @BeforeAll
    static void arena() throws Exception {
        Play.arena();
    }

    /**
     * playerdata.yml keys each player's stats by UUID string.
     */
    static String uuid(String name) {
        return player(name).getUniqueId().toString();
    }

    @Test
    void enteringTheArenaGivesTheKitAndLeavingTakesItAway() {
        // ella is damaged, hungry and holding cobblestone in the lobby, so the asserts below show
        // that entering the arena resets all of it.
        run("join ella lobby", "join finn lobby", "give ella COBBLESTONE 5", "hit finn ella 7", "hunger ella 3", "world ella arena");
        Player ella = player("ella");
        PlayerInventory inventory = ella.getInventory();
        assertEquals(80, ella.getLocation().getY());
        assertEquals(20, ella.getHealth());
        assertEquals(20, ella.getFoodLevel());
        assertEquals(GameMode.ADVENTURE, ella.getGameMode());
        assertEquals(Material.STONE_SWORD, inventory.getItem(0).getType());
        assertEquals(Material.LEATHER_CHESTPLATE, inventory.getChestplate().getType());
        assertFalse(Play.holds(ella, Material.COBBLESTONE));
        assertEquals("[NIGHT_VISION]", ella.getActivePotionEffects().toString());
        assertTrue(sidebar("ella").contains("| ella |"));
        // Bread given inside the arena survives leaving, while the kit sword and chestplate are
        // removed.
        run("give ella BREAD 2", "world ella lobby");
        assertEquals(Material.BREAD, inventory.getItem(3).getType());
        assertNull(inventory.getItem(0));
        assertNull(inventory.getChestplate());
        assertTrue(ella.getActivePotionEffects().isEmpty());
        assertEquals("", sidebar("ella"));
    }

    @Test
    void fallDamageIsCancelledAndLandingAtTheHoleLevelTurnsPvpOn() {
        // At Y 50, above the hole level of 40, the fall is cancelled and PvP stays off, so admin's
        // hit leaves gus at 20.
        run("join gus arena", "tp gus 0.5 50 0.5", "fall gus 3", "hit admin gus 1");
        assertEquals(20, player("gus").getHealth());
        // At Y 40 the landing turns PvP on, and the attacker sees the victim's hearts on the
        // action bar.
        has(run("tp gus 0.5 40 0.5", "fall gus 3", "hit admin gus 6"), "[admin ACTION_BAR] &fgus: &c&4❤❤❤❤❤❤❤❤&c❤❤");
        // 20 − 6 × 0.976 = 14.144.
        assertEquals(14.144, player("gus").getHealth(), 0.001);
        // the leather chestplate takes 2.4%, so 14.4 leaves gus alive
        assertFalse(run("hit admin gus 14.4").contains("You killed gus"));
        // 14.144 − 14.4 × 0.976 = 14.144 − 14.0544 = 0.0896, so gus is still alive.
        assertEquals(0.0896, player("gus").getHealth(), 0.001);
    }

    @Test
    void aDeadlyHitIsAKillAndHelpersShareThePoints() {
        inPit("hal", "ivy", "jon");
        run("hit ivy hal 6", "hit jon hal 9");
        // Before this blow hal has taken 6 from ivy and 9 from jon. The last 6 brings the cut
        // total to 20.496, above 20, so the hit kills.
        String printed = run("hit jon hal 6");
        // The 40% matches ivy's 6 of the 15 that hal took before the killing blow, and 40% of the
        // killer's 10 points is 4.
        has(printed, "[hal] You were killed by jon", "[jon] You killed hal! (+10 points)", "[jon sound] ENTITY_PLAYER_LEVELUP",
                "[jon ACTION_BAR] &a&lYou killed &bhal&a!", "[ivy] Assist! hal (40%, +4 points)", "[admin] hal was slain by jon",
                "[hal title] You died! / Better luck next time...");
        // ivy gets the assist line instead of the slain broadcast that admin receives.
        assertFalse(printed.contains("[ivy] hal was slain"));
        YamlConfiguration data = file("playerdata.yml");
        assertEquals(1, data.getInt(uuid("jon") + ".kills"));
        assertEquals(10, data.getInt(uuid("jon") + ".points"));
        assertEquals(4, data.getInt(uuid("ivy") + ".points"));
        assertEquals(1, data.getInt(uuid("hal") + ".deaths"));
        assertTrue(Play.holds(player("jon"), Material.GOLDEN_APPLE));
        assertTrue(sidebar("jon").contains("| 10 |"));
        // hal is sent back to the spawn at Y 80 with full health.
        assertEquals(80, player("hal").getLocation().getY());
        assertEquals(20, player("hal").getHealth());
        // With all 36 slots full, ivy's reward cannot fit and lands on the ground.
        Play.fill("ivy");
        inPit("hal");
        // 21 × 0.976 = 20.496, which kills from full health.
        run("hit ivy hal 21");
        assertTrue(Play.ground("ivy").contains("GOLDEN_APPLE x 1"));
    }

    @Test
    void arrowsHitLikeBlowsButNotFromPlayersWithoutPvpOrOnTheShooter() {
        inPit("kai", "lea");
        // mo never fell into the pit, so PvP is off and the arrow does nothing; kai's arrow at
        // himself does nothing either.
        run("join mo arena", "shoot mo kai 5", "shoot kai kai 5");
        assertEquals(20, player("kai").getHealth());
        has(run("shoot kai lea 5", "shoot kai lea 5"), "[kai ACTION_BAR] &flea: &c&4❤❤❤❤❤&c❤❤❤&0❤❤");
        // Two arrows of 5, cut to 4.88 each: 20 − 9.76 = 10.24.
        assertEquals(10.24, player("lea").getHealth(), 0.001);
        assertFalse(run("shoot kai lea 10.3").contains("You killed lea"));
        // 10.24 − 10.3 × 0.976 = 10.24 − 10.0528 = 0.1872.
        assertEquals(0.1872, player("lea").getHealth(), 0.001);
        has(run("shoot kai lea 15"), "[kai] You killed lea! (+10 points)");
    }

    @Test
    void aFallIntoTheVoidIsAKillOnlyWithinTheDelayAfterAHit() {
        inPit("ned", "oli");
        // With no recent hit, reaching Y 5, the lose level, counts as falling and not as a kill.
        has(run("tp ned 0.5 5 0.5"), "[ned] You fell into the void", "[oli] ned fell into the void");
        inPit("ned");
        // 90 ticks after oli's hit the fall still counts as oli's throw.
        has(run("hit oli ned 2", "tick 90", "tp ned 0.5 4 0.5"), "[ned] You were thrown into the void by oli", "[oli] You threw ned into the void");
        inPit("ned");
        // After 110 ticks the hit no longer counts, so it is a plain fall.
        has(run("hit oli ned 2", "tick 110", "tp ned 0.5 4 0.5"), "[ned] You fell into the void");
        // Three deaths (fell, thrown, fell), but only the middle one gives oli a kill.
        assertEquals(3, file("playerdata.yml").getInt(uuid("ned") + ".deaths"));
        assertEquals(1, file("playerdata.yml").getInt(uuid("oli") + ".kills"));
    }

    @Test
    void respawnIsADeathThatTurnsPvpOff() {
        inPit("pia");
        // /respawn from Y 20 in the pit counts as a death and shows the death title.
        has(run("give pia BREAD 1", "tp pia 0.5 20 0.5", "pia: /respawn"), "[pia title] You died! / Better luck next time...");
        assertEquals(1, file("playerdata.yml").getInt(uuid("pia") + ".deaths"));
        assertEquals(80, player("pia").getLocation().getY());
        // The respawn resets the inventory, so the bread is gone.
        assertFalse(Play.holds(player("pia"), Material.BREAD));
        // PvP is off again after respawning, so admin's hit does no damage.
        run("hit admin pia 5");
        assertEquals(20, player("pia").getHealth());
    }

    @Test
    void theSidebarShowsTheStatsAndTheKillsToDeathsRatio() throws Exception {
        run("join quin arena");
        // With 0 kills and 0 deaths the ratio is shown as 1.00.
        assertTrue(sidebar("quin").endsWith("SkyPit | ------------ | quin |  |  | POINTS: | 0 |  |  | KILLS/DEATHS: | 0 / 0 -- 1.00 |  | ------------"));
        run("quin: /respawn");
        assertTrue(sidebar("quin").contains("| 0 / 1 -- 0.00 |"));
        YamlConfiguration data = file("playerdata.yml");
        data.set(uuid("quin") + ".kills", 5);
        data.set(uuid("quin") + ".deaths", 3);
        // Stats are edited on disk, and /sp reload must read them back into the sidebar.
        data.save(new File(Play.folder, "plugins/SkyPitReloaded/playerdata.yml"));
        run("admin: /sp reload");
        // 5 / 3 = 1.666…, shown as 1.67.
        assertTrue(sidebar("quin").contains("| 5 / 3 -- 1.67 |"));
    }

    @Test
    void inTheArenaNoHungerNoDropsAndNoArrowPickUp() {
        run("join rex arena", "hunger rex 5", "drop rex", "pickup rex");
        // Hunger is blocked, and the dropped sword stays in slot 0.
        assertEquals(20, player("rex").getFoodLevel());
        assertEquals(Material.STONE_SWORD, player("rex").getInventory().getItem(0).getType());
        // In the arena a pickup adds nothing to slot 3.
        assertNull(player("rex").getInventory().getItem(3));
    }
}
