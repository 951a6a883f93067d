/*
 * Keeps playerdata.yml as static state shared by the whole plugin. setup binds and loads the file,
 * get hands out the loaded configuration, save writes it back and reloadPlayerData reads it again.
 * setup must come before the other calls. A write failure is printed, not thrown.
 */
package me.fennerel.skypitreloaded.files;

import java.io.File;
import java.io.IOException;

import me.fennerel.skypitreloaded.SkyPitReloaded;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * playerdata.yml in the plugin's data folder: name, kills, deaths and points under each player's
 * UUID.
 */
public class PlayerDataFile {

    private static File file;
    private static FileConfiguration playerData;

    public static void setup() {
        file = new File(SkyPitReloaded.plugin.getDataFolder(), "playerdata.yml");
        playerData = YamlConfiguration.loadConfiguration(file);
        // The file is written at once, so playerdata.yml exists after enable even before any
        // player has stats. CommandsTest checks for it.
        save();
    }

    public static FileConfiguration get() {
        return playerData;
    }

    public static void save() {
        try {
            playerData.save(file);
        } catch (IOException e) {
            System.out.println("[SkyPitReloaded] Could not save playerdata.yml: " + e.getMessage());
        }
    }

    public static void reloadPlayerData() {
        // Replaces the configuration object, so callers must fetch it again through get.
        playerData = YamlConfiguration.loadConfiguration(file);
    }
}
