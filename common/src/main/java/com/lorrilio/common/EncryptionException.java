package com.lorrilio.common;

//--- Exception class ------------------------------------------------------
/**
 * Indicates that an exception has occured during Encryption action.
 *
 * <pre>CODE:
 * <code>
 *			try
 *			{
 *				Encryption helper = new Encryption(Encryption.DES_ENCRYPTION_SCHEME);
 *				String encryptedString = helper.encrypt("Message");
 *				String decryptedString = helper.decrypt(encryptedString);
 *
 *				assertEquals("Message", decryptedString);
 *			}
 *			catch(EncryptionException e)
 *			{
 *				AProgramErrorDialog.show(e);
 *			}
 *</code>
 * </pre>
 */
public class EncryptionException extends RuntimeException
{
    /**
     * Constuctor with the exception object.
     */
    public EncryptionException(Throwable t)
    {
        // Unchecked, so callers need no throws clause. The detail message becomes the cause's
        // toString() when the cause is non-null.
        super(t);
    }
}
