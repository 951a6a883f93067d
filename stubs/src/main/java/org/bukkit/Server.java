// Stand-in for the Minecraft server: it keeps worlds, players and
// entities in memory, loads a plug-in through its plugin.yml, then plays one typed action a line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final File root;
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File root) {
        this.root = root;
        // Each new Server replaces the one that Bukkit's static calls reach, while Bukkit lets its
        // server be set only once.
        Bukkit.server = this;
    }

    /**
     * Starts in the current folder with the plug-in jar named as the argument, or the first jar in
     * plugins/, then plays standard input until "stop" or its end.
     */
    public static void main(String[] args) throws Exception {
        File jar = args.length > 0 ? new File(args[0])
                : Objects.requireNonNull(new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))[0];
        Server server = new Server(new File("."));
        server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.perform(line);
        }
    }

    /**
     * Reads plugin.yml, creates the class that main: names, gives it its name and data folder,
     * hooks up the commands it declares and enables it.
     */
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                Objects.requireNonNull(loader.getResourceAsStream("plugin.yml")), StandardCharsets.UTF_8));
        String name = description.getString("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(root, "plugins/" + name));
        for (String label : Objects.requireNonNull(description.getConfigurationSection("commands")).getKeys(false)) {
            PluginCommand command = new PluginCommand(description.getString("commands." + label + ".usage"));
            commands.put(label, command);
            description.getStringList("commands." + label + ".aliases").forEach(alias -> commands.put(alias, command));
        }
        print("server", "enabling " + name + " " + description.getString("version"));
        plugin.onEnable();
        return plugin;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    /**
     * This is the live list that every Entity joins when created and leaves on remove. Bukkit's
     * Server has no such method; there each world lists its own entities.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Runs a command line without its slash. One that no plug-in declares is only printed.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            print("server", sender.getName() + " performs /" + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Prints what someone receives, without colour codes.
     */
    public void print(String who, String text) {
        System.out.println("[" + who + "] " + ChatColor.stripColor(text));
    }

    /**
     * A failing handler, task or command is printed and the server goes on.
     */
    public static void report(Throwable e) {
        System.out.println("[server] error: " + e);
        e.printStackTrace();
    }

    /**
     * Plays one action, as README lists them.
     */
    public void perform(String line) {
        String[] a = line.trim().split(" ");
        try {
            if (a[0].endsWith(":")) {
                String name = a[0].substring(0, a[0].length() - 1);
                dispatchCommand(name.equals("console") ? console : player(name), line.substring(line.indexOf('/') + 1));
            } else {
                act(a, line);
            }
        } catch (RuntimeException e) {
            report(e);
        }
    }

    private void act(String[] a, String line) {
        final Player p = a.length > 1 && !a[0].matches("join|tick") ? player(a[1]) : null;
        switch (a[0]) {
            case "join" -> {
                Location spawn = worlds.computeIfAbsent(a[2], World::new).getSpawnLocation();
                // A name that joined before gets the same Player back, with its inventory and
                // place kept, and is not moved to the new world's spawn. A real server makes a new
                // Player at each login.
                call(new PlayerJoinEvent(players.computeIfAbsent(a[1], name -> new Player(name, spawn))));
            }
            case "world" -> p.teleport(worlds.computeIfAbsent(a[2], World::new).getSpawnLocation());
            case "tp" -> {
                Location from = p.getLocation();
                p.teleport(new Location(from.getWorld(), number(a[2]), number(a[3]), number(a[4]), from.getYaw(), from.getPitch()));
                if (call(new PlayerMoveEvent(p)).isCancelled()) {
                    p.teleport(from);
                }
            }
            case "fall" -> damage(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.FALL, number(a[2])));
            case "hit" -> damage(new EntityDamageByEntityEvent(p, player(a[2]), EntityDamageEvent.DamageCause.ENTITY_ATTACK, number(a[3])));
            case "shoot" -> {
                // The arrow never flies. Unless the shoot event is cancelled, the target takes the
                // damage at once, where a real arrow can miss, and the arrow is removed either
                // way.
                Entity arrow = p.getWorld().spawnEntity(p.getLocation(), EntityType.ARROW);
                if (!call(new EntityShootBowEvent(p, arrow)).isCancelled()) {
                    damage(new EntityDamageByEntityEvent(arrow, player(a[2]), EntityDamageEvent.DamageCause.PROJECTILE, number(a[3])));
                }
                arrow.remove();
            }
            case "pickup" -> {
                if (!call(new PlayerPickupArrowEvent(p)).isCancelled()) {
                    p.getInventory().addItem(new ItemStack(Material.ARROW, 1));
                }
            }
            case "hunger" -> {
                if (!call(new FoodLevelChangeEvent(p, (int) number(a[2]))).isCancelled()) {
                    p.setFoodLevel((int) number(a[2]));
                }
            }
            case "drop" -> {
                int slot = p.getInventory().getHeldItemSlot();
                // Unlike a real drop, the held stack simply vanishes, and no item entity appears
                // on the ground.
                if (!call(new PlayerDropItemEvent(p)).isCancelled()) {
                    p.getInventory().setItem(slot, null);
                }
            }
            // The nearest entity in the same world is used at any distance, with no look direction
            // or reach, both of which a real server requires.
            case "interact" -> entities.stream().filter(e -> e != p && e.getWorld() == p.getWorld())
                    .min(Comparator.comparingDouble(e -> e.getLocation().distanceSquared(p.getLocation())))
                    .ifPresent(e -> call(new PlayerInteractEntityEvent(p, e)));
            case "click" -> {
                Inventory top = p.getOpenInventory().getTopInventory();
                int slot = (int) number(a[2]);
                int size = top.getContents().length;
                // A raw window slot is mapped as Minecraft numbers it: past the top inventory, the
                // next 27 are main slots 9-35 and the last 9 the hotbar 0-8. For example, with a
                // 27-slot chest, raw 30 gives slot 12 and raw 60 gives slot 6.
                if (top != p.getInventory() && slot >= size) {
                    top = p.getInventory();
                    slot = slot < size + 27 ? slot - size + 9 : slot - size - 27;
                }
                ItemStack item = top.getItem(slot);
                // A real pickup puts the stack on the cursor. Here, unless the event is cancelled,
                // a stack from the top inventory goes straight into the player's inventory, and a
                // click on the player's own slots moves nothing.
                if (!call(new InventoryClickEvent(p, top, slot, InventoryAction.PICKUP_ALL)).isCancelled() && item != null && top != p.getInventory()) {
                    top.setItem(slot, null);
                    p.getInventory().addItem(item);
                }
            }
            case "op" -> {
                p.setOp(true);
                print("server", "made " + p.getName() + " a server operator");
            }
            case "gamemode" -> p.setGameMode(GameMode.valueOf(a[2].toUpperCase()));
            case "give" -> p.getInventory().addItem(new ItemStack(Material.valueOf(a[2]), (int) number(a[3])));
            case "tick" -> {
                for (int i = 0; i < number(a[1]); i++) {
                    scheduler.tick();
                }
            }
            case "tab" -> {
                String[] words = line.substring(line.indexOf('/') + 1).split(" ", -1);
                PluginCommand command = commands.get(words[0]);
                print(p.getName() + " tab", String.join(" ", command.getTabCompleter().onTabComplete(p, command, words[0], Arrays.copyOfRange(words, 1, words.length))));
            }
            case "show" -> show(p);
            default -> print("server", "unknown action: " + line);
        }
    }

    private Player player(String name) {
        return Objects.requireNonNull(players.get(name), "no player " + name);
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    private <T extends Event> T call(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    private void damage(EntityDamageEvent event) {
        // Only players lose health, by the final damage, and health stops at 0. Nothing dies here,
        // while on a server a player at 0 health dies.
        if (!call(event).isCancelled() && event.getEntity() instanceof Player victim) {
            victim.setHealth(Math.max(0, victim.getHealth() - event.getFinalDamage()));
        }
    }

    /**
     * Inventory slots are numbered as the server does: 0-35 the main inventory, 36-39 boots,
     * leggings, chestplate and helmet, 40 the off hand.
     */
    private void show(Player p) {
        String who = "show " + p.getName();
        print(who, p.getLocation() + ", health " + p.getHealth() + ", food " + p.getFoodLevel() + ", " + p.getGameMode()
                + ", effects " + p.getActivePotionEffects());
        print(who, "inventory" + slots(p.getInventory()));
        print(who, "on the ground " + p.getNearbyEntities(1, 1, 1).stream().filter(e -> e instanceof Item).map(e -> ((Item) e).getItemStack()).toList());
        InventoryView view = p.getOpenInventory();
        print(who, "window " + view.getTitle() + (view.getTopInventory() == p.getInventory() ? "" : slots(view.getTopInventory())));
        Objective sidebar = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            List<String> lines = new ArrayList<>(p.getScoreboard().getEntries());
            lines.sort(Comparator.comparingInt(entry -> -sidebar.getScore(entry).getScore()));
            print(who, "sidebar " + sidebar.getDisplayName() + " | " + String.join(" | ", lines));
        }
    }

    private static String slots(Inventory inventory) {
        StringBuilder text = new StringBuilder();
        ItemStack[] items = inventory.getContents();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text.append(' ').append(i).append('=').append(items[i]);
            }
        }
        return text.toString();
    }
}
