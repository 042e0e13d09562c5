package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A module's metadata.txt. One entry per line, words split by spaces:
 * "module NAME" names the module, "dex ASSET DEXNAME" its dex asset, "lib NAME" each native
 * library; other lines are skipped.
 */
public final class ModuleMetadata {
    public final String moduleName;
    public final DexAsset dexAsset;
    public final String[] libs;

    public ModuleMetadata(InputStream inputStream) throws IOException {
        String name = null;
        DexAsset dex = null;
        List<String> libList = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 2 && words[0].equals("module")) {
                name = words[1];
            } else if (words.length == 3 && words[0].equals("dex")) {
                dex = new DexAsset(words[1], words[2]);
            } else if (words.length == 2 && words[0].equals("lib")) {
                libList.add(words[1]);
            }
        }
        moduleName = name;
        dexAsset = dex;
        libs = libList.toArray(new String[0]);
    }
}
