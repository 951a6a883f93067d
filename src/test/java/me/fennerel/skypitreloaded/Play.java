package me.fennerel.skypitreloaded;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Loads the plug-in into the stand-in server through plugin.yml, as README's start does, and plays
 * the actions a user types. One server per test class: Surefire forks a JVM for each.
 */
public class Play {

    public static Server server;
    public static File folder;

    public static void start() throws Exception {
        server = new Server(folder = Files.createTempDirectory("skypit").toFile());
        server.load(Play.class.getClassLoader());
    }

    /**
     * An op sets the arena in world "arena": spawn at Y 80, hole level 40, lose level 5.
     */
    public static void arena() throws Exception {
        start();
        run("join admin arena", "op admin", "admin: /sp setarena", "tp admin 0.5 80 0.5", "admin: /sp setspawn",
                "tp admin 0.5 40 0.5", "admin: /sp setholelevel", "tp admin 0.5 5 0.5", "admin: /sp setloselevel",
                "tp admin 0.5 80 0.5");
    }

    /**
     * Plays the actions and gives back what the server printed, which must hold no error.
     */
    public static String run(String... actions) {
        PrintStream console = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            for (String action : actions) {
                server.perform(action);
            }
        } finally {
            System.setOut(console);
        }
        String printed = buffer.toString(StandardCharsets.UTF_8);
        console.print(printed);
        assertFalse(printed.contains("[server] error"), printed);
        return printed;
    }

    public static void has(String printed, String... lines) {
        for (String line : lines) {
            assertTrue(printed.contains(line + System.lineSeparator()), "no \"" + line + "\" in:\n" + printed);
        }
    }

    /**
     * The players join the arena and fall into the pit, so their PvP is on.
     */
    public static void inPit(String... names) {
        for (String name : names) {
            run("join " + name + " arena", "tp " + name + " 0.5 30 0.5", "fall " + name + " 1");
        }
    }

    public static Player player(String name) {
        return Bukkit.getPlayer(name);
    }

    public static boolean holds(Player player, Material material) {
        return Arrays.stream(player.getInventory().getContents()).anyMatch(item -> item != null && item.getType() == material);
    }

    public static YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/SkyPitReloaded/" + name));
    }

    public static String sidebar(String name) {
        return run("show " + name).lines().filter(l -> l.contains(" sidebar ")).findFirst().orElse("");
    }

    public static String ground(String name) {
        return run("show " + name).lines().filter(l -> l.contains(" on the ground ")).findFirst().orElse("");
    }

    /**
     * Fills the player's 36 inventory slots with full stacks of cobblestone.
     */
    public static void fill(String name) {
        for (int i = 0; i < 36; i++) {
            player(name).getInventory().setItem(i, new ItemStack(Material.COBBLESTONE, 64));
        }
    }
}
