/*
 * Walks every .aar in the input folder as a zip and sorts its entries two ways. Res files and the
 * manifest are copied under a folder named after the aar without its extension. Classes.jar and
 * any libs jar are opened as nested zip streams, and their entries are written into one shared
 * output tree. A file at a path already written is overwritten by the later aar, and the directory
 * stream gives no defined order.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Explodes classes.jar and libs/*.jar of every *.aar in args[0] into the directory args[1]
 * (target/classes), so that a plain Maven compile and Surefire see the AAR classes, and copies
 * each aar's res/ and AndroidManifest.xml into args[2]/<aar name>/ for Aapt.java.
 * Run as a single-file program: java build/AarClasses.java target/aars target/classes target/aar-res [skipPrefix...]
 * Entries whose path starts with a skipPrefix are not extracted (classes the project replaces in stubs/).
 */
public class AarClasses {
    private static boolean skipped(String name, String[] args) {
        // Prefixes start at index 3, after the three folder arguments; with none given nothing is
        // skipped.
        for (int i = 3; i < args.length; i++) if (name.startsWith(args[i])) return true;
        return false;
    }

    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]).toAbsolutePath().normalize();
        Path resOut = Paths.get(args[2]).toAbsolutePath().normalize();
        Files.createDirectories(out);
        int aars = 0, files = 0;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(in, "*.aar")) {
            for (Path aar : ds) {
                aars++;
                Path res = resOut.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (!e.isDirectory() && (n.startsWith("res/") || n.equals("AndroidManifest.xml"))) {
                            Path t = res.resolve(n).normalize();
                            // A name that normalizes outside the aar's folder, such as one
                            // climbing out with .. segments, is not written.
                            if (!t.startsWith(res)) continue;
                            Files.createDirectories(t.getParent());
                            Files.copy(zip.getInputStream(e), t, StandardCopyOption.REPLACE_EXISTING);
                            continue;
                        }
                        // Any remaining entry that is neither classes.jar nor a jar under libs/ is
                        // ignored.
                        if (!n.equals("classes.jar") && !(n.startsWith("libs/") && n.endsWith(".jar"))) continue;
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry je; (je = jar.getNextEntry()) != null; ) {
                                // META-INF entries of the nested jars are left out of the shared
                                // tree.
                                if (je.isDirectory() || je.getName().startsWith("META-INF/")) continue;
                                if (skipped(je.getName(), args)) continue;
                                Path t = out.resolve(je.getName()).normalize();
                                if (!t.startsWith(out)) continue;
                                Files.createDirectories(t.getParent());
                                // Copying from the ZipInputStream reads only to the end of the
                                // current entry, so the next getNextEntry continues with the
                                // following file.
                                Files.copy(jar, t, StandardCopyOption.REPLACE_EXISTING);
                                files++;
                            }
                        }
                    }
                }
            }
        }
        System.out.println("AarClasses: " + aars + " aars, " + files + " files -> " + out);
    }
}
