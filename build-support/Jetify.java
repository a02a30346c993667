/*
 * Rewrites compiled classes so that references to support-library types point at their androidx
 * counterparts. main takes a root directory and a list of subdirectories under it, and walks each
 * one for .class files. Any file whose bytes never contain the text android/support/ is skipped.
 * The rest pass through ASM: a ClassReader feeds a ClassRemapper that asks REMAPPER for every
 * internal class name, and a ClassWriter writes the result back over the original file. REMAPPER
 * uses the CLASSES table and throws on any support name it cannot map, so an unmapped class stops
 * the run instead of being left behind.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * A small Jetifier: some served AARs (SmartRefreshLayout, ARouter, Logger) were built against the support library
 * and published for Jetifier, which Gradle runs and Maven doesn't. This rewrites their references to the
 * support-library classes they use into the androidx classes on the class path, in the unpacked class files.
 * Usage: java -cp asm.jar:asm-commons.jar Jetify.java CLASSES_DIR PACKAGE_DIR...
 */
public class Jetify {

    /**
     * Keys and values are JVM internal names with slashes, the form ASM passes to Remapper.map.
     * Only outer classes are listed, because map derives nested ones from them. Map.ofEntries
     * rejects duplicate keys when the class initialises.
     */
    private static final Map<String, String> CLASSES = Map.ofEntries(
            Map.entry("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
            Map.entry("android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"),
            Map.entry("android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"),
            Map.entry("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
            Map.entry("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
            Map.entry("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
            Map.entry("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
            Map.entry("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"),
            Map.entry("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
            Map.entry("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"),
            Map.entry("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
            Map.entry("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
            Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
            Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
            Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
            Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
            Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"));

    private static final Remapper REMAPPER = new Remapper() {
        @Override
        public String map(String name) {
            // Annotations are mapped by prefix rather than one class at a time:
            // android/support/annotation/NonNull becomes androidx/annotation/NonNull.
            if (name.startsWith("android/support/annotation/")) {
                return "androidx/annotation/" + name.substring("android/support/annotation/".length());
            }
            // Nested classes are looked up by their outer name and keep their suffix. For
            // android/support/v7/widget/RecyclerView$Adapter, outer is RecyclerView's name, which
            // is found in CLASSES, and the result is
            // androidx/recyclerview/widget/RecyclerView$Adapter.
            int nested = name.indexOf('$');
            String outer = nested < 0 ? name : name.substring(0, nested);
            String to = CLASSES.get(outer);
            if (to == null) {
                // Any other support name aborts the whole run, so a class that needs a new table
                // entry cannot slip through. Names outside android/support/ are returned
                // unchanged.
                if (name.startsWith("android/support/")) {
                    throw new IllegalStateException("no androidx class known for " + name);
                }
                return name;
            }
            return nested < 0 ? to : to + name.substring(nested);
        }
    };

    public static void main(String[] args) throws IOException {
        // args[0] is the classes root, and every later argument is a directory relative to it.
        // Directories that do not exist are skipped without a message.
        Path root = Paths.get(args[0]);
        int rewritten = 0;
        for (int i = 1; i < args.length; i++) {
            Path dir = root.resolve(args[i]);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            List<Path> classes;
            // The walk stream holds open directory handles, so it needs try-with-resources. The
            // list is collected first, so files are only rewritten after the walk has closed.
            try (Stream<Path> walk = Files.walk(dir)) {
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : classes) {
                byte[] bytes = Files.readAllBytes(file);
                // This is a cheap prefilter. ISO-8859-1 maps each byte to one char, so an ASCII
                // class name in the constant pool is found as-is. Classes without the name are
                // left byte-for-byte untouched.
                if (!new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) {
                    continue;
                }
                ClassReader reader = new ClassReader(bytes);
                // Flags 0 means no stack or frame recomputation, so the writer never needs to load
                // the new androidx types to work out common superclasses.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, REMAPPER), 0);
                // The file is overwritten in place. rewritten counts only the files that passed
                // the prefilter.
                Files.write(file, writer.toByteArray());
                rewritten++;
            }
        }
        System.out.println("jetify: " + rewritten + " classes rewritten");
    }
}
