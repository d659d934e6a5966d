/*
 * Scans every .java file under the sam sources with regular expressions and checks each literal
 * key found against the bundle loaded through SamResource.getResourceBundle. Icons, recovery and
 * RAID pages, help IDs and event descriptions are then checked from the bundles and classes
 * themselves. Every gap goes into one list, which is sorted and compared with an empty list at the
 * end, so a single run reports all of them. SRC is a relative path, so the scan depends on the
 * working directory being the project root.
 */
package zaltevo.v0700api01.sam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.help.HelpSet;
import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

/**
 * The resources of the program: every key the code reads literally is in the bundle its reader loads, every
 * icon key names a loadable image where its reader looks, every page key names a page, every help ID the
 * code passes is in the help set's map, and every MEL event type the stand-in array logs has a description.
 */
class ResourcesTest
{
    private static final Path SRC = Paths.get("src/main/java/zaltevo/v0700api01/sam");

    // Package directory (relative to sam/) -> basis of the bundle its own Resource class loads.
    private static final String[][] PACKAGE_BUNDLES = {
        { "main", "main/MainStrings" }, { "mapping", "mapping/MappingStrings" },
        { "createvolume", "createvolume/CreateVolumeStrings" }, { "scriptengine", "scriptengine/ScriptEngineStrings" },
        { "performancemonitor", "performancemonitor/PerfMonStrings" }, { "saveconfig", "saveconfig/SaveConfigStrings" },
        { "controllerdownload", "controllerdownload/CDMStrings" }, { "recoveryguru", "recoveryguru/RecGuruStrings" },
        { "util", "util/EventStrings" } };

    // Calls that read a literal key: (reader)(method)( [first argument,] "KEY"
    private static final Pattern CALL = Pattern.compile(
        "\\b(SamResource|RecGuruResource|EventResource|Resource|Profile)?\\s*\\.?\\s*"
        + "(getGlobalString|getGlobalChar|getGlobalIcon|getString|getChar|getIcon|createString|setComponentStatusText)"
        + "\\s*\\(\\s*(?:[\\w.]+(?:\\s*\\(\\s*\\))?\\s*,\\s*)?\"([A-Z][A-Z0-9_]*)\"");

    /**
     * Captures the first quoted word after a help-enabling call, skipping earlier arguments that
     * hold no quote or semicolon; for example, enableHelpKey(root, "mainscreen", hs) yields
     * mainscreen.
     */
    private static final Pattern HELP_ID = Pattern.compile(
        "(?:enableHelpKey|enableHelpOnButton|setHelpIDString)\\s*\\([^;\"]*\"(\\w+)\"");

