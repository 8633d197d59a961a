/*
 * Prepares Android build inputs: main reads the two AAR lists, unpacks each AAR (jetifying where
 * its path matches), copies its classes, collects the resource folders and R.txt files of main
 * AARs, then runs aapt once and writes the test config. The static project and build paths are set
 * first in main, and every other method reads them. Unpacking and class copying leave stamp files,
 * so a rerun skips AARs already handled, while the generated R sources are deleted and rebuilt
 * every time. Library R classes can only be written after aapt, because their ids come from the
 * app's R.txt.
 */
import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by maven-antrun in generate-sources (see pom.xml).
 * 1. Unpacks every AAR that Maven resolved (lists written by maven-dependency-plugin), jetifying the
 *    few that still use the support library, and copies their classes.jar and libs/*.jar into the
 *    class output (test-only AARs into the test class output).
 * 2. Runs Debian's aapt v1 over src/main/res, stubs/res and every AAR's res/ to write the app's R,
 *    its R.txt and the resource APK; writes each library's R from its R.txt with the app's ids.
 *    Each package listed in stubs/r-packages.txt gets an R with all of the app's ids.
 * 3. Writes com/android/tools/test_config.properties for Robolectric.
 * Args: projectDir buildDir
 */
public class Prep {
    /**
     * Library R.txt files declaring this package are skipped so they cannot overwrite the app's
     * own R; the value also goes into the test config.
     */
    static final String APP_PACKAGE = "com.syvovio.miwitracker";
    /**
     * Passed to aapt with -I so references to android: resources resolve against the framework.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Path fragments of AARs that still use android.support and must be jetified. */
    static final String[] JETIFY = {"/com/afollestad/", "/me/zhanghai/", "/com/blankj/", "/com/yalantis/"};

    /**
     * Set once in main and read by every method, so main must run before anything else.
     */
    static Path project, build;

