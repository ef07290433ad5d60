// Stand-in for a Firebase storage upload: copies the file's bytes into the local storage folder on a
// background thread, then reports progress and the outcome on the main thread.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK = 64 * 1024;

    public class TaskSnapshot {
        private final long transferred;
        private final long total;

        TaskSnapshot(long transferred, long total) {
            this.transferred = transferred;
            this.total = total;
        }

        public StorageMetadata getMetadata() {
            return new StorageMetadata(reference);
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }
    }

    private final StorageReference reference;

    UploadTask(StorageReference reference, final Uri uri) {
        this.reference = reference;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(uri);
            }
        }, "UploadTask").start();
    }

    private void upload(Uri uri) {
        try {
            InputStream in = "file".equals(uri.getScheme())
                    ? new FileInputStream(uri.getPath())
                    : reference.storage.app.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[CHUNK];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            byte[] data = bytes.toByteArray();
            File file = reference.file();
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            int done = 0;
            // Progress follows local 64 KB writes, so an empty file still gives one 0-of-0 report;
            // Firebase reports as bytes go over the network.
            do {
                int n = Math.min(CHUNK, data.length - done);
                out.write(data, done, n);
                done += n;
                deliverProgress(new TaskSnapshot(done, data.length));
            } while (done < data.length);
            out.close();
            deliverOutcome(new TaskSnapshot(data.length, data.length), null);
        } catch (Exception e) {
            // Passes the raw exception, where Firebase wraps upload failures in a
            // StorageException.
            deliverOutcome(null, e);
        }
        inProgress = false;
    }
}
