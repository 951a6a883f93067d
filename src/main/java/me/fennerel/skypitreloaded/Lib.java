/*
 * Shared static helpers for a PvP arena plugin. They keep per-player combat state in four maps
 * keyed by UUID, read and write stats in the player data file, format configured messages, and
 * build shop icons and the sidebar scoreboard. playerDeath resets a player's combat maps,
 * including a fresh assist map, adds a death, rebuilds the starting kit and teleports through
 * spawnTp. updateAssist and assistOperations need that assist map to already exist for the victim.
 * increaseTime reschedules itself every 2 ticks and needs a hitTime entry for every player in the
 * arena world.
 */
package me.fennerel.skypitreloaded;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import me.fennerel.skypitreloaded.files.MessagesFile;
import me.fennerel.skypitreloaded.files.PlayerDataFile;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Lib {

	/**
	 * Keyed by player UUID; playerDeath resets a player's entry to null.
	 */
	public static final HashMap<UUID, UUID> lastHit = new HashMap<>();
	/**
	 * Per-player counter that increaseTime raises by 0.1 every 2 ticks while the player is in the
	 * arena world; playerDeath sets it back to 0.
	 */
	public static final HashMap<UUID, Double> hitTime = new HashMap<>();
	public static final HashMap<UUID, Boolean> pvpEnabled = new HashMap<>();
	/**
	 * Victim UUID to a map of damager UUID and their accumulated damage; assist.get(victim) must
	 * not be null when updateAssist or assistOperations run.
	 */
	public static final HashMap<UUID, HashMap<UUID, Double>> assist = new HashMap<>();

	public static final SkyPitReloaded plugin = SkyPitReloaded.plugin;

	public static void assistOperations(@NotNull Player victim, Player damager) {

		// A one-element array, because a lambda can only capture effectively final locals and so
		// cannot add to a plain double.
		final double[] totalDamage = { 0 };

		assist.get(victim.getUniqueId()).forEach(((damagerUUID, damage) -> totalDamage[0] += damage));
		
		assist.get(victim.getUniqueId()).forEach((assistantUUID, damage) -> {

			final Player assistant = Bukkit.getPlayer(assistantUUID);

			// Offline players, for whom getPlayer returns null, are skipped, and so are the killer
			// and the victim; only the remaining damagers share assist points.
			if (assistant != null && !assistant.equals(damager) && !assistant.equals(victim)) {

				// Example: damages of 6 and 4 give a total of 10, so the second damager gets 0.4;
				// with killPoints 10 that rounds to 4 points and 40 percent. A zero total gives
				// NaN, and Math.round turns that into 0.
				final double decimalPercent = damage / totalDamage[0];
				final int assistPoints = (int) Math
						.round(getConfig().getInt("game.killPoints") * decimalPercent);
				final int percentage = (int) Math.round(decimalPercent * 100);

				final String uuid = assistant.getUniqueId().toString();
				// Creates the stats record first, so the points update below writes into a
				// complete entry.
				setupStats(assistant);

				PlayerDataFile.get().set(uuid + ".points", PlayerDataFile.get().getInt(uuid + ".points") + assistPoints);
				PlayerDataFile.save();

				if (getConfig().getBoolean("game.showScoreboard")) {
					updateScore(assistant);
				}

				// Points are awarded wherever the assistant is, but the sound and chat message go
				// only to players in the arena world, whose name is spawn field 0.
				if (assistant.getWorld().getName().equals(getSpawn(0))) {

					final String sound = getConfig().getString("sounds.game.assistSound");
					// Sound.valueOf throws IllegalArgumentException if the configured name is not
					// a Sound constant.
					assistant.playSound(assistant.getLocation(), Sound.valueOf(sound), 10, 1);

					String message = color(Objects.requireNonNull(MessagesFile.get().getString("messages.assist")));
					message = message.replace("{player}", victim.getName());
					message = message.replace("{percent}", Integer.toString(percentage));
					message = message.replace("{points}", Integer.toString(assistPoints));

					assistant.sendMessage(message);
				}
			}
		});
	}

	/**
	 * Shows the killed message on the damager's action bar rather than in chat.
	 */
	public static void sendKilledBarMessage(@NotNull Player damager, @NotNull String victim) {
		String message = color(Objects.requireNonNull(MessagesFile.get().getString("messages.player-actionbar-killed")));
		message = message.replace("{player}", victim);
		damager.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));
	}

	/**
	 * Puts the item in the player's inventory; what does not fit drops at their feet.
	 */
	public static void giveItem(@NotNull Player player, @NotNull ItemStack item) {
		player.getInventory().addItem(item).values().forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
	}

	public static @NotNull String color(@NotNull String s) {
		// Turns '&' colour codes from the message files into section-sign codes.
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	/**
	 * Adds this hit to the damager's running total against the victim, starting from 0 on their
	 * first hit.
	 */
	public static void updateAssist(@NotNull Player victim, @NotNull Player damager, double damage) {

		final UUID uuid = victim.getUniqueId();
		double oldDamage = 0;

		if (assist.get(uuid).containsKey(damager.getUniqueId())) {
			oldDamage = assist.get(uuid).get(damager.getUniqueId());
		}

		double newDamage = oldDamage + damage;
		assist.get(uuid).put(damager.getUniqueId(), newDamage);
	}

	/**
	 * Gives the player a fresh scoreboard with a dummy objective named "skypit" in the sidebar;
	 * updateScore looks the objective up by that name, so it must run after this.
	 */
	public static void boardSetup(@NotNull Player player) {

		final ScoreboardManager manager = Bukkit.getScoreboardManager();
		assert manager != null;
		Scoreboard board = manager.getNewScoreboard();

		final String header = color(Objects.requireNonNull(MessagesFile.get().getString("scoreboard.header")));
		final Objective objective = board.registerNewObjective("skypit", "dummy", header);

		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		player.setScoreboard(board);
		updateScore(player);
	}

	public static void updateScore(@NotNull Player player) {

		final Scoreboard board = player.getScoreboard();
		final Objective objective = board.getObjective("skypit");

		// Clears every entry first, so lines that carried old values do not stay next to the new
		// ones.
		for (String entry : board.getEntries()) {
			board.resetScores(entry);
		}

		final int size = Objects.requireNonNull(MessagesFile.get().getConfigurationSection("scoreboard.content")).getKeys(false).size();

		// i counts down, so the configured line numbered size - i + 1 gets score i - 1. With three
		// lines, line1 scores 2, line2 scores 1 and line3 scores 0, and the sidebar shows them top
		// to bottom in config order.
		for (int i = size; i > 0; i--) {

			StringBuilder line = new StringBuilder(color(Objects.requireNonNull(MessagesFile.get().getString("scoreboard.content.line" + (size - i + 1)))));

			final String uuid = player.getUniqueId().toString();
			String points = "0";
			String kills = "0";
			String deaths = "0";
			// With no deaths the ratio stays "1.00".
			String avg = "1.00";

			if (PlayerDataFile.get().contains(uuid)) {
				points = PlayerDataFile.get().getString(uuid + ".points");
				kills = PlayerDataFile.get().getString(uuid + ".kills");
				deaths = PlayerDataFile.get().getString(uuid + ".deaths");
			}

			assert deaths != null;
			if (!deaths.equals("0")) {
				assert kills != null;
				// Example: 7 kills and 3 deaths give 2.333…, which roundAndString rounds up to
				// "2.34".
				avg = roundAndString((Double.parseDouble(kills) / Double.parseDouble(deaths)), 2);
			}

			// Formatting 0 with the "#.##" pattern yields "0", so it is padded to match the
			// two-decimal style.
			if (avg.equals("0")) {
				avg = "0.00";
			}

			line = new StringBuilder(line.toString().replace("{player}", player.getName()));
			assert points != null;
			line = new StringBuilder(line.toString().replace("{points}", points));
			assert kills != null;
			line = new StringBuilder(line.toString().replace("{kills}", kills));
			line = new StringBuilder(line.toString().replace("{deaths}", deaths));
			line = new StringBuilder(line.toString().replace("{avg}", avg));

			// Entries are keyed by their text, so each line gets a different number of RESET
			// prefixes; otherwise two identical lines would collapse into one score.
			for (int o = 0; o < i; o++) {
				line.insert(0, ChatColor.RESET);
			}

			assert objective != null;
			Score score = objective.getScore(line.toString());
			score.setScore(i - 1);
		}

		player.setScoreboard(board);

	}

	/**
	 * Each replace[i] is swapped for replacement[i], so replacement must be at least as long as
	 * replace. With no player, the message goes to the console.
	 */
	public static void sendMessage(@Nullable Player player, @NotNull String path, String @Nullable [] replace, String @Nullable [] replacement) {
		String message = color(Objects.requireNonNull(MessagesFile.get().getString(path)));

		if (replace != null && replacement != null) {

			for (int i = 0; i < replace.length; i++) {
				message = message.replace(replace[i], replacement[i]);
			}
		}

		if (player != null) {
			player.sendMessage(message);
		} else {
			Bukkit.getServer().getConsoleSender().sendMessage(message);
		}
	}

	/**
	 * Sends the command's usage text in red, to the console when there is no player.
	 */
	public static void returnUsage(@NotNull Command command, @Nullable Player player) {
		String usage = command.getUsage();

		if (player != null) {
			player.sendMessage(ChatColor.RED + usage);
		} else {
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + usage);
		}
	}

	/**
	 * Takes the material from config shop.buttons.<type>.icon and the name and lore from messages
	 * shop.<type>. Nested lore sections and empty lines are skipped, and {points} is filled in
	 * only for the "points" icon when a player is given.
	 */
	public static @NotNull ItemStack createIcon(@NotNull String type, @Nullable Player player) {

		final Material material = Material
				.getMaterial(Objects.requireNonNull(getConfig().getString("shop.buttons." + type + ".icon")));

		String name = color(Objects.requireNonNull(MessagesFile.get().getString("shop." + type + ".name")));

		if (player != null) {
			name = name.replace("{player}", player.getName());
		}

		final ArrayList<String> lore = new ArrayList<>();

		for (String key : Objects.requireNonNull(MessagesFile.get().getConfigurationSection("shop." + type + ".lore")).getKeys(false)) {

			if (!MessagesFile.get().isConfigurationSection("shop." + type + ".lore." + key)) {

				String line = color(Objects.requireNonNull(MessagesFile.get().getString("shop." + type + ".lore." + key)));

				if (player != null) {
					if (type.equals("points")) {

						final String uuid = player.getUniqueId().toString();
						final int points = PlayerDataFile.get().getInt(uuid + ".points");

						line = line.replace("{points}", Integer.toString(points));
					}
				}

				if (!line.equals("")) {
					lore.add(line);
				}
			}
		}

		assert material != null;
		// Material.getMaterial returns null for an unknown name, so a misspelled icon fails here.
		ItemStack item = new ItemStack(material, 1);
		ItemMeta itemMeta = item.getItemMeta();

		assert itemMeta != null;
		itemMeta.setDisplayName(name);
		itemMeta.setLore(lore);
		itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE, ItemFlag.HIDE_ATTRIBUTES);
		item.setItemMeta(itemMeta);

		return item;
	}

	/**
	 * An item counts as the exit button only if its material, display name and slot all match the
	 * config and its lore equals the configured exit lore.
	 */
	public static boolean isExitButton(@NotNull ItemStack item, int slot) {

		boolean isExit = false;
		final ArrayList<Boolean> exitConditions = new ArrayList<>();

		exitConditions.add(
				item.getType().equals(Material.getMaterial(Objects.requireNonNull(getConfig().getString("shop.buttons.exit.icon")))));
		exitConditions.add(
				Objects.requireNonNull(item.getItemMeta()).getDisplayName()
						.equals(color(Objects.requireNonNull(MessagesFile.get().getString("shop.exit.name")))));
		exitConditions.add(slot == getConfig().getInt("shop.buttons.exit.slot"));

		if (!exitConditions.contains(false)) {

			final ArrayList<String> lore = new ArrayList<>();

			for (String key : Objects
					.requireNonNull(MessagesFile.get().getConfigurationSection("shop.exit.lore")).getKeys(false)) {
				if (!MessagesFile.get().isConfigurationSection("shop.exit.lore." + key)) {

					String configString = color(Objects.requireNonNull(MessagesFile.get().getString("shop.exit.lore." + key)));

					if (!configString.equals("")) {
						lore.add(configString);
					}
				}
			}

			// The expected lore is built with the same filtering as createIcon, so an exit icon
			// made by createIcon compares equal.
			if (Objects.equals(item.getItemMeta().getLore(), lore)) {
				isExit = true;
			}
		}
		return isExit;
	}

	/**
	 * Builds a pattern such as "#.##" for 2 places and rounds toward positive infinity. Trailing
	 * zeros are dropped, so 2.5 becomes "2.5", and 2.331 becomes "2.34".
	 */
	public static String roundAndString(double toRound, int decimalPlace) {

		StringBuilder pattern = new StringBuilder("#.");

		for (int i = 0; i < decimalPlace; i++) {
			pattern.append("#");
		}

		DecimalFormat df = new DecimalFormat(pattern.toString());
		df.setRoundingMode(RoundingMode.CEILING);

		return df.format(toRound);
	}

	/**
	 * arena.spawn is a colon-separated string: field 0 is the world name and fields 1 to 5 are x,
	 * y, z, yaw and pitch.
	 */
	public static String getSpawn(int i) {
		return Objects.requireNonNull(getConfig().getString("arena.spawn")).split(":")[i];
	}

	public static boolean spawnSet() {
		// A "-" in the x field means no exact spawn point is set, and only the world is known.
		return !getSpawn(1).equals("-");
	}

	public static void playerDeath(@NotNull Player player) {

		final UUID uuid = player.getUniqueId();

		// Clears the player's combat state, including a new empty assist map, so later hits start
		// a fresh tally.
		hitTime.put(uuid, 0.);
		lastHit.put(uuid, null);
		pvpEnabled.put(uuid, false);
		assist.put(uuid, new HashMap<>());

		setupStats(player);

		final String stringUUID = player.getUniqueId().toString();
		PlayerDataFile.get().set(stringUUID + ".deaths", PlayerDataFile.get().getInt(stringUUID + ".deaths") + 1);
		PlayerDataFile.get().set(stringUUID + ".name", player.getName());
		PlayerDataFile.save();

		// The name tag shows health 20, matching the setHealth(20) below.
		final String display = color(Objects.requireNonNull(MessagesFile.get().getString("messages.player-health")))
				.replace("{health}", "20");
		player.setCustomName(player.getName() + display);
		player.setCustomNameVisible(true);

		if (getConfig().getBoolean("game.showScoreboard")) {
			updateScore(player);
		}

		player.playEffect(EntityEffect.HURT);

		final String sound = getConfig().getString("sounds.game.deathSound");
		player.playSound(player.getLocation(), Sound.valueOf(sound), 10, 1);

		sendDeathTitle(player);

		// Removes every active effect except night vision.
		for (PotionEffect effect : player.getActivePotionEffects()) {
			if (!effect.getType().equals(PotionEffectType.NIGHT_VISION)) {
				player.removePotionEffect(effect.getType());
			}
		}

		player.getInventory().clear();

		final ArrayList<String> kit = new ArrayList<>(getConfig().getStringList("game.startingKit"));
		// Armor slots in the order setArmorContents expects: boots, leggings, chestplate, helmet.
		ItemStack[] finalArmor = { null, null, null, null };

		for (String str : kit) {

			// Each kit entry is "MATERIAL:amount"; a missing amount throws
			// ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
			final int amount = Integer.parseInt(str.split(":")[1]);
			final String material = str.split(":")[0];

			final ItemStack item = new ItemStack(Objects.requireNonNull(Material.getMaterial(material)), amount);
			final ItemMeta itemMeta = item.getItemMeta();

			assert itemMeta != null;
			itemMeta.setUnbreakable(true);
			itemMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
			item.setItemMeta(itemMeta);

			final String type = item.getType().toString();
			int i = -1;

			// Only the first item found for each armor slot is worn; later duplicates go into the
			// inventory.
			if (type.contains("BOOTS") && finalArmor[0] == null) {
				i = 0;
			} else if (type.contains("LEGGINGS") && finalArmor[1] == null) {
				i = 1;
			} else if (type.contains("CHESTPLATE") && finalArmor[2] == null) {
				i = 2;
			} else if (type.contains("HELMET") && finalArmor[3] == null) {
				i = 3;
			}

			if (i != -1) {
				finalArmor[i] = item;
			} else {
				player.getInventory().addItem(item);
			}

			// Runs on every loop pass; the final result is the same as setting the armor once
			// after the loop.
			player.getInventory().setArmorContents(finalArmor);
		}

		player.setHealth(20);
		player.setFoodLevel(20);
		player.setExhaustion(0);

		spawnTp(player);
	}

	public static void sendDeathTitle(@NotNull Player player) {
		player.sendTitle(color(Objects.requireNonNull(MessagesFile.get().getString("messages.death-title"))),
				color(Objects.requireNonNull(MessagesFile.get().getString("messages.death-subtitle"))),
				getConfig().getInt("game.deathTitle.fadeIn"), getConfig().getInt("game.deathTitle.stay"),
				getConfig().getInt("game.deathTitle.fadeOut"));
	}

	public static void spawnTp(@NotNull Player player) {

		Location loc;

		if (spawnSet()) {
			loc = getSpawnLoc();
		} else {
			// Without an exact spawn point, the player goes to the arena world's default spawn.
			loc = Objects.requireNonNull(Bukkit.getWorld(getSpawn(0))).getSpawnLocation();
		}

		player.teleport(loc);
	}

	/**
	 * Converts a chunk count to blocks, for example 2 chunks give 32.0.
	 */
	public static double chunks(int chunks) {
		return chunks * 16;
	}

	public static @NotNull Location getSpawnLoc() {
		if (spawnSet()) {
			return new Location(Bukkit.getWorld(getSpawn(0)), Double.parseDouble(getSpawn(1)),
					Double.parseDouble(getSpawn(2)), Double.parseDouble(getSpawn(3)),
					Float.parseFloat(getSpawn(4)), Float.parseFloat(getSpawn(5)));
		} else {
			return Objects.requireNonNull(Bukkit.getWorld(getSpawn(0))).getSpawnLocation();
		}
	}

	public static void setupStats(@NotNull Player player) {

		final String uuid = player.getUniqueId().toString();

		// Only a player with no record gets zeroed stats; an existing record is left as it is.
		if (!PlayerDataFile.get().contains(uuid)) {

			PlayerDataFile.get().createSection(uuid + ".name");
			PlayerDataFile.get().createSection(uuid + ".kills");
			PlayerDataFile.get().createSection(uuid + ".deaths");
			PlayerDataFile.get().createSection(uuid + ".points");

			PlayerDataFile.get().set(uuid + ".name", player.getName());
			PlayerDataFile.get().set(uuid + ".kills", 0);
			PlayerDataFile.get().set(uuid + ".deaths", 0);
			PlayerDataFile.get().set(uuid + ".points", 0);
			PlayerDataFile.save();
		}
	}

	public static @NotNull FileConfiguration getConfig() {
		return plugin.getConfig();
	}

	public static void increaseTime() {

		for (Player player : Bukkit.getOnlinePlayers()) {
			
			if (player.getWorld().getName().equals(getSpawn(0))) {

				UUID uuid = player.getUniqueId();
				// Unboxing fails with NullPointerException if the player has no hitTime entry yet.
				double time = hitTime.get(uuid);
				time += 0.1;
				hitTime.put(uuid, time);
			}
		}

		// Reschedules itself 2 ticks later, so one call starts an endless loop; each extra call
		// adds another loop.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, Lib::increaseTime, 2L);
	}
}
