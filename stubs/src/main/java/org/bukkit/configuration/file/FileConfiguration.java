// Stand-in for the Minecraft server API (org.bukkit): settings kept in a YAML file, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    private boolean copyDefaults;

    public FileConfiguration() {
        super(new LinkedHashMap<>());
    }

    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return new Options();
    }

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new ConfigurationSection(new LinkedHashMap<>());
        }
        defaults.set(path, value);
    }

    /**
     * With copyDefaults on, the defaults missing from the settings are copied in first.
     */
    public void save(File file) throws IOException {
        if (copyDefaults && defaults != null) {
            copyMissing(map, defaults.getValues(false));
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, writer);
        }
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((key, value) -> {
            if (value instanceof Map) {
                into.putIfAbsent(key, new LinkedHashMap<String, Object>());
                if (into.get(key) instanceof Map) {
                    copyMissing((Map<String, Object>) into.get(key), (Map<String, Object>) value);
                }
            } else {
                into.putIfAbsent(key, value);
            }
        });
    }
}
