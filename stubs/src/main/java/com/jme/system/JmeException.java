// Stand-in for jMonkeyEngine 1.0: the engine's unchecked exception.
package com.jme.system;

public class JmeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JmeException(String message) {
        super(message);
    }
}
