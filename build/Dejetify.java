// Build step: easypermissions 3.0.0 (the only release served) is built on AndroidX, whose resources
// clash with the support library's in one app. Like the Android build's jetifier run backwards, this
// rewrites its classes onto the support library's packages, in place under the given folder.
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Dejetify {
    /** AndroidX package or class, and its support library counterpart. */
    private static final String[][] NAMES = {
            {"androidx/appcompat/app/", "android/support/v7/app/"},
            {"androidx/fragment/app/", "android/support/v4/app/"},
            {"androidx/core/app/", "android/support/v4/app/"},
            {"androidx/core/content/", "android/support/v4/content/"},
            {"androidx/annotation/", "android/support/annotation/"},
            // Only in stack map frames, as what Fragment and FragmentActivity have in common.
            {"androidx/savedstate/SavedStateRegistryOwner", "android/arch/lifecycle/LifecycleOwner"}};

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] pair : NAMES) {
                    if (name.startsWith(pair[0])) {
                        return pair[1] + name.substring(pair[0].length());
                    }
                }
                return name;
            }
        };
        List<Path> classes;
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, remapper), 0);
            Files.write(file, writer.toByteArray());
        }
    }
}
