// Stand-in for the maker's helper library (no registry serves it): only what the back end calls.
package be.jalrovan.javahelperclasses.serialization.xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads XML with the JDK's DOM parser and finds elements by name.
 */
public class Parser {

    /**
     * Returns the document's root element.
     */
    public static Node parse(String xml) throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Invalid XML", e);
        }
    }

    /**
     * Returns the first element of that name below the node.
     */
    public static Node findNode(Node node, String name) throws NoSuchNodeException {
        List nodes = findNodes(node, name);
        if (nodes.isEmpty()) {
            throw new NoSuchNodeException("No node '" + name + "' below '" + node.getNodeName() + "'");
        }
        return (Node) nodes.get(0);
    }

    /**
     * Returns every element of that name below the node, in document order.
     */
    public static List findNodes(Node node, String name) {
        NodeList elements = ((Element) node).getElementsByTagName(name);
        List nodes = new ArrayList();
        for (int i = 0; i < elements.getLength(); i++) {
            nodes.add(elements.item(i));
        }
        return nodes;
    }
}
