// Stand-in for Firebase storage: stored files are copies in a folder under the application's files dir,
// one per process; the real service is not served here.
package com.google.firebase.storage;

import android.app.Application;

import com.google.firebase.CurrentApplication;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final Application app;
    final File root;

    private FirebaseStorage(Application app) {
        this.app = app;
        this.root = new File(app.getFilesDir(), "firebase-storage");
    }

    public static FirebaseStorage getInstance() {
        Application app = CurrentApplication.get();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(this, "").child(location);
    }
}
