// Stand-in for FML's loader: loads the mod on the classpath as NeoForge does on a client.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class ModLoader {

    /**
     * From the classpath root that holds META-INF/neoforge.mods.toml: reads the mod's lang file,
     * constructs its @Mod class, registers its @EventBusSubscriber classes (client ones too: this
     * is a client's integrated server), registers its payloads and loads its configs from configDir.
     */
    public static ModContainer load(Path configDir) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        String modId;
        try (Reader toml = Files.newBufferedReader(root.resolve("META-INF/neoforge.mods.toml"))) {
            List<Config> mods = new TomlParser().parse(toml).get("mods");
            modId = mods.get(0).get("modId");
        }
        try (Reader lang = Files.newBufferedReader(root.resolve("assets/" + modId + "/lang/en_us.json"))) {
            Language.getInstance().load(lang);
        }
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        for (Path file : classFiles) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.');
            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only the (IEventBus, ModContainer) constructor is tried, so a @Mod class without
                // it fails to load, while FML accepts other parameter sets too.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // The stub ignores the dist list, so a subscriber marked for the dedicated server
            // alone is registered too, while NeoForge on a client skips it.
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        for (var config : container.getConfigs().entrySet()) {
            config.getValue().load(configDir.resolve(config.getKey()));
        }
        return container;
    }
}
