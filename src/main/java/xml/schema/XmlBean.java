/*
 * Declares an empty interface extending the XmlBeans XmlObject type.
 */
package xml.schema;

import org.apache.xmlbeans.XmlObject;

public interface XmlBean extends XmlObject {
}
