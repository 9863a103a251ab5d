/*
 * Builds one aapt package command from positional arguments and runs it. The app's manifest, res
 * folder, framework jar and outputs are fixed inputs. Each exploded aar's res folder is then
 * appended as another -S folder, and its manifest package is collected for --extra-packages, so R
 * classes are also written for those packages.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Runs Debian's aapt on the app's resources and the res/ of each exploded aar: writes R.java for the
 * app and for each library package into the generated-sources folder, and the resource package
 * (manifest, resources.arsc, res, assets) that Robolectric loads.
 * java build/Aapt.java manifest appRes assets aarRes genDir apk frameworkApk [skippedAarPrefix...]
 */
public class Aapt {
    public static void main(String[] args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", args[0], "-S", args[1], "-I", args[6], "-J", args[4], "-F", args[5]));
        if (Files.isDirectory(Paths.get(args[2]))) cmd.addAll(List.of("-A", args[2]));
        List<String> packages = new ArrayList<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        List<Path> aars = new ArrayList<>();
        // Sorted names keep the order of the -S folders and of the package list the same on every
        // run.
        try (Stream<Path> s = Files.list(Paths.get(args[3]))) { s.sorted().forEach(aars::add); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString();
            // Arguments from index 7 on are aar name prefixes; a matching aar adds neither res nor
            // package.
            if (Arrays.stream(args, 7, args.length).anyMatch(name::startsWith)) continue;
            Path res = aar.resolve("res");
            if (!Files.isDirectory(res)) continue;
            // An empty res folder is skipped like a missing one.
            try (Stream<Path> s = Files.list(res)) { if (s.findAny().isEmpty()) continue; }
            cmd.addAll(List.of("-S", res.toString()));
            Matcher m = pkg.matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
            // Only the first package attribute counts, and a package already listed is not added
            // again.
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
        }
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Files.createDirectories(Paths.get(args[4]));
        Files.createDirectories(Paths.get(args[5]).getParent());
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        System.out.println("Aapt: R for the app and " + packages.size() + " library packages -> " + args[4]);
    }
}
