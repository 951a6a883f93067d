/*
 * Starts the SkyPit plugin when the server enables it. onEnable stores the instance in a static
 * field and prepares config.yml. It registers default texts in messages.yml and writes any missing
 * ones to disk, then sets up the player data file. Next it attaches the event listeners and the
 * skypit and respawn command handlers. It clears the sidebar of players showing a "skypit"
 * objective when arena.spawn is empty, and teleports players already in the arena world to spawn,
 * seeding their entries in Lib's per-player maps. Only after that does it start Lib's timer.
 */
package me.fennerel.skypitreloaded;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import me.fennerel.skypitreloaded.commands.Respawn;
import me.fennerel.skypitreloaded.commands.SpManager;
import me.fennerel.skypitreloaded.commands.TabCompletion;
import me.fennerel.skypitreloaded.events.EntityDamage;
import me.fennerel.skypitreloaded.events.EntityDamageByEntity;
import me.fennerel.skypitreloaded.events.GUI.OnInventoryClick;
import me.fennerel.skypitreloaded.events.GUI.OnPlayerInteract;
import me.fennerel.skypitreloaded.events.OnArrowFired;
import me.fennerel.skypitreloaded.events.OnArrowPickUp;
import me.fennerel.skypitreloaded.events.OnHungerChange;
import me.fennerel.skypitreloaded.events.OnPlayerDropItem;
import me.fennerel.skypitreloaded.events.OnPlayerJoin;
import me.fennerel.skypitreloaded.events.OnPlayerJoinWorld;
import me.fennerel.skypitreloaded.events.OnPlayerMove;
import me.fennerel.skypitreloaded.files.MessagesFile;
import me.fennerel.skypitreloaded.files.PlayerDataFile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;

/**
 * Bukkit creates this class itself and calls onEnable, so startup work lives there rather than in
 * a constructor.
 */
public final class SkyPitReloaded extends JavaPlugin {

    /**
     * Stays null until onEnable assigns it, so reading it before the plugin is enabled gives null.
     */
    public static SkyPitReloaded plugin;