    public static void main(String[] args) throws Exception {
        project = Paths.get(args[0]).toAbsolutePath();
        build = Paths.get(args[1]).toAbsolutePath();
        List<Path> main = readList(build.resolve("aars-main.txt"));
        List<Path> all = readList(build.resolve("aars-all.txt"));
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> libRtxt = new LinkedHashMap<>();
        for (Path aar : all) {
            // An AAR in the full list but not the main list is test-only: its classes go to
            // test-classes, and it contributes no resources and no R.
            boolean isMain = main.contains(aar);
            Path dir = explode(aar);
            copyJars(dir, isMain ? classes : testClasses);
            if (!isMain) continue;
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // Keyed by package in insertion order; a second AAR with the same package replaces the
            // first entry's R.txt.
            if (pkg != null && Files.exists(dir.resolve("R.txt")) && !pkg.equals(APP_PACKAGE))
                libRtxt.put(pkg, dir.resolve("R.txt"));
        }
        aapt(resDirs, libRtxt);
        writeTestConfig(testClasses);
    }

    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        // Entries are split on the platform path separator (':' on Unix, ';' on Windows) and
        // blanks dropped; a missing list file yields an empty list.
        for (String s : new String(Files.readAllBytes(f), StandardCharsets.UTF_8).trim().split(File.pathSeparator))
            if (!s.trim().isEmpty()) out.add(Paths.get(s.trim()));
        return out;
    }

    static Path explode(Path aar) throws Exception {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = build.resolve("aars").resolve(name);
        Path stamp = dir.resolve(".done");
        // The stamp is written last, so an interrupted unpack leaves no stamp and the folder is
        // wiped and rebuilt on the next run.
        if (Files.exists(stamp)) return dir;
        Path src = aar;
        String full = aar.toString().replace('\\', '/');
        // The path is compared with forward slashes so the fragments also match Windows paths; the
        // jetified copy replaces the original as the zip to unpack.
        for (String j : JETIFY) if (full.contains(j)) { src = jetify(aar); break; }
        deleteTree(dir);
        unzip(src, dir);
        fixRes(dir.resolve("res"));
        Files.write(stamp, new byte[0]);
        return dir;
    }

    static Path jetify(Path aar) throws Exception {
        Path out = build.resolve("jetified").resolve(aar.getFileName());
        Files.createDirectories(out.getParent());
        ClassLoader cl = Prep.class.getClassLoader();
        Class<?> parser = cl.loadClass("com.android.tools.build.jetifier.core.config.ConfigParser");
        Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
        Class<?> proc = cl.loadClass("com.android.tools.build.jetifier.processor.Processor");
        Object companion = proc.getField("Companion").get(null);
        Method create = null;
        // The companion's class is only reachable by reflection, so the method is looked up by
        // name alone; if several share the name, the last one found is used.
        for (Method m : companion.getClass().getMethods()) if (m.getName().equals("createProcessor3")) create = m;
        Object processor = create.invoke(companion, config, false, false, true, false, false, null);
        Class<?> fm = cl.loadClass("com.android.tools.build.jetifier.processor.FileMapping");
        Object mapping = fm.getConstructor(File.class, File.class).newInstance(aar.toFile(), out.toFile());
        // Writes the transformed AAR to build/jetified under the same file name, which explode
        // then unpacks instead of the original.
        proc.getMethod("transform2", Set.class, boolean.class, boolean.class)
            .invoke(processor, Collections.singleton(mapping), true, false);
        return out;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                Path t = dir.resolve(e.getName()).normalize();
                // A name such as "../x" normalizes to a path outside dir, and such entries are
                // skipped.
                if (!t.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies the classes of classes.jar and libs/*.jar into the given class folder (once per AAR). */
    static void copyJars(Path dir, Path target) throws IOException {
        // The stamp lives inside the target folder, keyed by the unpacked AAR's folder name, so
        // copying repeats only when the class output is cleared.
        Path stamp = target.resolve("META-INF/aar-copied/" + dir.getFileName());
        if (Files.exists(stamp)) return;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                for (Path p : ds) jars.add(p);
            }
        for (Path jar : jars)
            try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
                ZipEntry e;
                while ((e = in.getNextEntry()) != null) {
                    String n = e.getName();
                    // Jar metadata and module descriptors are not copied, so only class and
                    // resource entries land in the class output.
                    if (e.isDirectory() || n.startsWith("META-INF/") || n.equals("module-info.class")) continue;
                    Path t = target.resolve(n).normalize();
                    if (!t.startsWith(target)) continue;
                    Files.createDirectories(t.getParent());
                    Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        Files.createDirectories(stamp.getParent());
        Files.write(stamp, new byte[0]);
    }

    /** Rewrites library XML that aapt v1 rejects. */
    static void fixRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> s = Files.walk(res)) {
            s.filter(p -> p.toString().endsWith(".xml")).forEach(files::add);
        }
        for (Path f : files) {
            String x = new String(Files.readAllBytes(f), StandardCharsets.UTF_8), y = x;
            // Only files directly inside a values* folder get the id and attr rewrites; layouts
            // and other XML get the @id rewrite.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // Example: <id name="tag"/> becomes <item type="id" name="tag"/>; the next line
                // handles the form with an empty closing tag.
                y = y.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                y = y.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // An attr with an android: name loses its format attribute, whether format comes
                // after the name or (next line) before it.
                y = y.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                y = y.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            } else {
                // Every "@id/x" reference becomes "@+id/x", so the reference also declares the id.
                y = y.replace("\"@id/", "\"@+id/");
            }
            // Files are rewritten only when something changed, leaving untouched files as they
            // were.
            if (!y.equals(x)) Files.write(f, y.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." found anywhere in the manifest text; null when there is
        // none or no manifest.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    static void aapt(List<Path> libRes, Map<String, Path> libRtxt) throws Exception {
        Path gen = build.resolve("generated-sources/r");
        Path symbols = build.resolve("r-symbols");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m places R.java under package folders inside gen; --auto-add-overlay lets later -S
        // folders add resources that earlier ones do not define.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "--no-version-vectors", "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
            "-I", FRAMEWORK, "-J", gen.toString(), "-F", build.resolve("resources.ap_").toString(),
            "--output-text-symbols", symbols.toString()));
        for (String r : new String[]{"src/main/res", "stubs/res"})
            if (Files.isDirectory(project.resolve(r))) { cmd.add("-S"); cmd.add(project.resolve(r).toString()); }
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(project.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(project.resolve("src/main/assets").toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // App ids by "type name" from the app's R.txt
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // An R.txt line such as "int string app_name 0x7f0e001b" becomes key "string app_name"
            // and value "int 0x7f0e001b"; the limit of 4 keeps a styleable array's "{ 0x..., 0x...
            // }" whole.
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        for (Map.Entry<String, Path> e : libRtxt.entrySet()) writeLibR(gen, e.getKey(), e.getValue(), ids);
        // Replacements in stubs/ that use resources of stubs/res get an R of their own package.
        Path stubPkgs = project.resolve("stubs/r-packages.txt");
        if (Files.exists(stubPkgs))
            for (String pkg : Files.readAllLines(stubPkgs))
                if (!pkg.trim().isEmpty()) writeLibR(gen, pkg.trim(), symbols.resolve("R.txt"), ids);
    }

    static void writeLibR(Path gen, String pkg, Path rtxt, Map<String, String> ids) throws IOException {
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 3) continue;
            String v = ids.get(f[1] + " " + f[2]);
            // Names in the library's R.txt that the app's R.txt lacks are dropped, and those
            // present take the app's value, so library and app ids agree.
            if (v == null) continue;
            String[] tv = v.split(" ", 2);
            String type = tv[0].equals("int[]") ? "int[]" : "int";
            String val = tv[1];
            // Example: with value "int 0x7f0e001b" this appends "public static int app_name =
            // 0x7f0e001b;" under class string.
            byType.computeIfAbsent(f[1], k -> new StringBuilder())
                .append("    public static ").append(type).append(' ').append(f[2]).append(" = ").append(val).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        // The TreeMap sorts the nested classes by resource type name, so the output is the same on
        // every run.
        for (Map.Entry<String, StringBuilder> t : byType.entrySet())
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        sb.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void writeTestConfig(Path testClasses) throws IOException {
        Path f = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        // Backslashes are turned into slashes because a .properties file treats backslash as an
        // escape character.
        String s = "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml").toString().replace('\\', '/') + "\n"
            + "android_resource_apk=" + build.resolve("resources.ap_").toString().replace('\\', '/') + "\n"
            + "android_custom_package=" + APP_PACKAGE + "\n";
        Files.write(f, s.getBytes(StandardCharsets.UTF_8));
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(d)) {
            // Reverse path order visits children before their parent, so each folder is empty when
            // deleted; File.delete failures return false and are ignored.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
