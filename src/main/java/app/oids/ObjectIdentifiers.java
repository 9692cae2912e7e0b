/*
 * Holds three ASN.1 object identifiers as interface constants. Because the initialized constant is
 * computed by initialize, that method runs when the interface's fields are initialised, and the
 * constant is always true.
 */
package app.oids;

import asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {
   ASN1ObjectIdentifier oidFirst = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.1.2");
   ASN1ObjectIdentifier oidSecond = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.1.3");
   ASN1ObjectIdentifier oidThird = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.1.4");
   boolean initialized = initialize();

   // Further identifiers are constructed here but not kept.
   static boolean initialize() {
      new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.3.2");
      new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.3.3");
      new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.3.4");
      return true;
   }
}
