/*
 * Turns player-versus-player hits in the arena world into the plugin's own combat. A melee hit or
 * a tagged arrow is cancelled when the victim's PvP flag is off. A lethal hit is cancelled and
 * handed to kill. Any other hit shows the attacker a heart bar and records the attacker in
 * lastHit, hitTime and the assist tracker. kill broadcasts the kill, credits stats and rewards to
 * the killer and ends with playerDeath for the victim. The arrow path depends on OnArrowFired
 * having named each arrow after its shooter.
 */
package me.fennerel.skypitreloaded.events;

import static java.util.Objects.requireNonNull;
import static me.fennerel.skypitreloaded.Lib.assist;
import static me.fennerel.skypitreloaded.Lib.assistOperations;
import static me.fennerel.skypitreloaded.Lib.color;
import static me.fennerel.skypitreloaded.Lib.getConfig;
import static me.fennerel.skypitreloaded.Lib.getSpawn;
import static me.fennerel.skypitreloaded.Lib.giveItem;
import static me.fennerel.skypitreloaded.Lib.hitTime;
import static me.fennerel.skypitreloaded.Lib.lastHit;
import static me.fennerel.skypitreloaded.Lib.playerDeath;
import static me.fennerel.skypitreloaded.Lib.pvpEnabled;
import static me.fennerel.skypitreloaded.Lib.sendKilledBarMessage;
import static me.fennerel.skypitreloaded.Lib.sendMessage;
import static me.fennerel.skypitreloaded.Lib.setupStats;
import static me.fennerel.skypitreloaded.Lib.updateAssist;
import static me.fennerel.skypitreloaded.Lib.updateScore;
import static org.bukkit.ChatColor.BLACK;
import static org.bukkit.ChatColor.DARK_RED;
import static org.bukkit.ChatColor.RED;

import java.util.ArrayList;
import java.util.Objects;

