// Stand-in for com.facebook.xzdecoder.XzInputStream (outside code no registry serves): the maker's
// XZ decoder stream. It decodes with org.tukaani:xz from Maven Central.
package com.facebook.xzdecoder;

import java.io.IOException;
import java.io.InputStream;

import org.tukaani.xz.XZInputStream;

public class XzInputStream extends XZInputStream {
    public XzInputStream(InputStream in) throws IOException {
        super(in);
    }
}
