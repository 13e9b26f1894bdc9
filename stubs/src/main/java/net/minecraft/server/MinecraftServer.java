// Stand-in for Minecraft: a client's integrated server that loads the mod, runs the levels' ticks and takes console lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private static final StringBuilder OUTPUT = new StringBuilder();

    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();
    private final RegistryAccess registryAccess =
        new RegistryAccess(BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM, Enchantments.REGISTRY);
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<ResourceLocation, LootTable> lootTables = new LinkedHashMap<>();

    /** Loads the mod with its configs under runDir/config, then the commands and the loot tables. */
    public MinecraftServer(Path runDir) throws Exception {
        // Only these two levels exist, where Minecraft also has the_end.
        levels.put("overworld", new ServerLevel(this, new DimensionType(true)));
        levels.put("the_nether", new ServerLevel(this, new DimensionType(false)));
        String modId = ModLoader.load(runDir.resolve("config")).getModId();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher(), registryAccess));
        loadLootTables();
        print("Stand-in server ready with mod " + modId);
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of("run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) server.console(line);
        }
    }

    /** Everything players and the console are shown goes through here. */
    public static void print(String line) {
        System.out.println(line);
        OUTPUT.append(line).append('\n');
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return levels.get("overworld"); }

    public LootTable getLootTable(ResourceKey<LootTable> key) {
        return lootTables.getOrDefault(key.location(), LootTable.EMPTY);
    }

    /**
     * Passes every table in data/<namespace>/loot_table/ through LootTableLoadEvent. The stand-in
     * reads no pools from the files: the mod's own tables have none.
     */
    private void loadLootTables() throws Exception {
        Path data = Path.of(getClass().getClassLoader().getResource("data").toURI());
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(f -> f.getParent().endsWith("loot_table") && f.toString().endsWith(".json")).toList()) {
                String name = file.getFileName().toString();
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(data.relativize(file).getName(0).toString(), name.substring(0, name.length() - 5));
                LootTableLoadEvent event = new LootTableLoadEvent(id, LootTable.lootTable().build());
                NeoForge.EVENT_BUS.post(event);
                lootTables.put(id, event.getTable());
            }
        }
    }

    /**
     * Only the levels tick, while a NeoForge server also posts ServerTickEvent.Pre and Post around
     * each tick.
     */
    public void tick() {
        levels.values().forEach(ServerLevel::tick);
    }

    /** Runs one console line and returns what it printed. */
    public String console(String line) {
        int start = OUTPUT.length();
        String[] words = line.split(" +");
        try {
            switch (words[0]) {
                case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
                case "as" -> commands.performPrefixedCommand(player(words[1]).createCommandSourceStack(), line.substring(line.indexOf('/')));
                case "tp" -> player(words[1]).teleportTo(levels.get(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) tick();
                }
                case "kill" -> kill(words[1], words.length > 2 ? Integer.parseInt(words[2]) : Integer.MAX_VALUE);
                case "open" -> open(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                case "entities" -> levels.forEach((name, level) -> level.entities.values().forEach(e -> print(name + ": " + e)));
                case "look" -> look();
                case "suggest" -> print("Suggestions: "
                    + commands.getDispatcher().getCompletionSuggestions(line.substring(line.indexOf('/') + 1), consoleSource()));
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("unknown console line");
                    commands.performPrefixedCommand(consoleSource(), line);
                }
            }
        } catch (Exception e) {
            print("Console error: " + line + ": " + e);
        }
        return OUTPUT.substring(start);
    }

    private CommandSourceStack consoleSource() {
        // Minecraft places the console source at the world spawn, while this one is fixed at 0.5
        // 64 0.5.
        return new CommandSourceStack("Server", overworld(), new Vec3(0.5, 64, 0.5), 4);
    }

    private ServerPlayer player(String name) {
        return playerList.getPlayers().stream().filter(p -> p.getScoreboardName().equals(name)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    private void join(String name, boolean op) {
        ServerPlayer player = new ServerPlayer(overworld(), name, op);
        player.moveTo(0.5, 64, 0.5, 0f, 0f);
        playerList.getPlayers().add(player);
        overworld().addFreshEntity(player);
        playerList.broadcastSystemMessage(Component.literal(name + " joined the game"), false);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void kill(String typeName, int most) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(typeName)).orElseThrow();
        List<LivingEntity> victims = levels.values().stream().flatMap(level -> level.entities.values().stream())
            .filter(e -> e.getType() == type && e instanceof LivingEntity living && !living.isInvulnerable())
            .map(LivingEntity.class::cast).limit(most).toList();
        victims.forEach(LivingEntity::kill);
        print("Killed " + victims.size() + " " + type);
    }

    private void open(BlockPos pos) {
        if (overworld().getBlockEntity(pos) instanceof RandomizableContainerBlockEntity container) {
            print("Container at " + pos + " holds " + container.unpackLootTable(this));
        } else {
            print("No container at " + pos);
        }
    }

    /** The client renders a frame: the fog colour of its player's level, as NeoForge's event leaves it. */
    private void look() {
        List<ServerPlayer> players = playerList.getPlayers();
        boolean sky = players.isEmpty() || ((ServerLevel) players.get(0).level()).dimensionType().hasSkyLight();
        ViewportEvent.ComputeFogColor fog = sky ? new ViewportEvent.ComputeFogColor(0.75f, 0.85f, 1f)
            : new ViewportEvent.ComputeFogColor(0.2f, 0.03f, 0.03f);
        NeoForge.EVENT_BUS.post(fog);
        print(String.format("Fog colour: %.2f %.2f %.2f", fog.getRed(), fog.getGreen(), fog.getBlue()));
    }
}
