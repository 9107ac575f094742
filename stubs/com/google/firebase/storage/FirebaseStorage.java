// Replacement for Firebase Storage, which no registry here serves: a bucket is a folder on this
// machine, under the folder that the system property "easynote.storage.dir" names (by default
// easynote-storage in the temp dir).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(new File(System.getProperty("easynote.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "easynote-storage").getPath())));
    }

    /** Takes a gs://bucket/path address; the bucket is a folder under the root. */
    public StorageReference getReferenceFromUrl(String url) {
        return new StorageReference(new File(root, url.replaceFirst("^gs://", "")));
    }
}