    @Test
    void everyLiteralKeyIconPageAndHelpIdResolves() throws Exception
    {
        List<String> missing = new ArrayList<>();
        TreeSet<String> helpIds = new TreeSet<>();
        // The global bundle. Keys read through SamResource or any getGlobal method are checked
        // against it, and so are global icons and failure-type names below.
        ResourceBundle global = SamResource.getResourceBundle("SamStrings");

        List<Path> files;
        // The paths are collected into a list inside try-with-resources, so the directory stream
        // is closed before any file is read.
        try (Stream<Path> s = Files.walk(SRC)) { files = s.filter(p -> p.toString().endsWith(".java")).toList(); }
        for (Path f : files)
        {
            String text = Files.readString(f);
            // The file's directory relative to sam/, for example main for sam/main/MainFrame.java.
            // Deeper directories such as main/x match no table row and get no own bundle.
            String dir = SRC.relativize(f.getParent()).toString();
            String own = null;
            // Picks the bundle of the package's own Resource class, if the directory is in the
            // table.
            for (String[] pb : PACKAGE_BUNDLES)
                if (pb[0].equals(dir)) own = pb[1];
            Matcher m = CALL.matcher(text);
            while (m.find())
            {
                String reader = m.group(1), method = m.group(2), key = m.group(3), basis;
                // Chooses the bundle the call reads. SamResource or a getGlobal method means the
                // global bundle, and the recovery and event readers map to their own bundles.
                // Other calls use the package bundle only when a reader name matched, the file is
                // in main, or the file is that package's Resource.java. Anything else, such as a
                // bare getString in another package, is skipped rather than guessed.
                if ("SamResource".equals(reader) || method.startsWith("getGlobal"))
                    basis = "SamStrings";
                else if ("RecGuruResource".equals(reader))
                    basis = "recoveryguru/RecGuruStrings";
                else if ("EventResource".equals(reader))
                    basis = "util/EventStrings";
                else if (own != null && (reader != null || dir.equals("main") || f.getFileName().toString().equals("Resource.java")))
                    basis = own;
                else
                    continue;
                // Each miss records the bundle, the key and the file, so the report shows where
                // the literal came from.
                if (!SamResource.getResourceBundle(basis).containsKey(key))
                    missing.add(basis + ": " + key + " (" + f.getFileName() + ")");
            }
            // Help IDs are only collected here. They are checked against the help set once every
            // file has been read.
            Matcher h = HELP_ID.matcher(text);
            while (h.find())
                helpIds.add(h.group(1));
        }

        // Icons: each ICON key is read through the Resource of its package (relative to a class there) or the
        // global bundle (relative to sam/); vertical drive and controller icons append _VRT / VERTICAL_ICON_SUFFIX.
        String vrt = SamResource.getResourceBundle("main/MainStrings").getString("VERTICAL_ICON_SUFFIX");
        // The suffix is read from the bundle rather than written out, so checkIcons derives
        // controller variants with the same text the bundle defines. Each bundle is paired with a
        // class whose getResource resolves its relative icon paths.
        checkIcons(global, SamResource.class, missing, vrt);
        checkIcons(SamResource.getResourceBundle("main/MainStrings"), zaltevo.v0700api01.sam.main.MainFrame.class, missing, vrt);
        checkIcons(SamResource.getResourceBundle("mapping/MappingStrings"), zaltevo.v0700api01.sam.mapping.MappingFrame.class, missing, vrt);
        checkIcons(SamResource.getResourceBundle("performancemonitor/PerfMonStrings"),
            zaltevo.v0700api01.sam.performancemonitor.PerformanceMonitorJFrame.class, missing, vrt);
        checkIcons(SamResource.getResourceBundle("createvolume/CreateVolumeStrings"),
            Class.forName("zaltevo.v0700api01.sam.createvolume.RAIDDescriptionJEditorPane"), missing, vrt);

        // Pages: recovery procedures for every failure type, RAID descriptions.
        ResourceBundle rg = SamResource.getResourceBundle("recoveryguru/RecGuruStrings");
        // Covers failure types 0 through 31. Each name from RecoveryUtil must be a global key and
        // have a _HTML page that loads relative to RecGuruJFrame; a missing _HTML key and a
        // missing page are reported alike.
        for (int type = 0; type <= 31; type++)
        {
            String key = RecoveryUtil.failureTypeToString(type);
            if (!global.containsKey(key)) missing.add("SamStrings: " + key);
            if (!rg.containsKey(key + "_HTML")
                || zaltevo.v0700api01.sam.recoveryguru.RecGuruJFrame.class.getResource(rg.getString(key + "_HTML")) == null)
                missing.add("page " + key + "_HTML");
        }
        ResourceBundle cv = SamResource.getResourceBundle("createvolume/CreateVolumeStrings");
        // ResourceBundle.getString throws on a missing key, so a missing RAID URL key fails the
        // test at once instead of joining the list.
        for (int level : new int[] { 0, 1, 3, 5 })
            if (Class.forName("zaltevo.v0700api01.sam.createvolume.RAIDDescriptionJEditorPane")
                    .getResource(cv.getString("RAID_DESCRIPTION_URL_RAID" + level)) == null)
                missing.add("page RAID_DESCRIPTION_URL_RAID" + level);

        // Help: the set MainFrame loads, with every ID the code passes.
        ClassLoader cl = getClass().getClassLoader();
        // Loads the help set under the same resource name through this test's class loader.
        HelpSet hs = new HelpSet(cl, HelpSet.findHelpSet(cl, "zaltevo/v0700api01/sam/help/sam"));
        // Guards the scan itself: if HELP_ID stopped matching, helpIds would be empty and the loop
        // below would pass without checking anything.
        assertTrue(helpIds.containsAll(List.of("mainscreen", "intro_SAM", "rec_procedures", "spool_intro")), helpIds.toString());
        for (String id : helpIds)
        {
            // An ID counts only if the combined map knows it and its URL opens. A failing open
            // throws instead of being listed.
            if (!hs.getCombinedMap().isValidID(id, hs) || javax.help.Map.ID.create(id, hs).getURL().openStream() == null)
                missing.add("help ID " + id);
        }

        // Event descriptions for every event type the stand-in array logs (its EV_* constants).
        ResourceBundle ev = SamResource.getResourceBundle("util/EventStrings");
        // The event constants are read by reflection, so a constant added to ArrayModel is checked
        // without changing this test.
        for (Field fld : Class.forName("zaltevo.standin.ArrayModel").getDeclaredFields())
            if (fld.getName().startsWith("EV_") && Modifier.isStatic(fld.getModifiers()) && fld.getType() == int.class)
            {
                fld.setAccessible(true);
                // The key is the value of EV_DESCRIPTION_ followed by the constant in upper-case
                // hex without leading zeros; for example, a constant of 0x1a2 gives that prefix
                // plus 1A2.
                String key = ev.getString("EV_DESCRIPTION_") + Integer.toHexString(fld.getInt(null)).toUpperCase();
                if (!ev.containsKey(key)) missing.add("util/EventStrings: " + key);
            }

        // Sorting groups the misses by bundle and kind in the failure message.
        Collections.sort(missing);
        assertEquals(List.of(), missing);
    }

    /**
     * Checks every key with an ICON_ prefix or an _ICON suffix, plus its vertical variant. A
     * variant key absent from the bundle is reported like a missing image, and an image that loads
     * with no width counts as unloadable.
     */
    private static void checkIcons(ResourceBundle bundle, Class<?> reader, List<String> missing, String vrt)
    {
        for (String key : Collections.list(bundle.getKeys()))
        {
            if (!(key.startsWith("ICON_") || key.endsWith("_ICON")))
                continue;
            List<String> keys = new ArrayList<>(List.of(key));
            // ICON_DRIVE_X also requires ICON_DRIVE_X_VRT, while ICON_DRIVE_X_VRT itself adds
            // nothing, so variants are never doubled.
            if (key.startsWith("ICON_DRIVE_") && !key.endsWith("_VRT")) keys.add(key + "_VRT");
            if (key.startsWith("ICON_CONTROLLER_") && !key.endsWith(vrt)) keys.add(key + vrt);
            for (String k : keys)
            {
                URL url = bundle.containsKey(k) ? reader.getResource(bundle.getString(k)) : null;
                if (url == null || new ImageIcon(url).getIconWidth() <= 0)
                    missing.add("icon " + k + " for " + reader.getSimpleName());
            }
        }
    }
}
