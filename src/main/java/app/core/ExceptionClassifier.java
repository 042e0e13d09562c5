/*
 * Maps a throwable to an error-code constant according to its exception type.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

public final class ExceptionClassifier {
    public static Integer classify(Throwable error) {
        // Timeouts are checked first because SocketTimeoutException is also an IOException; EOF,
        // socket and SSL exceptions are IOException subtypes too, so IOException is tested last. A
        // null argument matches no instanceof test and yields OTHER_ERROR.
        if(!(error instanceof TimeoutException) && !(error instanceof SocketTimeoutException)) {
            return error instanceof EOFException?Constants.END_OF_FILE:(error instanceof SocketException?Constants.SOCKET_ERROR:(error instanceof SSLException?Constants.SSL_ERROR:(error instanceof IOException? Constants.IO_ERROR:Constants.OTHER_ERROR)));
        } else {
            return Constants.TIMEOUT;
        }
    }
}
