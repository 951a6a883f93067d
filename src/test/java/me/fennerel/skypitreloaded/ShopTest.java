/*
 * Checks the villager shop placed at 3 80 3. Interacting with it opens a 27-slot window titled in
 * colour. Its items show their price, the emerald shows the player's points and slot 26 closes it.
 * A purchase takes points from playerdata.yml and puts on armour and shields. A click on one of
 * the player's own stacks buys nothing, a full inventory drops the bought item at the feet, and
 * shop items cannot be moved.
 */
package me.fennerel.skypitreloaded;

import static me.fennerel.skypitreloaded.Play.file;
import static me.fennerel.skypitreloaded.Play.has;
import static me.fennerel.skypitreloaded.Play.inPit;
import static me.fennerel.skypitreloaded.Play.player;
import static me.fennerel.skypitreloaded.Play.run;
import static me.fennerel.skypitreloaded.Play.sidebar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A shop villager stands at 3 80 3 in the arena; each test opens it for its own player.
 */
class ShopTest {

    /**
     * The shop is added once for the whole class, and admin returns to the spawn.
     */
    @BeforeAll
    static void arenaWithShop() throws Exception {
        Play.arena();
        run("tp admin 3 80 3", "admin: /sp shop add", "tp admin 0.5 80 0.5");
    }

    /**
     * The player stands beside the villager to open it, then moves back to the spawn with the
     * window still open.
     */
    static String open(String name) {
        return run("join " + name + " arena", "tp " + name + " 3 80 4", "interact " + name, "tp " + name + " 0.5 80 0.5");
    }

    @Test
    void rightClickingTheShopOpensTheTitledWindowWithPricesAndButtons() {
        has(open("uma"), "[uma sound] BLOCK_CHEST_OPEN");
        // §5 is the colour code left after the & codes are translated.
        assertEquals("§5SkyPit Temporary Items Shop", player("uma").getOpenInventory().getTitle());
        Inventory shop = player("uma").getOpenInventory().getTopInventory();
        // Slot 10 holds a sword enchanted with sharpness 1 that costs 20 points.
        assertEquals(List.of("§9Price: §a20 points", "§bClick to buy! (1-time use)"), shop.getItem(10).getItemMeta().getLore());
        assertTrue(shop.getItem(10).toString().contains("{sharpness=1}"));
        assertEquals(Material.EMERALD, shop.getItem(18).getType());
        assertEquals(List.of("§a0 points"), shop.getItem(18).getItemMeta().getLore());
        assertEquals("§4Exit", shop.getItem(26).getItemMeta().getDisplayName());
    }

    @Test
    void buyingTakesThePointsAndWearsArmourAndShields() {
        open("sam");
        // sam has 0 points, so slot 16 is refused with the villager's "no" sound.
        has(run("click sam 16"), "[sam] You don't have enough points!", "[sam sound] ENTITY_VILLAGER_NO");
        inPit("tom");
        run("hit sam tom 21");
        // Two kills at 10 points each give sam 20 points.
        inPit("tom");
        run("hit sam tom 21");
        // These two purchases use up all 20 points, which leaves 0.
        has(run("click sam 12", "click sam 14"), "[sam sound] ENTITY_VILLAGER_YES");
        PlayerInventory inventory = player("sam").getInventory();
        assertEquals(Material.IRON_CHESTPLATE, inventory.getChestplate().getType());
        // The bought iron chestplate is worn, and the leather one from the kit moves into the
        // inventory.
        assertTrue(Play.holds(player("sam"), Material.LEATHER_CHESTPLATE));
        assertEquals(Material.SHIELD, inventory.getItemInOffHand().getType());
        assertEquals(0, file("playerdata.yml").getInt(player("sam").getUniqueId() + ".points"));
        assertTrue(sidebar("sam").contains("| POINTS: | 0 |"));
        // The emerald's lore in the open window is updated to the new balance.
        assertEquals(List.of("§a0 points"), player("sam").getOpenInventory().getTopInventory().getItem(18).getItemMeta().getLore());
    }

    @Test
    void aMatchingStackInTheOwnInventoryBuysNothing() {
        open("wes");
        inPit("xan");
        run("hit wes xan 21");
        // With the 27-slot shop on top, raw slot 34 is the player's own slot 16 (27 maps to 9),
        // where these apples were put.
        player("wes").getInventory().setItem(16, new ItemStack(Material.GOLDEN_APPLE, 2));
        run("click wes 34");
        // The points stay at the 10 from the kill, so nothing was bought.
        assertEquals(10, file("playerdata.yml").getInt(player("wes").getUniqueId() + ".points"));
    }

    @Test
    void withAFullInventoryTheBoughtItemDropsAtTheFeet() {
        open("yve");
        inPit("zed");
        run("hit yve zed 21");
        Play.fill("yve");
        run("click yve 16");
        // The apples cost 5 of the 10 points. With every slot full, the stack of 2 drops at the
        // feet instead.
        assertEquals(5, file("playerdata.yml").getInt(player("yve").getUniqueId() + ".points"));
        assertTrue(Play.ground("yve").contains("GOLDEN_APPLE x 2"));
    }

    @Test
    void nothingMovesInTheShopAndTheExitButtonClosesIt() {
        open("vic");
        run("click vic 18");
        // Clicking the emerald leaves it in place, because the shop window takes no moves.
        assertEquals(Material.EMERALD, player("vic").getOpenInventory().getTopInventory().getItem(18).getType());
        has(run("click vic 26"), "[vic sound] BLOCK_CHEST_CLOSE");
        // After the exit button, the open view is the player's own crafting view.
        assertEquals("Crafting", player("vic").getOpenInventory().getTitle());
    }
}
