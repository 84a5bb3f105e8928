package com.lorrilio.common;

import java.io.UnsupportedEncodingException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/**
 * The <code>Encryption</code> Helper class used to encrypt and decrypt
 * a data using the DESede (TripleDES) or DES encryption scheme.
 *
 * <p>
 * You can also specify your own Encryption key at the constructor:
 *
 * <pre>CODE:
 * <code>
 *			try
 *			{
 *				Encryption helper = new Encryption(
 *						Encryption.DESEDE_ENCRYPTION_SCHEME,
 *						"MyVoiceIsMyPassportVerifyMe");
 *
 *				String encryptedString = helper.encrypt("Message");
 *				String decryptedString = helper.decrypt(encryptedString);
 *			}
 *			catch(EncryptionException e)
 *			{
 *				AProgramErrorDialog.show(e);
 *			}
 *
 *</code>
 * </pre>
 * </p>
 */
public class Encryption
{
    /** Constant defines for using DESede (TripleDES) encryption scheme. */
    public static final String DESEDE_ENCRYPTION_SCHEME = "DESede";

    /** Constant defines for using DES encryption scheme. */
    public static final String DES_ENCRYPTION_SCHEME = "DES";
    /**
     * "UTF8" is Java's alias for UTF-8. Keys, plaintext and decrypted text all use it, so both
     * directions agree.
     */
    private static final String UNICODE_FORMAT = "UTF8";

    private Cipher encryption;
    private Cipher decryption;

    /**
     * Constructor with the given encryption scheme and the default
     * encryption key.
     */
    public Encryption(String encryptionScheme) throws EncryptionException
    {
        this(encryptionScheme, "This is a Fairly Long Phrase used to Encrypt");
    }

    /**
     * Constructs an Encryption object with the given encyption key and scheme.
     */
    public Encryption(String encryptionScheme, String encryptionKey)
        throws EncryptionException
    {
        if (encryptionKey == null)
            throw new IllegalArgumentException("Encryption key can not be null");
        
        // cannot be less than 24 because it requires a 192 bit key (24*8=192)
        if (encryptionKey.trim().length() < 24)
            throw new IllegalArgumentException(
                "Encryption key can not less than 24 characters");

        try
        {
            // The length check counts trimmed characters, but the untrimmed key's UTF-8 bytes are
            // used. DESedeKeySpec reads only the first 24 bytes and DESKeySpec the first 8, so
            // keys that agree on those bytes give the same cipher.
            byte[] keyAsBytes = encryptionKey.getBytes(UNICODE_FORMAT);
            KeySpec keySpec = null;

            // A null scheme throws NullPointerException here. Like the unsupported-scheme
            // exception below, it is caught and rethrown as EncryptionException, not as
            // IllegalArgumentException.
            if (encryptionScheme.equals(DESEDE_ENCRYPTION_SCHEME))
            {
                keySpec = new DESedeKeySpec(keyAsBytes);
            }
            else if (encryptionScheme.equals(DES_ENCRYPTION_SCHEME))
            {
                keySpec = new DESKeySpec(keyAsBytes);
            }
            else
            {
                throw new IllegalArgumentException(
                    "Encryption scheme not supported: " + encryptionScheme);
            }

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(encryptionScheme);
            SecretKey key = keyFactory.generateSecret(keySpec);

            // The bare scheme name leaves mode and padding to the provider's default for that
            // algorithm.
            encryption = Cipher.getInstance(encryptionScheme);
            encryption.init(Cipher.ENCRYPT_MODE, key);

            // One cipher per direction, both kept for the object's lifetime. Cipher is not
            // thread-safe, so calls on one instance must not overlap.
            decryption = Cipher.getInstance(encryptionScheme);
            decryption.init(Cipher.DECRYPT_MODE, key);
        }
        catch (Exception ex)
        {
            throw new EncryptionException(ex);
        }
    }

    /**
     * Method to encrypt a String.
     */
    public String encrypt(String unencryptedString) throws EncryptionException
    {
        if (unencryptedString == null)
            throw new IllegalArgumentException(
                "Unencrypted String can not null");

        try
        {
            byte[] cleartext = unencryptedString.getBytes(UNICODE_FORMAT);
            // doFinal resets the cipher, so it is ready for the next call.
            byte[] ciphertext = encryption.doFinal(cleartext);

            // Base64 output is ASCII, so any ASCII-compatible default charset turns it into the
            // same text.
            return new String(Base64.encode(ciphertext));
        }
        catch (Exception e)
        {
            throw new EncryptionException(e);
        }
    }

    /**
     * Method to decrypt the encrypted String
     */
    public String decrypt(String encryptedString) throws EncryptionException
    {
        if (encryptedString == null)
            throw new IllegalArgumentException("Encrypted string can not null");

        try
        {
            // Malformed Base64, a wrong key and damaged cipher text all end up as
            // EncryptionException.
            byte[] ciphertext = Base64.decode(encryptedString);
            byte[] cleartext = decryption.doFinal(ciphertext);

            return this.bytesToString(cleartext);
        }
        catch (Exception e)
        {
            throw new EncryptionException(e);
        }
    }

    /**
     * Method to encrypt a byte[].
     */
    public byte[] encrypt(byte[] data) throws EncryptionException
    {
        try
        {
            // Unlike the String overloads there is no null check; whatever doFinal throws is
            // wrapped.
            return this.encryption.doFinal(data);
        }
        catch (Exception ex)
        {
            throw new EncryptionException(ex);
        }
    }

    /**
     * Method to decrypt the encrypted byte[]
     */
    public byte[] decrypt(byte[] data) throws EncryptionException
    {
        try
        {
            return this.decryption.doFinal(data);
        }
        catch (Exception ex)
        {
            throw new EncryptionException(ex);
        }
    }

    // decodes with the same charset that encrypt(String) uses
    private String bytesToString(byte[] bytes) throws UnsupportedEncodingException
    {
        return new String(bytes, UNICODE_FORMAT);
    }
}
