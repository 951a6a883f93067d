// Stand-in for the Minecraft server API (org.bukkit): a player. What the player
// receives (chat, titles, action bar, sounds) is printed with the player's name;
// the action bar keeps its colour codes, written as &x.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private boolean op;
    private double health = 20;
    private int foodLevel = 20;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
    private InventoryView openView;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            Bukkit.getServer().print(name + " " + type, BaseComponent.toPlainText(components).replace('\u00a7', '&'));
        }
    }

    /**
     * As on a server in offline mode, the player's UUID comes from his name, so it stays the same at every login.
     */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(name, message);
    }

    /**
     * Every permission is an operator's: plugin.yml gives none to other players.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    @Override
    public boolean teleport(Location location) {
        World from = getWorld();
        super.teleport(location);
        if (from != location.getWorld()) {
            Bukkit.getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Bukkit.getServer().print(name + " title", title + " / " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print(name + " sound", sound.name());
    }

    /**
     * Others would see the player flinch; the stand-in draws nothing.
     */
    public void playEffect(EntityEffect effect) {
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * The stand-in's client always sees the inventory as it is.
     */
    public void updateInventory() {
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    /**
     * Hunger does not tick in the stand-in, so exhaustion has nothing to add up to.
     */
    public void setExhaustion(float exhaustion) {
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    /**
     * With no window open, this is the player's own inventory.
     */
    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(inventory, "Crafting");
    }

    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(inventory, inventory.getTitle());
        return openView;
    }

    public void closeInventory() {
        openView = null;
    }
}
