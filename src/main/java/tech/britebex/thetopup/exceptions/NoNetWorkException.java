package tech.britebex.thetopup.exceptions;

import java.io.IOException;

/**
 * Thrown by the API client when the device has no connected network.
 */
public class NoNetWorkException extends IOException {
    /**
     * An IOException subtype. Screens test for it with instanceof to show the no-internet message.
     */
    public NoNetWorkException() {
        super("No internet connection");
    }
}
