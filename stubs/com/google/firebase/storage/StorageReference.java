// Stand-in for a Firebase storage location: a path to a file under the local storage folder of FirebaseStorage.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

public class StorageReference {
    final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = path;
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                joined = joined.isEmpty() ? part : joined + "/" + part;
            }
        }
        return new StorageReference(storage, joined);
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    /**
     * Gives a local file: Uri, even when nothing is stored; Firebase gives an https URL or fails.
     */
    public Task<Uri> getDownloadUrl() {
        return Tasks.forResult(Uri.fromFile(file()));
    }

    File file() {
        return new File(storage.root, path);
    }
}
