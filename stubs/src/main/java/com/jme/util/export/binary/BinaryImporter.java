// Stand-in for jMonkeyEngine 1.0: reads no model format; every load gives an empty Node.
package com.jme.util.export.binary;

import com.jme.scene.Node;

import java.io.InputStream;

public class BinaryImporter {

    /** The stream is left unread. */
    public Node load(InputStream is) {
        return new Node("imported model");
    }
}
