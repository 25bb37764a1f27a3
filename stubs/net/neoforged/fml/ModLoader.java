// Stand-in for NeoForge's mod loading (FML): finds, builds and sets up the mod once per JVM.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
    public static final IEventBus MOD_BUS = new IEventBus();
    /** The server's command dispatcher. */
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static ModContainer container;

    /** Loads the mod named in META-INF/neoforge.mods.toml, once, reading its config from ./config. */
    public static synchronized void load() throws Exception {
        if (container != null) return;
        Config mods;
        try (InputStream in = ModLoader.class.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            mods = new TomlParser().parse(in);
        }
        container = new ModContainer(mods.<List<Config>>get("mods").get(0).get("modId"));
        List<Class<?>> annotated = findAnnotatedClasses(Path.of(ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent());
        for (Class<?> type : annotated) {
            Mod mod = type.getAnnotation(Mod.class);
            // Only a constructor taking exactly (IEventBus, ModContainer) is used here; NeoForge
            // also accepts other parameter lists, including none.
            if (mod != null && mod.value().equals(container.modId))
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, container);
        }
        for (Class<?> type : annotated) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(container.modId) && subscriber.bus() == EventBusSubscriber.Bus.MOD)
                MOD_BUS.register(type);
        }
        loadConfig(Path.of("config"));
        MOD_BUS.post(new FMLCommonSetupEvent());
        MOD_BUS.post(new EntityAttributeModificationEvent());
        // Commands are registered only once, at load, here; NeoForge posts RegisterCommandsEvent
        // each time the server builds its command tree, including on reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
    }

    /** Reads each registered config from <dir>/<modid>-<type>.toml (defaults where absent) and posts ModConfigEvent.Loading. */
    public static void loadConfig(Path dir) {
        // Every config type is read from this one directory here; NeoForge reads SERVER configs
        // from the world's serverconfig folder when the server starts.
        container.configs.forEach((type, spec) -> spec.acceptConfig(new TomlParser().parse(
                dir.resolve(container.modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"), FileNotFoundAction.READ_NOTHING)));
        MOD_BUS.post(new ModConfigEvent.Loading());
    }

    /** The classes under the root annotated @Mod or @EventBusSubscriber, read without loading the others. */
    private static List<Class<?>> findAnnotatedClasses(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(annotation ->
                        annotation.desc.equals("Lnet/neoforged/fml/common/Mod;") || annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")))
                    found.add(Class.forName(node.name.replace('/', '.')));
            }
        }
        return found;
    }
}
