// Replacement for Firebase Storage's UploadTask, which no registry here serves. Only its
// TaskSnapshot, the result of StorageReference.putFile, is used.
package com.google.firebase.storage;

public class UploadTask {

    public static class TaskSnapshot {
    }
}