    /**
     * The order matters: message defaults are saved before listeners and commands can send
     * messages, and player maps are seeded before Lib.increaseTime starts.
     */
    @Override
    public void onEnable() {

        // Printed first, so it appears even if a later setup step throws and the plugin fails to
        // finish enabling.
        System.out.println("[SkyPitReloaded] SkyPitReloaded enabled!");

        // initialize plugin
        plugin = this;

        // With copyDefaults set, keys present in the bundled config.yml but missing from the
        // server's copy are filled in from the bundled defaults when values are read.
        getConfig().options().copyDefaults(true);
        // Writes the bundled config.yml to the data folder only if no file exists there yet, so an
        // admin's edited config is never overwritten.
        saveDefaultConfig();

        // initialize messages.yml file
        MessagesFile.setup();

        // addDefault only registers a fallback, so a value an admin already changed in
        // messages.yml wins over these texts. Only keys missing from the file are added when it is
        // saved below.
        MessagesFile.get().addDefault("messages.death-title", "&4You died!");
        MessagesFile.get().addDefault("messages.death-subtitle", "&cBetter luck next time...");
        // Braced tokens such as {victim}, {player} and {points} are kept literally in the stored
        // text.
        MessagesFile.get().addDefault("messages.player-was-killed", "&b{victim} &6was slain by &b{player}");
        MessagesFile.get().addDefault("messages.you-killed-player", "&6You killed &b{player}&6! &9(+{points} points)");
        MessagesFile.get().addDefault("messages.killed-by", "&6You were killed by &b{player}");
        MessagesFile.get().addDefault("messages.player-death-void", "&b{player} &6fell into the void");
        MessagesFile.get().addDefault("messages.death-void", "&6You fell into the void");
        MessagesFile.get().addDefault("messages.you-killed-player-void", "&6You threw &b{player} &6into the void");
        MessagesFile.get().addDefault("messages.player-was-killed-void", "&b{victim} &6was thrown into the void by &b{player}");
        MessagesFile.get().addDefault("messages.killed-by-void", "&6You were thrown into the void by &b{player}");
        MessagesFile.get().addDefault("messages.not-enough-points", "&cYou don't have enough points!");
        MessagesFile.get().addDefault("messages.player-health", "&f{player}: &c{health}");
        MessagesFile.get().addDefault("messages.player-actionbar-killed", "&a&lYou killed &b{player}&a!");
        MessagesFile.get().addDefault("messages.assist", "&a&LAssist! &r&b{player} &9({percent}%, &3+{points} points)");

        // The sidebar is stored as numbered keys line1 to line12 under scoreboard.content, one key
        // per sidebar row.
        MessagesFile.get().addDefault("scoreboard.header", "&6&lSkyPit");
        MessagesFile.get().addDefault("scoreboard.content.line1", "&4------------");
        MessagesFile.get().addDefault("scoreboard.content.line2", "&9{player}");
        MessagesFile.get().addDefault("scoreboard.content.line3", "");
        MessagesFile.get().addDefault("scoreboard.content.line4", "");
        MessagesFile.get().addDefault("scoreboard.content.line5", "&ePOINTS:");
        MessagesFile.get().addDefault("scoreboard.content.line6", "&a{points}");
        MessagesFile.get().addDefault("scoreboard.content.line7", "");
        MessagesFile.get().addDefault("scoreboard.content.line8", "");
        MessagesFile.get().addDefault("scoreboard.content.line9", "&eKILLS/DEATHS:");
        MessagesFile.get().addDefault("scoreboard.content.line10", "&b{kills} / {deaths} &1-- &6{avg}");
        MessagesFile.get().addDefault("scoreboard.content.line11", "");
        MessagesFile.get().addDefault("scoreboard.content.line12", "&4------------");

        // Replies for the admin subcommands handled by SpManager and its shop add/remove actions.
        MessagesFile.get().addDefault("commands.shop-added", "&eShop added at your location!");
        MessagesFile.get().addDefault("commands.shop-removed", "&eNearest shop removed!");
        MessagesFile.get().addDefault("commands.no-shop-found", "&cNo shop was found");
        MessagesFile.get().addDefault("commands.reload", "&eReloaded configuration files!");
        MessagesFile.get().addDefault("commands.kit-set", "&eStarting kit set as you inventory!");

        // Shared error replies; SpManager sends command-errors.player-only and
        // command-errors.incorrect-usage.
        MessagesFile.get().addDefault("command-errors.no-permission", "&cInsufficient permission");
        MessagesFile.get().addDefault("command-errors.incorrect-usage", "&cIncorrect usage of the command");
        MessagesFile.get().addDefault("command-errors.player-only", "&cThis is a player-only command");
        MessagesFile.get().addDefault("command-errors.incorrect-world", "&cYou can only use this in the SkyPit arena!");
        MessagesFile.get().addDefault("command-errors.set-arena-first", "&cYou must set the SkyPit arena first!");
        MessagesFile.get().addDefault("command-errors.already-arena", "&cThis world is already the SkyPit arena!");

        // Confirmations for the arena setup subcommands; the spawn message carries the position
        // and the yaw and pitch as placeholders.
        MessagesFile.get().addDefault("setup.arena-set", "&eSkyPit arena set in world &b'{world}'");
        MessagesFile.get().addDefault("setup.spawn-set", "&eSkyPit spawn set at your position! (X: &b{x}&e, Y: &b{y}&e, Z: &b{z}&e, Y: &b{yaw}&e, P: &b{pitch}&e)");
        MessagesFile.get().addDefault("setup.lose-level-set", "&eSkyPit lose level set at &bY: {y}");
        MessagesFile.get().addDefault("setup.hole-level-set", "&eSkyPit hole level set at &bY: {y}");

        MessagesFile.get().addDefault("shop.entity-name", "&9SkyPit Shop");
        MessagesFile.get().addDefault("shop.interface-header", "&5SkyPit Temporary Items Shop");

        // The item lore is stored as four numbered lines, and only the first two have text by
        // default.
        MessagesFile.get().addDefault("shop.item-lore.line1", "&9Price: &a{price} points");
        MessagesFile.get().addDefault("shop.item-lore.line2", "&bClick to buy! (1-time use)");
        MessagesFile.get().addDefault("shop.item-lore.line3", "");
        MessagesFile.get().addDefault("shop.item-lore.line4", "");

        MessagesFile.get().addDefault("shop.exit.name", "&4Exit");
        MessagesFile.get().addDefault("shop.exit.lore.line1", "&cClick to close shop");
        MessagesFile.get().addDefault("shop.exit.lore.line2", "");
        MessagesFile.get().addDefault("shop.exit.lore.line3", "");
        MessagesFile.get().addDefault("shop.exit.lore.line4", "");

        MessagesFile.get().addDefault("shop.points.name", "&b{player}:");
        MessagesFile.get().addDefault("shop.points.lore.line1", "&a{points} points");
        MessagesFile.get().addDefault("shop.points.lore.line2", "");
        MessagesFile.get().addDefault("shop.points.lore.line3", "");
        MessagesFile.get().addDefault("shop.points.lore.line4", "");

        // The help text mirrors the subcommands SpManager accepts, plus the separate /respawn
        // command.
        MessagesFile.get().addDefault("help.line1", "&3---------- [SkyPitReloaded help] ----------");
        MessagesFile.get().addDefault("help.line2", "&b- /sp help: Show this help list");
        MessagesFile.get().addDefault("help.line3", "&b- /sp reload: Reload all configuration files");
        MessagesFile.get().addDefault("help.line4", "&b- /sp setarena: Set the SkyPit arena world");
        MessagesFile.get().addDefault("help.line5", "&b- /sp setspawn: Set the spawn point for SkyPit");
        MessagesFile.get().addDefault("help.line6", "&b- /sp setloselevel: Set the level at which players will die");
        MessagesFile.get().addDefault("help.line7", "&b- /sp setholelevel: Set the Y level below which PVP will be activated when a player falls");
        MessagesFile.get().addDefault("help.line8", "&b- /sp setstartkit: Set the SkyPit default kit as your inventory");
        MessagesFile.get().addDefault("help.line9", "&b- /sp shop <add>|<remove>: Add a SkyPit shop at your current position or remove the nearest one");
        MessagesFile.get().addDefault("help.line10", "&b- /respawn: Kill yourself and go to the SkyPit spawn");
        MessagesFile.get().addDefault("help.line11", "&3----------------------------------------");

        // Must be set before save, or saving would write only values already in the file and the
        // defaults added above would never reach disk.
        MessagesFile.get().options().copyDefaults(true);
        // Persists messages.yml with every missing default key filled in, so admins see the full
        // list of editable texts.
        MessagesFile.save();

        // Prepared before the listeners are registered, so the player data file is set up before
        // any join or damage event is handled.
        PlayerDataFile.setup();

        // Event: Entity Damage
        getServer().getPluginManager().registerEvents(new EntityDamage(), this);

        // Event: Entity Damage By Entity
        getServer().getPluginManager().registerEvents(new EntityDamageByEntity(), this);

        // Event: Player Join World
        getServer().getPluginManager().registerEvents(new OnPlayerJoinWorld(), this);

        // Event: Player Join
        getServer().getPluginManager().registerEvents(new OnPlayerJoin(), this);

        // Event: Player Move
        getServer().getPluginManager().registerEvents(new OnPlayerMove(), this);

        // Event: Hunger Change
        getServer().getPluginManager().registerEvents(new OnHungerChange(), this);

        // Event: On Player Interact
        getServer().getPluginManager().registerEvents(new OnPlayerInteract(), this);

        // Event: On InventoryClick
        getServer().getPluginManager().registerEvents(new OnInventoryClick(), this);

        // Event: On Player Drop Item
        getServer().getPluginManager().registerEvents(new OnPlayerDropItem(), this);

        // Event: On Arrow Fired
        getServer().getPluginManager().registerEvents(new OnArrowFired(), this);

        // Event: On Arrow PickUp
        getServer().getPluginManager().registerEvents(new OnArrowPickUp(), this);

        // Command: SkyPit
        Objects.requireNonNull(getCommand("skypit")).setExecutor(new SpManager());

        // Command: Respawn
        Objects.requireNonNull(getCommand("respawn")).setExecutor(new Respawn());

        // TabCompletion: SkyPit
        Objects.requireNonNull(getCommand("skypit")).setTabCompleter(new TabCompletion());

        // remove SkyPit scoreboards from all online players if arena spawn is not set
        if(Objects.equals(Lib.getConfig().getString("arena.spawn"), "")) {
            // loop through all players
            for(Player player : Bukkit.getOnlinePlayers()) {
                // check if there is a SkyPit scoreboard
                if(player.getScoreboard().getObjective("skypit") != null) {
                    // clear scoreboards
                    player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
                }
            }
        }

        // load SkyPit players
        for(Player player : Bukkit.getOnlinePlayers()) {
            // check if player is in SkyPit arena
            if(player.getWorld().getName().equals(Lib.getSpawn(0))) {
                // teleport to spawn
                Lib.spawnTp(player);
                // prepare their info
                UUID uuid = player.getUniqueId();
                // Each arena player gets an entry in every Lib map: no last attacker, a hit time
                // of 0.0, PvP off and an empty assist map. This matches a player who has just
                // respawned and covers players who were online before the plugin enabled.
                Lib.lastHit.put(uuid,null);
                Lib.hitTime.put(uuid, 0.0);
                Lib.pvpEnabled.put(uuid, false);
                Lib.assist.put(uuid, new HashMap<>());
            }
        }

        // start the timer
        Lib.increaseTime();
    }

}
