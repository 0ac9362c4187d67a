// Stand-in for Bukkit's Server, and the server program: loads the plug-ins in plugins/ and runs console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final Map<String, Player> players = new LinkedHashMap<>();
	private final SimpleCommandMap commandMap = new SimpleCommandMap();
	private final PluginManager pluginManager = new PluginManager(commandMap);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Recipe> recipes = new ArrayList<>();
	private final World world = new World("world");
	private final CommandSender console = new CommandSender("Console");

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public static void print(String line) {
		// Colour codes are removed before printing, unlike a real server console, so the tests
		// match plain text.
		System.out.println(line.replaceAll("\u00a7.", ""));
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = Bukkit.server = new Server();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		// Run from a class path that holds a plug-in, as the tests do, the server loads that one too.
		if (Server.class.getClassLoader().getResource("plugin.yml") != null) server.load(Server.class.getClassLoader());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (line.isBlank()) continue;
			try {
				server.run(line.trim().split(" +"));
			} catch (RuntimeException e) {
				print("unknown line: " + line + " (" + e + ")");
			}
		}
		for (Object plugin : server.pluginManager.plugins.values()) ((JavaPlugin) plugin).onDisable();
	}

	private void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, PluginCommand> commands = new HashMap<>();
		for (Object command : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
			commands.put((String) command, new PluginCommand((String) command, plugin));
			commandMap.register(name.toLowerCase(), commands.get(command));
		}
		plugin.init(name, new File("plugins", name), loader, commands);
		pluginManager.plugins.put(name, plugin);
		plugin.onEnable();
	}

	private void run(String[] words) {
		switch (words[0]) {
		case "join" -> {
			// Every player joins at 0 64 0 in the single world, whereas a real server puts a
			// returning player back where they left.
			Player player = new Player(words[1], new Location(world, 0, 64, 0));
			players.put(words[1], player);
			call(new PlayerJoinEvent(player));
		}
		// Time passes only on a wait line, so scheduled tasks run only then, unlike a real server,
		// which ticks on its own.
		case "wait" -> scheduler.passTicks(Long.parseLong(words[1]));
		case "smelt" -> {
			Block block = location(words, 1).getBlock();
			Material input = Material.valueOf(words[4]);
			Recipe recipe = find(r -> r instanceof FurnaceRecipe furnace && furnace.getInput() == input);
			if (recipe == null) {
				print("no furnace recipe for " + input);
				return;
			}
			FurnaceSmeltEvent event = new FurnaceSmeltEvent(block, new ItemStack(recipe.getResult()));
			// A cancelled smelt is still printed as given, unlike Bukkit, where cancelling stops
			// the smelt.
			call(event);
			print("furnace at " + block + " gives " + event.getResult());
		}
		default -> {
			if (words[0].startsWith("/")) commandMap.dispatch(console, String.join(" ", words).substring(1));
			else run(players.get(words[0]), words);
		}
		}
	}

	private void run(Player player, String[] words) {
		String name = player.getName();
		String verb = words.length > 1 ? words[1] : "";
		if (verb.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
			if (!call(event)) commandMap.dispatch(player, event.getMessage().substring(1));
			return;
		}
		switch (verb) {
		case "move" -> {
			Location to = location(words, 2);
			if (!call(new PlayerMoveEvent(player, player.location, to))) player.location = to;
		}
		case "hurt" -> {
			EntityDamageEvent event = words.length > 2 ? new EntityDamageByEntityEvent(players.get(words[2]), player) : new EntityDamageEvent(player);
			print(name + (call(event) ? " is not hurt" : " is hurt"));
		}
		case "respawn" -> call(new PlayerRespawnEvent(player));
		case "drop" -> {
			if (!call(new PlayerDropItemEvent(player, new Item(new ItemStack(Material.valueOf(words[2])))))) print(name + " drops 1 x " + words[2]);
		}
		case "craft" -> {
			Material[] grid = Arrays.stream(words, 2, 11).map(Material::valueOf).toArray(Material[]::new);
			Recipe recipe = find(r -> r instanceof ShapedRecipe shaped && shaped.matches(grid));
			if (recipe == null) {
				print(name + ": no recipe");
				return;
			}
			player.hand = new ItemStack(recipe.getResult());
			print(name + " crafts " + player.hand);
		}
		case "place" -> {
			Block block = location(words, 2).getBlock();
			ItemStack item = words.length > 5 ? new ItemStack(Material.valueOf(words[5])) : player.hand;
			Material before = block.getType();
			world.blocks.put(block, item.getType());
			if (call(new BlockPlaceEvent(block, item))) world.blocks.put(block, before);
			else print(name + " places " + item.getType() + " at " + block);
		}
		case "break" -> {
			Block block = location(words, 2).getBlock();
			if (call(new BlockBreakEvent(block))) return;
			print(name + " breaks " + block.getType() + " at " + block);
			world.blocks.remove(block);
		}
		default -> print("unknown line: " + String.join(" ", words));
		}
	}

	// Hands the event to the listeners; true if one cancelled it.
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	private Location location(String[] words, int from) {
		return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
	}

	private Recipe find(Predicate<Recipe> test) {
		return recipes.stream().filter(test).findFirst().orElse(null);
	}
}
