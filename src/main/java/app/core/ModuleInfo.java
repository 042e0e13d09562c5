/*
 * Loads a module's description from its asset source. If metadata.txt is present it is parsed into
 * ModuleMetadata, and the presence of libs.txt sets hasLibs.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class ModuleInfo {

    public final boolean hasLibs;
    public final String name;
    public final ModuleAssetSource source;
    public final ModuleMetadata metadata;


    public ModuleInfo(ModuleAssetSource source, String name) throws IOException {
        this.source=source;
        ModuleMetadata moduleMetaData = null;
        if (source.hasAsset("metadata.txt")) {
            InputStream inputStream = source.openAsset("metadata.txt");
           // The stream is closed on both paths. A parse failure is rethrown after a close attempt
           // that ignores its own errors.
           try {
               moduleMetaData = new ModuleMetadata(inputStream);
           } catch (Throwable readException) {
               if (inputStream != null) {
                   try {
                       inputStream.close();
                   } catch (Throwable inputStreamCloseException) {
                   }
               }
               throw readException;
           }
           if (inputStream != null) {
               inputStream.close();
           }
       }

        // metadata stays null when metadata.txt is missing, and callers treat that as no dex and
        // no libraries.
        this.metadata=moduleMetaData;
        this.hasLibs = source.hasAsset("libs.txt");
        // name receives the second argument, which ModuleLoaderBase passes as the depHash.
        this.name = name;

    }

}