import me.fennerel.skypitreloaded.files.MessagesFile;
import me.fennerel.skypitreloaded.files.PlayerDataFile;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class EntityDamageByEntity implements Listener {
    @EventHandler
    public void onPlayerHit(@NotNull EntityDamageByEntityEvent e) {
        //player hits a player with his hand
        if (e.getDamager() instanceof Player && e.getEntity() instanceof Player && e.getEntity().getWorld().getName().equals(getSpawn(0))) {
            final Player victim = (Player) e.getEntity();
            final Player damager = (Player) e.getDamager();
            // The flag is set to false when a player enters the arena and becomes true only after
            // a fall to the hole level.
            boolean pvpAllowed = pvpEnabled.get(victim.getUniqueId());
            if (victim.getWorld().getName().equals(getSpawn(0))) {
                if (!pvpAllowed) {
                    e.setCancelled(true);
                }
                else {
                    // The test uses the final damage, after armour and effects. Cancelling the
                    // lethal hit means the game's own death never happens, and kill does all of
                    // the death work instead.
                    if (victim.getHealth() - e.getFinalDamage() <= 0) {
                        e.setCancelled(true);
                        kill(victim, damager);
                        sendKilledBarMessage(damager, victim.getName());
                    }
                    else {
                        // The value is rounded down and then one is added, so 20 health taking 6.5
                        // final damage shows as 14, not 13.5.
                        int health = (int) Math.floor(victim.getHealth() - e.getFinalDamage()) + 1;
                        //action bar
                        sendHealthBarMessage(damager, victim.getName(), victim.getHealth(), health);
                        lastHit.put(victim.getUniqueId(), damager.getUniqueId());
                        // Setting this to zero restarts the count that OnPlayerMove compares with
                        // game.voidKillDelay to decide whether a fall into the void is credited to
                        // this attacker.
                        hitTime.put(victim.getUniqueId(), 0d);
                        // The assist tracker gets the raw damage, not the final damage used for
                        // the kill test.
                        updateAssist(victim, damager, e.getDamage());
                    }
                }
            }
        }
        //player hits a player with an arrow
        else if (e.getDamager() instanceof Arrow && e.getEntity() instanceof Player && e.getEntity().getWorld().getName().equals(getSpawn(0))) {
        	// The arrow's custom name holds the shooter's name, set in OnArrowFired. An untagged
        	// arrow throws in requireNonNull, and getPlayer gives null when that player is
        	// offline, which cancels the hit.
        	Player damager = Bukkit.getPlayer(Objects.requireNonNull(e.getDamager().getCustomName()));
        	Player victim = (Player) e.getEntity();
            //if the shooter is offline, the player shot himself or pvp is not enabled for the victim, cancel the event
            if (damager == null || victim.equals(damager) || !pvpEnabled.get(victim.getUniqueId())) {
                e.setCancelled(true);
            }
            else {
                if (victim.getHealth() - e.getFinalDamage() <= 0) {
                    e.setCancelled(true);
                    kill(victim, damager);
                    sendKilledBarMessage(damager, victim.getName());
                }
                else {
                    // Unlike the melee path, this path passes the remaining health unrounded.
                    double health = victim.getHealth() - e.getFinalDamage();
                    sendHealthBarMessage(damager, victim.getName(), victim.getHealth(), health);
                    lastHit.put(victim.getUniqueId(), damager.getUniqueId());
                    hitTime.put(victim.getUniqueId(), 0d);
                    updateAssist(victim, damager, e.getDamage());
                }
            }
        }

    }

	/**
	 * Draws ten hearts, each worth two health: dark red up to the rounded new health, red for what
	 * this hit took, and black for health that was already missing. With health 12 and new health
	 * 5, heart is 6 and newHeart is round(2.5) = 3, so hearts 0-2 are dark red, 3-5 red and 6-9
	 * black. At full health, heart is 10, so no black appears.
	 */
	private void sendHealthBarMessage(@NotNull Player damager, @NotNull String victim, double health, double newHealth) {
		double newHeart = Math.round(newHealth / 2);
		double heart = Math.round(health / 2);
		StringBuilder hearts = new StringBuilder();
		hearts.append(DARK_RED);
		for (int i = 0; i < 10; i++) {
		    if (i == newHeart) {
		        hearts.append(RED);
		    }
		    // This is checked after the red switch, so when both indices are equal the heart turns
		    // black and no red shows.
		    if (i == heart) {
		        hearts.append(BLACK);
		    }
		    hearts.append("❤");
		}
		// The bar is built even when this setting is off, but it is sent only when the setting is
		// on.
		if (getConfig().getBoolean("game.showPlayerHealth")) {
		    String message = color(requireNonNull(MessagesFile.get().getString("messages.player-health")));
		    message = message.replace("{player}", victim);
		    message = message.replace("{health}", String.valueOf(hearts));
		    damager.spigot().sendMessage(ChatMessageType.ACTION_BAR,new TextComponent(message));
		}
	}
	
	private void kill(@NotNull Player victim, @NotNull Player damager) {
	    sendMessage(victim, "messages.killed-by", new String[]{"{player}"}, new String[]{damager.getName()});
	    int points = getConfig().getInt("game.killPoints");
	    sendMessage(damager, "messages.you-killed-player", new String[]{"{player}", "{points}"}, new String[]{victim.getName(), Integer.toString(points)});
	    ArrayList<String> assists = new ArrayList<>();
	    // Only assistants who are still online are collected, and their UUID strings are used to
	    // leave them out of the broadcast below.
	    assist.get(victim.getUniqueId()).forEach((assistantUUID, damage) -> {
	        Player assistant = Bukkit.getPlayer(assistantUUID);
	        if (assistant != null) {
	            assists.add(assistant.getUniqueId().toString());
	        }
	    });
	    assistOperations(victim, damager);
	    String arena = getSpawn(0);
	    for (Player player : Bukkit.getOnlinePlayers()) {
	        if (player.getWorld().getName().equals(arena)) {
	            if (!player.equals(damager) && !player.equals(victim) && !assists.contains(player.getUniqueId().toString())) {
	                sendMessage(player, "messages.player-was-killed", new String[]{"{victim}", "{player}"}, new String[]{victim.getName(), damager.getName()});
	            }
	        }
	    }
	    // setupStats runs before the stored kills and points are read and increased.
	    setupStats(damager);
	    String uuid = damager.getUniqueId().toString();
	    PlayerDataFile.get().set(uuid + ".kills", PlayerDataFile.get().getInt(uuid + ".kills") + 1);
	    PlayerDataFile.get().set(uuid + ".points", PlayerDataFile.get().getInt(uuid + ".points") + points);
	    PlayerDataFile.save();
	    // Each reward has the form material:amount, such as DIAMOND:2. An unknown material makes
	    // requireNonNull throw, which stops the remaining rewards and the rest of kill.
	    for (String itemData : getConfig().getStringList("game.killRewards")) {
	        String[] parts = itemData.split(":");
	        ItemStack item = new ItemStack(requireNonNull(Material.getMaterial(parts[0])), Integer.parseInt(parts[1]));
	        giveItem(damager, item);
	    }
	    String sound = getConfig().getString("sounds.game.killSound");
	    // The sound name must match a Sound constant exactly, because valueOf throws otherwise.
	    damager.playSound(damager.getLocation(), Sound.valueOf(sound), 10, 1);
	    if (getConfig().getBoolean("game.showScoreboard")) {
	    	updateScore(damager);
	    }
	    playerDeath(victim);
	}
}
