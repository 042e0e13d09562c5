/*
 * Turns a registered module name into a ModuleDescriptor holding four things: the module's dex
 * file on disk, the path for its optimized odex, its native library directory and a copy of its
 * library name list. A module must first be put into moduleInfos, which
 * ModuleLoaderBase.getModulePaths does; resolveModule throws for any other name. When the module
 * has a dex asset and the target dex file is missing, the asset is opened from the module's
 * source. It is then unwrapped through xz and zip layers as its name suffixes dictate, copied to a
 * temporary file, synced and renamed into place, so a later call finds the finished file and skips
 * extraction.
 */
package app.core;

import android.content.Context;

import com.facebook.xzdecoder.XzInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class DexExtractingResolver extends DexResolverBase {

    private final ModuleDirectory config;

    public DexExtractingResolver(Context context, ModuleDirectory moduleDir) {
        super(context);
        this.context=context;
        config=moduleDir;
    }

    public final Context context;
    /**
     * Module name to ModuleInfo; entries are added outside this class and must exist before
     * resolveModule is called for that name.
     */
    public final Map moduleInfos = new HashMap();
    /**
     * Module name to Boolean: set false at the start of each resolveModule call and true only when
     * that call extracted the dex file, so a reused dex leaves it false.
     */
    public final Map loadedModules = new HashMap();


    @Override
    public final ModuleDescriptor resolveModule(ManifestReaderSource manifestReader,
                                                String name) throws IOException {
        boolean hasDex;
        File moduleDexDestDir;
        File moduleLibsDstDir;


        ModuleInfo moduleInfo = (ModuleInfo) this.moduleInfos.get(name);
        if (moduleInfo == null) {
            throw new IOException("resolving paths for unknown module " +name);
        } else {
            this.loadedModules.put(name, false);
            String depHash = moduleInfo.name;
            ModuleMetadata moduleMetaData = moduleInfo.metadata;
            // Only a module whose metadata names a dex asset gets a dex file and odex path;
            // otherwise both stay null in the returned descriptor.
            hasDex = moduleMetaData != null && moduleMetaData.dexAsset != null;
            File dexFile = null;
            File optimizedDexFile=null;
            if (hasDex) {
                File dexPackPath = this.config.getModuleDir(name, depHash);
                // mkdirs: create all nonexistent directories in path
                moduleDexDestDir = new File(dexPackPath, "dex");
                // mkdirs returns false when the directory already exists, so isDirectory separates
                // that case from a real failure.
                if (!moduleDexDestDir.mkdirs() && !moduleDexDestDir.isDirectory())
                    throw new IOException("cannot mkdirs: " + moduleDexDestDir);

                String jarName;
                moduleMetaData = moduleInfo.metadata;

                String dexDirEntryName;
                if (moduleMetaData != null && moduleMetaData.dexAsset != null) {
                    dexDirEntryName = moduleMetaData.dexAsset.moduleName;
                } else
                    dexDirEntryName = null;

                    // For example, a dex asset whose moduleName is foo gives prog-foo.dex.
                    jarName = "prog-" + dexDirEntryName + ".dex";

                dexFile = new File(moduleDexDestDir, jarName);

                // An existing dex file is reused as is; it only appears through the rename below,
                // after the copy has been synced.
                if (!dexFile.exists()) {
                    String tmpDexName = jarName + ".tmp";
                    File tmpDexFile = new File(moduleDexDestDir, tmpDexName);
                    moduleMetaData = moduleInfo.metadata;

                    if (moduleMetaData != null && moduleMetaData.dexAsset != null) {
                        String asset = moduleMetaData.dexAsset.assetName;

                        // An asset name ending in .xzs.tmp~ is replaced: secondary.dex.jar.xzs for
                        // the module named dex, otherwise the module name plus .dex.jar.xzs.
                        if (asset.endsWith(".xzs.tmp~")) {
                            if ("dex".equals(moduleMetaData.moduleName)) {
                                asset = "secondary.dex.jar.xzs";
                            } else {
                                asset = moduleMetaData.moduleName.concat(".dex.jar.xzs");
                            }
                        }

                        InputStream inputStream = moduleInfo.source.openAsset(asset);

                        FileOutputStream fos;
                        try {
                            // Unwrap xz compression, then the jar, down to the plain dex
                            if (asset.endsWith(".xzs") || asset.endsWith(".xz")) {
                                inputStream = new XzInputStream(inputStream);
                                // Each unwrap step strips one extension at the last '.', so
                                // foo.dex.jar.xzs becomes foo.dex.jar here and foo.dex after the
                                // zip step.
                                int dotIndex = asset.lastIndexOf(46);
                                if (dotIndex != -1) {
                                    asset = asset.substring(0, dotIndex);
                                }
                            }

                            if (asset.endsWith(".jar")) {
                                inputStream = new ZipInputStream(inputStream);

                                ZipEntry dexEntry;
                                // Entries are skipped until one named classes.dex; the
                                // ZipInputStream is then positioned at that entry, so the copy
                                // below reads only its bytes.
                                do {
                                    dexEntry = ((ZipInputStream) inputStream).getNextEntry();
                                    if (dexEntry == null) {
                                        break;
                                    }
                                    dexEntry.getName();
                                } while (!dexEntry.getName().equals("classes.dex"));

                                if (dexEntry == null) {
                                    throw new IOException(String.format(
                                            "zip file %s did not contain a classes.dex", asset));
                                }

                                int dotIndex = asset.lastIndexOf(46);
                                if (dotIndex != -1) {
                                    asset = asset.substring(0, dotIndex);
                                }
                            }

                            // After unwrapping, the name must end in .dex; foo.xz, for example,
                            // reduces to foo and is rejected, with the error quoting the name from
                            // the metadata.
                            if (!asset.endsWith(".dex")) {
                                throw new IOException("malformed dex asset name: "
                                        + moduleInfo.metadata.dexAsset.assetName);
                            }

                            fos = new FileOutputStream(tmpDexFile);

                            BufferedInputStream bufferedInputStream = null;
                            BufferedOutputStream bufferedOutputStream = null;

                            try {
                                bufferedInputStream = new BufferedInputStream(inputStream);
                                bufferedOutputStream = new BufferedOutputStream(fos);

                                byte[] buffer = new byte[8192];

                                int length;
                                // Copies in 8192-byte chunks until read signals end of stream.
                                while ((length = bufferedInputStream.read(buffer, 0, buffer.length)) > 0) {
                                    bufferedOutputStream.write(buffer, 0, length);
                                }
                            } catch (Throwable throwable) {
                                // On a failed copy the partial temporary file is still flushed,
                                // synced and closed before the error is rethrown; the dex file
                                // itself is not created.
                                if (bufferedOutputStream != null) {
                                    try {
                                        bufferedOutputStream.flush();
                                        fos.getFD().sync();
                                    } finally {
                                        bufferedOutputStream.close();
                                    }
                                }
                                if (bufferedInputStream != null) {
                                    bufferedInputStream.close();
                                }
                                throw throwable;
                            }

                            try {
                                bufferedOutputStream.flush();
                                // Syncing the descriptor before close puts the bytes on disk
                                // before the rename publishes the file.
                                fos.getFD().sync();
                            } finally {
                                bufferedOutputStream.close();
                            }
                            bufferedInputStream.close();
                        } finally {
                            // Closes whichever stream wraps the asset last, whether the copy
                            // succeeded or failed.
                            inputStream.close();
                        }
                    }

                    // Renaming within the same directory makes the finished dex appear in one
                    // step; a failed rename is reported as an IOException.
                    if (!tmpDexFile.renameTo(dexFile)) {
                        throw new IOException("renaming temp dex file failed " + tmpDexFile + ", " + dexFile);
                    }

                    this.loadedModules.put(name, true);
                }

                String dexFileName = dexFile.getName();

                // Drops the extension: prog-foo.dex gives prog-foo, so the odex below is
                // prog-foo.odex.
                jarName = dexFileName.lastIndexOf('.') != -1
                        ? dexFileName.substring(0, dexFileName.lastIndexOf('.')) : dexFileName;

                // Path of the optimized odex next to the dex
                optimizedDexFile = new File(moduleDexDestDir, jarName + ".odex");
            }

            // The native library directory is looked up only for modules flagged hasLibs;
            // otherwise the descriptor carries null.
            if (moduleInfo.hasLibs) {
                moduleLibsDstDir = this.config.getNativeLibDir(this.context, name, depHash);
            } else
                moduleLibsDstDir = null;

            String[] libsTmp;
            List libs;
            if (moduleInfo.metadata != null) {
                libsTmp = moduleInfo.metadata.libs;
                // The descriptor gets its own copy of the metadata's library names as a fixed-size
                // list; no metadata gives an empty list.
                libs = Arrays.asList(Arrays.copyOf(libsTmp, libsTmp.length));
            } else {
                libs = Arrays.asList(new String[0]);
            }

            return new ModuleDescriptor(name, dexFile, optimizedDexFile, moduleLibsDstDir, libs);
        }
    }
}
