/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.Cursor (not served as a jar; its native
 * library cannot load under Robolectric): the cursor type that greenDAO's EncryptedDatabase
 * returns from rawQuery. It adds nothing to the platform's android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
