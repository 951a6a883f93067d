/*
 * Keeps messages.yml as static state shared by the whole plugin. setup binds the file in the
 * plugin's data folder and loads it, get hands out the loaded configuration, save writes it back
 * and reloadMessagesData reads it again from disk. setup must run first, or the other methods meet
 * null fields. A failed save is only printed, never thrown.
 */
package me.fennerel.skypitreloaded.files;

import java.io.File;
import java.io.IOException;

import me.fennerel.skypitreloaded.SkyPitReloaded;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * messages.yml in the plugin's data folder. onEnable fills in its defaults and saves it.
 */
public class MessagesFile {

    private static File file;
    private static FileConfiguration messages;

    public static void setup() {
        file = new File(SkyPitReloaded.plugin.getDataFolder(), "messages.yml");
        messages = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration get() {
        return messages;
    }

    public static void save() {
        try {
            messages.save(file);
        } catch (IOException e) {
            System.out.println("[SkyPitReloaded] Could not save messages.yml: " + e.getMessage());
        }
    }

    public static void reloadMessagesData() {
        // A new object replaces the old one, so a configuration taken earlier from get keeps the
        // old contents.
        messages = YamlConfiguration.loadConfiguration(file);
    }
}
