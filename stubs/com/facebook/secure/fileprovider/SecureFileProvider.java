// Stand-in for com.facebook.secure.fileprovider.SecureFileProvider (outside code no registry
// serves): the maker's content provider that shares the app's files through content URIs.
package com.facebook.secure.fileprovider;

import app.core.FileProviderSource;

public class SecureFileProvider implements FileProviderSource {
}
