/*
 * Holds the storage bucket name, produced by ByteCodec.unmaskText when the class initializes, plus
 * error and buffer fields.
 */
package casio.search;

import casio.data.ByteCodec;

public class ChemistryConstants {
    public StringBuilder buffer;

    public UnsupportedClassVersionError lastError;

    private Exception exception;

    private IllegalAccessError error;
    public static final String storageBucket = ByteCodec.unmaskText("CRBbQ0wNAhIFDEMQCAAVCxFPDRMeEBEDF0AADgE=");
}
