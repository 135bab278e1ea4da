package be.jalrovan.boseclient.util;

import org.w3c.dom.Node;

public class XmlUtils {

    /**
     * True for a node with neither attributes nor child nodes, such as the {@code <zone />} of a
     * speaker in no group.
     */
    public static boolean nodeIsEmpty(Node node) {
        return !node.hasAttributes() && !node.hasChildNodes();
    }
}
